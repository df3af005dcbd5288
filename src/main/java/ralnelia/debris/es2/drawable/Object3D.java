/*
 * Draws a textured mesh as a billboard at a given position and spins it about a random axis, using
 * the system clock for the angle. The constructor fixes a random start angle and a random axis for
 * each instance. draw places the object by translating the caller's model matrix and
 * premultiplying the world matrix, then uploads the model, model-view and model-view-projection
 * matrices and sets GL state before drawing the mesh. When the isTouched flag is set, draw does no
 * matrix work and makes no GL calls; it only reports its state.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class Object3D extends RalneliaDrawableStatic
{
	protected int _texture;
	protected float _startingRotationAngle;
	protected float[] _innerAxys;

	public Object3D(int id, int texture, float[] size, Mesh mesh)
	{
		super(id);

		_size = size;

		_texture = texture;
		_mesh = mesh;
		// nextInt(180) gives a whole number of degrees from 0 to 179, so different instances start
		// at different angles.
		_startingRotationAngle = _random.nextInt(180);
		
		_innerAxys = new float[3];
		// Each component is a magnitude in [0, 1) given a random sign, so each axis component lies
		// in (-1, 1).
		_innerAxys[0] = (_random.nextBoolean() ? -1 : 1) * _random.nextFloat();
		_innerAxys[1] = (_random.nextBoolean() ? -1 : 1) * _random.nextFloat();
		_innerAxys[2] = (_random.nextBoolean() ? -1 : 1) * _random.nextFloat();
	}

	
	public void setTexture(int texture)
	{
		_texture = texture;
	}
	
	public int getTexture()
	{
		return _texture;
	}
	
	@Override
	public DrawState draw(RenderTheme theme, float[] mMatrix, float[] mViewMatrix, float[] mProjectionMatrix, float[] mLightMatrix, float[] mWorldMatrix, float[] start, float[] destination, float deltaVelocity)
	{
		DrawState drawState;
		float[] position = new float[4];
		float[] tmpMatrix = new float[16];

		System.arraycopy(start, 0, position, 0, 4);

		if(isTouched)
		{
			drawState = new DrawState();
			drawState.position = position;
			drawState.destination = null;
			drawState.size = _size;
			drawState.drawable = this;			
		}
		else
		{
			// The caller's mMatrix is changed in place, and after the copy below it holds the
			// world matrix times the translated model matrix.
			Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);
			Matrix.multiplyMM(tmpMatrix, 0, mWorldMatrix, 0, mMatrix, 0);
			System.arraycopy(tmpMatrix, 0, mMatrix, 0, 16);
			
			if(isDrawable)
			{
				float[] matrixBillboard = MatrixUtils.billboard(mMatrix, mViewMatrix);

				Matrix.scaleM(matrixBillboard, 0, _size[0], _size[1], _size[2]);
				// The spin makes one turn every 2000 ms. With a start angle of 30 and a clock
				// remainder of 1000 ms, the angle is 30 + 1000 × 0.18 = 210 degrees.
				Matrix.rotateM(matrixBillboard, 0, _startingRotationAngle + ((int) SystemClock.uptimeMillis() % 2000) * (360.0f / 2000.0f), _innerAxys[0], _innerAxys[1], _innerAxys[2]);

				Matrix.multiplyMM(_mvMatrix, 0, mViewMatrix, 0, matrixBillboard, 0);
				Matrix.multiplyMM(_mvpMatrix, 0, mProjectionMatrix, 0, _mvMatrix, 0);

				GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, matrixBillboard, 0);
				GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
				GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

				GLES20.glUniform1i(_texture1UniformHandle, 0);

				// Quad meshes are drawn with culling off so both faces show, while every other
				// mesh has its back faces culled.
				if(_mesh instanceof Quad)
				{
					GLES20.glDisable(GLES20.GL_CULL_FACE);
				}
				else
				{
					GLES20.glEnable(GLES20.GL_CULL_FACE);
					GLES20.glCullFace(GLES20.GL_BACK);				
				}

				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);			
				
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

				// nextInt(1) always returns 0.
				GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(1));

				_mesh.draw();
			}

			drawState = new DrawState();
			drawState.position = position;
			drawState.destination = null;
			drawState.size = _size;
			drawState.drawable = this;
		}
		
		return drawState;
	}
}
