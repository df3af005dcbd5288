package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Asteroid that, once its spikes are deployed, stops drawing its core mesh and draws the spike
 * mesh instead.
 */
public class CoreSpike extends Asteroid
{
	public CoreSpike(int drawableId, int texture, float[] scale, Mesh mesh,
			Mesh spikeMesh, boolean transparency, float radius)
	{
		super(drawableId, texture, scale, mesh, transparency, radius);
		_spikeMesh = spikeMesh;
	}

	public boolean AreSpikesDeployed()
	{
		return _spikesDeployed;
	}

	public void deploySpikes()
	{
		// Only the first call takes effect; while _deploySpikes stays set, repeated calls do not
		// restart the frame counter.
		if (!_deploySpikes)
		{
			_deploySpikes = true;
			_spikesDeployed = true;
			_iterationsSinceDeploySpikes = 0;
		}
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] m, float[] view,
			float[] projection, float[] ignoredPositions, float[] parent_model,
			float[] position, float[] worldPosition, float frameTime)
	{
		float[] localPosition = new float[4];
		float[] model = new float[16];
		DrawState zeroState;

		System.arraycopy(position, 0, localPosition, 0, 4);// clone the position
		if (isTouched)
		{
			zeroState = new DrawState();
			zeroState.position = localPosition;
			zeroState.destination = null;
			zeroState.size = _size;
			zeroState.drawable = this;
			return zeroState;
		}

		// From here the caller's m is changed in place, so callers must pass a scratch matrix. The
		// touched path above returns before this and leaves m untouched.
		Matrix.translateM(m, 0, localPosition[0], localPosition[1],
				localPosition[2]);
		Matrix.multiplyMM(model, 0, parent_model, 0, m, 0);
		System.arraycopy(model, 0, m, 0, 16);

		if (isDrawable)
		{
			float d;

			d = Vector3.length(position);

			Math.sqrt((_radius - d) / _radius);

			// The core is drawn at a fixed 1.3 times its size, whatever its distance.
			Matrix.scaleM(m, 0, _size[0] * (1.3f), _size[1] * (1.3f), _size[2]
					* (1.3f));

			// rotation angle in degrees, one full turn per second
			long cachePeriod = 1000;
			// Milliseconds within the current second times 0.36 degrees, e.g. 250 ms gives 90
			// degrees.
			float value = ((int) SystemClock.uptimeMillis() % cachePeriod)
					* (360f / cachePeriod);
			if (!_spikesDeployed)
			{
				Matrix.rotateM(m, 0, value + _startingRotationAngle,
						_innerAxys[0], _innerAxys[1], _innerAxys[2]);

				Matrix.multiplyMM(_mvMatrix, 0, view, 0, m, 0);

				// This multiplies the view matrix by the perspective
				// matrix, and stores the result in the MVP matrix
				// (which now contains model * view * projection).
				Matrix.multiplyMM(_mvpMatrix, 0, projection, 0,
						_mvMatrix, 0);

				GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
				// Pass in the combined matrix.
				GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false,
						_mvpMatrix, 0);
				GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false,
						_mvMatrix, 0);

				// Tell the texture uniform sampler to use this texture in
				// the shader by binding to texture unit 0.
				GLES20.glUniform1i(_texture1UniformHandle, 0);

				// Pass in the position information

				setVBOs();

				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				GLES20.glDisable(GLES20.GL_BLEND);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
				GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
				_mesh.draw();
			}

			if (_spikesDeployed)
			{
				// Counts draw calls since deployment. m is then restored from model, dropping the
				// 1.3 core scale so it does not compound with distFactor.
				_iterationsSinceDeploySpikes++;

				// clear scale
				System.arraycopy(model, 0, m, 0, 16);

				// set good scale

				float distFactor = (float) (Math.sqrt((_radius - d) / _radius));
				// Spikes shrink with distance. With _radius 10 and d 6.4 the factor is sqrt(0.36)
				// = 0.6, and at d equal to _radius they vanish.
				Matrix.scaleM(m, 0, _size[0] * distFactor, _size[1]
						* distFactor, _size[2] * distFactor);

				Matrix.rotateM(m, 0, value + _startingRotationAngle,
						_innerAxys[0], _innerAxys[1], _innerAxys[2]);
				Matrix.multiplyMM(_mvMatrix, 0, view, 0, m, 0);

				// This multiplies the view matrix by the perspective
				// matrix, and stores the result in the MVP matrix
				// (which now contains model * view * projection).
				Matrix.multiplyMM(_mvpMatrix, 0, projection, 0,
						_mvMatrix, 0);

				GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
				// Pass in the combined matrix.
				GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false,
						_mvpMatrix, 0);
				GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false,
						_mvMatrix, 0);

				// Pass in the position information
				setVBOs(_spikeMesh);

				// The counter is incremented before this check, so paint mode 7 is used for the
				// first 19 frames only.
				if (_iterationsSinceDeploySpikes < 20)
				{
					GLES20.glUniform1i(_objectToPaintHandle, 7);
				}
				else
				{
					GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
				}
				// Culling, blending and texture are set as for the core, since the core is no longer
				// drawn.
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				GLES20.glDisable(GLES20.GL_BLEND);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
				_spikeMesh.draw();

			}
		}

		zeroState = new DrawState();
		zeroState.position = localPosition;
		zeroState.destination = null;
		zeroState.size = _size;
		zeroState.drawable = this;
		return zeroState;
	}

	protected boolean _spikesDeployed;
	protected Mesh _spikeMesh;
	protected boolean _deploySpikes;
	protected int _iterationsSinceDeploySpikes;

}
