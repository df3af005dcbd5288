/*
 * Draws a textured quad sign, 3 units on each axis, billboarded toward the viewer at its start
 * position. draw translates the caller's model matrix and premultiplies the world matrix. When the
 * isDrawable flag is set, it also uploads the matrices, binds the texture, calls setVBOs and draws
 * with back-face culling, alpha blending and paint mode 3.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;

public class Sign extends RalneliaDrawableStatic
{
	protected int _texture;

	public Sign(int id, int texture)
	{
		super(id);
		
		_texture = texture;
		_mesh = new Quad();
		_size = new float[] { 3.0f, 3.0f, 3.0f };
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] mMatrix, float[] mViewMatrix, float[] mProjectionMatrix, float[] mLightMatrix, float[] mWorldMatrix, float[] start, float[] destination, float deltaVelocity)
	{
		float[] position = new float[4];
		float[] tmpMatrix = new float[16];

		// Copying four elements requires start to hold at least four values, and it keeps the
		// returned position separate from the caller's array.
		System.arraycopy(start, 0, position, 0, 4);
		
		Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);
		
		Matrix.multiplyMM(tmpMatrix, 0, mWorldMatrix, 0, mMatrix, 0);
		// After this copy, the caller's mMatrix holds the world matrix times the translated model
		// matrix.
		System.arraycopy(tmpMatrix, 0, mMatrix, 0, 16);

		if(isDrawable)
		{
			float[] matrixBillboard = MatrixUtils.billboard(mMatrix, mViewMatrix);

			Matrix.scaleM(matrixBillboard, 0, _size[0], _size[1], _size[2]);
		
			Matrix.multiplyMM(_mvMatrix, 0, mViewMatrix, 0, matrixBillboard, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, mProjectionMatrix, 0, _mvMatrix, 0);
	
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, matrixBillboard, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
			
			GLES20.glUniform1i(_texture1UniformHandle, 0);
	
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
	
			setVBOs();
	
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);

			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);			
	
			GLES20.glUniform1i(_objectToPaintHandle, 3);	    		
	
			_mesh.draw();
		}
		
		DrawState drawState = new DrawState();
		drawState.position = position;
		drawState.destination = null;
		drawState.size = _size;
		drawState.drawable = this;
		
		return drawState;		
	}
}
