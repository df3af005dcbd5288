package ralnelia.debris.path;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public class Dot extends RalneliaDrawableStatic{

	protected int _texture;
	
	public Dot(Context context, int id, float[] pos, int texture) {
		super(id);
		
		_texture = texture;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] lightPosInEyeSpace, float[] parentMatrix, float[] position, float[] movementVector, float elapsedTime) {
		
		// translate the drawable to the specified position
		float[] scratchMatrix = new float[16];
		// The passed modelMatrix is changed in place, so the caller sees the translated, scaled
		// result.
		Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
		// Applied after the translate, so the 0.4 y squash acts in local space and does not move
		// the dot.
		Matrix.scaleM(modelMatrix, 0, 1, .4f, 1);
		// multiplyMM needs a result array apart from its inputs, hence the copy back from
		// scratchMatrix.
		Matrix.multiplyMM(scratchMatrix, 0, parentMatrix, 0, modelMatrix, 0);
		System.arraycopy(scratchMatrix, 0, modelMatrix, 0, 16);
				
		// Compute the MVP matrix.  This
		//  multiplies the view matrix by the model matrix, and then multiplies
		//  the MV matrix by the projection matrix.
		Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		// Projection is applied last: MVP = P * V * M.
		Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);		
		
		//pass the model matrix to the shader
		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix, 0);
		
		//pass MVP to vertex shader
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
		
		FloatBuffer vertexBuffer = makeFloatBuffer(position);
		GLES20.glVertexAttribPointer(_positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(_positionHandle);
		
		//set up textures
		
		//set texture uniform to unit 0
		GLES20.glUniform1i(_objectToPaintHandle, 0);
		
		//set active texture unit to unit 0
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
		GLES20.glDisable(GLES20.GL_CULL_FACE);		
		
		//turn off blending
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		
		//draw arrays
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1);

		//turn off textures
		GLES20.glDisable(GLES20.GL_TEXTURE_2D);
		
		//return drawState
		DrawState ds = new DrawState();
		ds.position = position;
		ds.destination = null;
		return ds;
	}

}
