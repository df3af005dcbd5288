/*
 * Draws three 200-unit line segments along the x, y and z axes, centred on the model origin, with
 * one texture and a line width of 2. draw does nothing when isDrawable is false. Otherwise it uses
 * mMatrix as given, sets back-face culling without blending, builds a vertex buffer on every call
 * and draws six vertices as GL_LINES.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import ralnelia.debris.common.Touch;
import ralnelia.debris.es2.DebrisDrawableBase;

public class Axys extends DebrisDrawableBase {

	//Atributes
	int texture;

	//Constructor
	public Axys(int id, float[] size, int texture)
	{
		super(id);
		this.texture = texture;		
	}

	//Methods
	public void draw(float[] mMatrix, float[] vMatrix,float[] pMatrix, float[] destination) {

		//Don't draw if is not drawable
		if (isDrawable){

			//Apply
			Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, mMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);

			//Set matrixes handlers
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			//Set states
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glUniform1i(_texture1UniformHandle, 0);

			//Texture
			//Set texture
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

			GLES20.glUniform1i(_objectToPaintHandle, 0);

			//Draw line
			float[] vertices = new float[]{    
					-100f, 0f, 0f,
					100f, 0f, 0f,

					0f, -100f, 0f,
					0f, 100f, 0f,

					0f, 0f, -100f,
					0f, 0f, 100f
			};

			//Get buffer
			FloatBuffer vertexBuffer = Touch.makeFloatBuffer(vertices);

			// The count vertices.length / 3 assumes three floats per vertex, so _positionDataSize
			// must be 3 for the pointer and the count to agree.
			GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
					0, vertexBuffer);

			GLES20.glEnableVertexAttribArray(_positionHandle);

			GLES20.glLineWidth(2f);

			// 18 floats / 3 gives 6 vertices, which GL_LINES pairs into 3 segments, one per axis.
			GLES20.glDrawArrays(GLES20.GL_LINES, 0, vertices.length / 3);

		}
	}

}
