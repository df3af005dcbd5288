/*
 * Draws a power-up mesh at a fixed size of 2 on each axis and tumbles it about a random axis
 * chosen per instance, with no billboarding. draw translates the caller's model matrix to the
 * start position and premultiplies the world matrix. It then scales and rotates that same array,
 * so afterwards the caller's mMatrix holds the full model matrix. Finally it uploads the matrices
 * and draws with paint mode 3.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class Powerup extends RalneliaDrawableStatic
{
	protected int _texture;
	protected float[] _innerAxys;

	public Powerup(int id, Mesh mesh, int textureId)
	{
		super(id);
		
		_texture = textureId;
		_mesh = mesh;
		_size = new float[] { 2, 2, 2 };
		
		_innerAxys = new float[3];
		// Each component is in (-1, 1), with its sign chosen at random.
		_innerAxys[0] = (_random.nextBoolean() ? -1 : 1) * _random.nextFloat();
		_innerAxys[1] = (_random.nextBoolean() ? -1 : 1) * _random.nextFloat();
		_innerAxys[2] = (_random.nextBoolean() ? -1 : 1) * _random.nextFloat();
	}
	
	@Override
	public DrawState draw(RenderTheme theme, float[] mMatrix, float[] mViewMatrix, float[] mProjectionMatrix, float[] mLightMatrix, float[] mWorldMatrix, float[] start, float[] destination, float sign)
	{
		float[] position = new float[4];
		float[] tmpMatrix = new float[16];

		System.arraycopy(start, 0, position, 0, 4);

		Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);
		Matrix.multiplyMM(tmpMatrix, 0, mWorldMatrix, 0, mMatrix, 0);
		System.arraycopy(tmpMatrix, 0, mMatrix, 0, 16);

		if(isDrawable)
		{
			Matrix.scaleM(mMatrix, 0, _size[0], _size[1], _size[2]);
			// At 0.18 degrees per millisecond the mesh makes one turn every 2000 ms, so a clock
			// remainder of 500 ms gives 90 degrees.
			Matrix.rotateM(mMatrix, 0, ((int) SystemClock.uptimeMillis() % 2000) * 0.18f, _innerAxys[0], _innerAxys[1], _innerAxys[2]);
	
			Matrix.multiplyMM(_mvMatrix, 0, mViewMatrix, 0, mMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, mProjectionMatrix, 0, _mvMatrix, 0);

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			GLES20.glUniform1i(_texture1UniformHandle, 0);

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

			setVBOs();

			// Culling and blending are both off here, so both faces of the mesh show and no alpha
			// blending is applied.
			GLES20.glDisable(GLES20.GL_CULL_FACE);
			GLES20.glDisable(GLES20.GL_BLEND);

			GLES20.glUniform1i(_objectToPaintHandle, 3);

			_mesh.draw();
		}

		// The returned state carries the copied start position, not the transformed one.
		DrawState drawState = new DrawState();
		drawState.position = position;
		drawState.destination = null;
		drawState.size = _size;
		drawState.drawable = this;
		
		return drawState;
	}
}
