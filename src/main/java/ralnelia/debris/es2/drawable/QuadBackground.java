/*
 * Draws a background texture, loaded from resources, on a quad that is billboarded toward the
 * viewer, scaled by 30 and placed along the direction of the destination vector. It sets each
 * vertex attribute pointer itself from the quad's buffers before drawing. It never uses the world
 * matrix, only the caller's model, view and projection matrices.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.R;
import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.TextureHelper;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;

public class QuadBackground extends RalneliaDrawableStatic
{
	protected int _texture;
	protected float _speedAngle;

	public QuadBackground(Context context, int id)
	{
		super(id);

		_texture = TextureHelper.loadTexture(context, R.drawable.background);
		_mesh = new Quad();
	}
	
	@Override
	public DrawState draw(RenderTheme theme, float[] mMatrix, float[] mViewMatrix, float[] mProjectionMatrix, float[] mLightMatrix, float[] mWorldMatrix, float[] start, float[] destination, float deltaVelocity)
	{
		// Push the background 15 units beyond the destination, slightly lowered
		float speedMagnitude = Vector3.length(destination);
		// Worked example: for destination (0, 0, 10) the length is 10 and the unit vector is (0,
		// 0, 1), so position is (0, 0, 25), and the translation below uses (0, -15, 25).
		float[] posUnit = Vector3.normalise(destination);
		float[] position = Vector3.multiply(posUnit, speedMagnitude + 15.0f);
		
		Matrix.translateM(mMatrix, 0, position[0], position[1] - 15.0f, position[2] );
		
		float[] matrixBillboard = MatrixUtils.billboard(mMatrix, mViewMatrix);

		Matrix.scaleM(matrixBillboard, 0, 30, 30, 30);
	
		GLES20.glUniform1i(_objectToPaintHandle, 0);

		Matrix.multiplyMM(_mvMatrix, 0, mViewMatrix, 0, matrixBillboard, 0);
		Matrix.multiplyMM(_mvpMatrix, 0, mProjectionMatrix, 0, _mvMatrix, 0);

		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, matrixBillboard, 0);
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
		
		GLES20.glUniform1i(_texture1UniformHandle, 0);

		// The position, colour, normal and texture-coordinate pointers are bound here directly
		// from the mesh's buffers instead of through setVBOs.
		GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, _mesh._vertexBuffer);
		GLES20.glEnableVertexAttribArray(_positionHandle);

		GLES20.glVertexAttribPointer(_colorHandle, _colorDataSize, GLES20.GL_FLOAT, false, 0, _mesh._colorBuffer);
		GLES20.glEnableVertexAttribArray(_colorHandle);

		GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT, false, 0, _mesh._normalBuffer);
		GLES20.glEnableVertexAttribArray(_normalHandle);
						
		GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, _mesh._textureBuffer);
		GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);

		GLES20.glDisable(GLES20.GL_CULL_FACE);

		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);			
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

		// The value set here, 2, is the paint mode in effect when the mesh is drawn.
		GLES20.glUniform1i(_objectToPaintHandle, 2);

		_mesh.draw();
		
		DrawState drawState = new DrawState();

		// The reported position is the caller's start array itself, not the computed background
		// position.
		drawState.position = start;
		drawState.destination = null;
		drawState.size = _size;

		return drawState;
	}
}
