/*
 * Draws a textured quad at a start position, optionally laid horizontal and optionally billboarded
 * toward the viewer; the orientation, billboard flag, size and texture are fixed at construction.
 * draw translates and possibly rotates the caller's model matrix, premultiplies the world matrix
 * and scales. It then uploads the matrices, sets each vertex attribute pointer from the quad's
 * buffers and draws with back-face culling and alpha blending.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;

public class QuadDrawable extends RalneliaDrawableStatic
{
	public enum Orientation
	{
		Vertical,
		Horizontal
	}

	protected int _texture;
	protected float _speedAngle;
	protected boolean _billboard;
	protected Orientation _orientation;

	public QuadDrawable(int id, int texture, float[] size, float[] rectPerformed, Orientation orientation, boolean billboard)
	{
		super(id);

		_texture = texture;
		_size = size;
		_orientation = orientation;
		_billboard = billboard;
		
		_mesh = new Quad();
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] mMatrix, float[] mViewMatrix, float[] mProjectionMatrix, float[] mLightMatrix, float[] mWorldMatrix, float[] start, float[] destination, float deltaVelocity)
	{
		
		Matrix.translateM(mMatrix, 0, start[0], start[1], start[2]);

		_speedAngle = ((int) SystemClock.uptimeMillis() % 1000) * (360.0f / 1000.0f);

		if(_orientation == Orientation.Horizontal)
		{
			// Horizontal quads are tilted -90 degrees about X. Because this happens after the
			// translation but before the world matrix is applied, the tilt is about the quad's own
			// position.
			Matrix.rotateM(mMatrix, 0, -90.0f, 1.0f, 0.0f, 0.0f);
		}

		float[] model = new float[16];
		Matrix.multiplyMM(model, 0, mWorldMatrix, 0, mMatrix, 0);
		System.arraycopy(model, 0, mMatrix, 0, 16);

		float[] matrixBillboard;
		if(_billboard) 
		{
			matrixBillboard = MatrixUtils.billboard(mMatrix, mViewMatrix);
		}
		else 
		{
			// Without billboarding this is the same array as mMatrix, so the scale below also
			// changes the caller's array.
			matrixBillboard = mMatrix;
		}

		Matrix.scaleM(matrixBillboard, 0, _size[0], _size[1], _size[2]);
	
		GLES20.glUniform1i(_objectToPaintHandle, 0);

		Matrix.multiplyMM(_mvMatrix, 0, mViewMatrix, 0, matrixBillboard, 0);
		Matrix.multiplyMM(_mvpMatrix, 0, mProjectionMatrix, 0, _mvMatrix, 0);

		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, matrixBillboard, 0);
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
		
		GLES20.glUniform1i(_texture1UniformHandle, 0);

		GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, _mesh._vertexBuffer);
		GLES20.glEnableVertexAttribArray(_positionHandle);

		GLES20.glVertexAttribPointer(_colorHandle, _colorDataSize, GLES20.GL_FLOAT, false, 0, _mesh._colorBuffer);
		GLES20.glEnableVertexAttribArray(_colorHandle);

		GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT, false, 0, _mesh._normalBuffer);
		GLES20.glEnableVertexAttribArray(_normalHandle);
						
		GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, _mesh._textureBuffer);
		GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);

		// With back faces culled, the quad is visible only from its front side.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);

		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);			
		
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

		GLES20.glUniform1i(_objectToPaintHandle, 0);

		_mesh.draw();
		
		DrawState drawState = new DrawState();

		// The position is the caller's start array itself, shared rather than copied.
		drawState.position = start;
		drawState.destination = null;
		drawState.size = _size;

		return drawState;
	}
}
