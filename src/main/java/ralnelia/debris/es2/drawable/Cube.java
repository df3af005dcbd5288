/*
 * Draws a mesh that spins once per second about its axis and shrinks as its position nears a
 * radius set at construction. draw translates the caller's matrix m by the position, premultiplies
 * the parent model and leaves that world matrix in m. Then, if drawable, it scales and rotates,
 * uploads the model, model-view and MVP uniforms, sets culling or alpha blending, binds the
 * texture and draws the mesh. A touched cube returns its state without changing m or drawing.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class Cube extends AxysObject3D
{

	public Cube(int theDrawableID, int texture, float[] scale, Mesh theMesh,
			boolean transparency, float radius)
	{
		super(theDrawableID, texture, scale, theMesh, texture);
		_transparency = transparency;

		_radius = radius;
	}

	public void setAlternateShaders(boolean value)
	{
		_alternateShaders = value;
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

		Matrix.translateM(m, 0, localPosition[0], localPosition[1],
				localPosition[2]);
		Matrix.multiplyMM(model, 0, parent_model, 0, m, 0);
		System.arraycopy(model, 0, m, 0, 16);

		if (isDrawable)
		{
			float d;

			d = Vector3.length(position);

			// Scale shrinks as the position nears _radius: with radius 10 and length 6 this gives
			// sqrt(0.4), about 0.63, and at the origin it is 1.
			float distanceFactor = (float) Math.sqrt((_radius - d) / _radius);

			Matrix.scaleM(m, 0, _size[0] * distanceFactor, _size[1]
					* distanceFactor, _size[2] * distanceFactor);

			// rotation angle in degrees, one full turn per second
			long cachePeriod = 1000;
			// The millisecond clock mod 1000, times 0.36 degrees per millisecond; for example,
			// 2500 ms leaves 500, which gives 180 degrees.
			float value = ((int) SystemClock.uptimeMillis() % cachePeriod)
					* (360f / cachePeriod);

			Matrix.rotateM(m, 0, value, axis[0], axis[1], axis[2]);

			Matrix.multiplyMM(_mvMatrix, 0, view, 0, m, 0);

			// This multiplies the view matrix by the perspective
			// matrix, and stores the result in the MVP matrix
			// (which now contains model * view * projection).
			Matrix.multiplyMM(_mvpMatrix, 0, projection, 0,
					_mvMatrix, 0);

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
			// Pass in the combined matrix.
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			// Tell the texture uniform sampler to use this texture in
			// the shader by binding to texture unit 0.
			GLES20.glUniform1i(_texture1UniformHandle, 0);

			setVBOs();

			// Transparent meshes use alpha blending with culling off, so back faces show through;
			// opaque meshes cull back faces and draw without blending.
			if (_transparency)
			{
				GLES20.glDisable(GLES20.GL_CULL_FACE);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA);
			}
			else
			{
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				GLES20.glDisable(GLES20.GL_BLEND);
			}

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
			GLES20.glUniform1i(_objectToPaintHandle, _alternateShaders ? _random.nextInt(2) : 0);
			// Only a mesh named "mine3" gets the iteration uniform; the post-increment sends the
			// current count and then advances it for the next frame.
			if(_mesh.name.equals("mine3"))
			{
				GLES20.glUniform1f(_uIterationHandle, _mesh.currentIteration++);
			}
			_mesh.draw();
		}

		// The returned size is the _size array itself, not a copy, and destination stays null.
		zeroState = new DrawState();
		zeroState.position = localPosition;
		zeroState.destination = null;
		zeroState.size = _size;
		zeroState.drawable = this;
		return zeroState;
	}

	protected float _radius;
	protected boolean _transparency;
	protected boolean _alternateShaders;
	@Override
	protected float getLaserThickness()
	{
		return 5f;
	}

	@Override
	protected float[] getAxisVertices()
	{
		return new float[] {
				-0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1000.0f, 0.0f, 0.0f,
				0.0f, 0.0f, 0.0f, 0.0f, -0.0f, 0.0f, 0.0f, 0.0f,

		};

	}
}
