package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class EnemyBomb extends RalneliaDrawableStatic
{

	public EnemyBomb(Context context, int drawableID, Mesh mesh_In,
			int texture, float[] size_In, boolean transparency_In,
			boolean billboard_In)
	{
		super(drawableID);
		_texture = texture;
		_mesh = mesh_In;
		_size = size_In;
		_transparency = transparency_In;
		_billboard = billboard_In;

		// Spin factor lies in [1, 10): a value in [1, 2) times a whole number from 1 to 5, e.g.
		// 1.5 × 3 = 4.5. Direction is -1 or 1 with equal odds.
		_rotationSpeedFactor = (_random.nextFloat() + 1) * (_random.nextInt(5) + 1);
		_rotationDirection = _random.nextBoolean() ? -1 : 1;
	}

	protected float _angle;
	protected int _texture;
	protected boolean _transparency;
	protected boolean _billboard;
	protected float _rotationSpeedFactor;
	protected int _rotationDirection;

	public void setCurrentAngle(float angl)
	{
		_angle = angl;
	}

	public DrawState draw(RenderTheme theme, float[] m, float[] view,
			float[] projection, float[] nullPositions, float[] parent_model,
			float[] position, float[] levelPosition, float frameTime,
			float rotationalSpeedMultiplier)
	{
		float[] localPosition = new float[4];
		float[] model = new float[16];
		DrawState zeroState;

		System.arraycopy(position, 0, localPosition, 0, 4);// clone the position

		// Changes the caller's m in place.
		Matrix.translateM(m, 0, localPosition[0], localPosition[1],
				localPosition[2]);
		Matrix.multiplyMM(model, 0, parent_model, 0, m, 0);
		System.arraycopy(model, 0, m, 0, 16);

		// The spin axis is the line from the origin through the bomb's position.
		float[] spinAxis = Vector3.normalise(localPosition);

		// rotation angle in degrees, one full turn every two seconds
		float cachePeriod = 2000;
		// Float remainder within a two-second cycle of the clock sped up by the bomb's own factor
		// and the multiplier, times 0.18 degrees per millisecond, e.g. 1500 ms gives 270 degrees.
		float value = ((long) (SystemClock.uptimeMillis() * (double) (_rotationSpeedFactor * rotationalSpeedMultiplier)) % cachePeriod)
				* (360 / cachePeriod);

		if (isDrawable)
		{
			float[] usesModel =m;
			// Without billboarding, the rotation and scale below are written into m itself.
			if( _billboard)
				 usesModel = MatrixUtils.billboard(m, view);

			Matrix.rotateM(usesModel, 0, value * _rotationDirection, spinAxis[0],
					spinAxis[1], spinAxis[2]);

			float currentScale = 1f;

			Matrix.scaleM(usesModel, 0, _size[0] * currentScale, _size[1]
					* currentScale, _size[2] * currentScale);

			Matrix.multiplyMM(_mvMatrix, 0, view, 0, usesModel, 0);
			// This multiplies the view matrix by the perspective
			// matrix, and stores the result in the MVP matrix
			// (which now contains model * view * projection).

			Matrix.multiplyMM(_mvpMatrix, 0, projection, 0,
					_mvMatrix, 0);

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, usesModel, 0);
			// Pass in the combined matrix.
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			// Tell the texture uniform sampler to use this texture in
			// the shader by binding to texture unit 0.
			GLES20.glUniform1i(_texture1UniformHandle, 0);
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
			setVBOs();

			// Transparent bombs use additive blending with culling off; opaque ones cull back
			// faces with blending off.
			if (_transparency)
			{
				GLES20.glDisable(GLES20.GL_CULL_FACE);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

			}
			else
			{
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				GLES20.glDisable(GLES20.GL_BLEND);
			}
			// Paint mode is picked at random between 0 and 1 on every frame.
			GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
			_mesh.draw();
		}

		zeroState = new DrawState();
		zeroState.position = localPosition;
		zeroState.destination = null;
		zeroState.size = _size;
		zeroState.drawable = this;
		return zeroState;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] ignoredNull, float[] m,
			float[] mvp, float[] ignoredPositions, float[] parent_model,
			float[] position, float[] levelPosition, float frameTime)
	{
		return null;
	}

}
