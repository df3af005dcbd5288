/*
 * Holds the same fields and constructor as AxysObject3D, but draw() renders lines and mesh in a
 * single pass using the mesh's billboarded, scaled and spinning matrix, as Bullet does. Here
 * getAxyxVertices returns null, so only the mesh is drawn unless a subclass supplies line
 * vertices. It uses alpha blending, and a touched object draws nothing and returns only its
 * position.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.FloatBuffer;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Touch;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class CopyOfAxysObject3D extends Object3D {

	protected float _speedAngle;
	/**
	 * Random rotation axis, fixed for the life of the instance.
	 */
	float[] axis = {_random.nextFloat(), _random.nextFloat(), _random.nextFloat()};
	int axisTexture;
	/**
	 * Chosen at random in the constructor; it negates the rotation angle when false.
	 */
	boolean clockwise;
	
	public CopyOfAxysObject3D(final int programHandle, final int texture, final float[] size, final Mesh mesh, int axisTexture) {
		super(programHandle, texture, size, mesh);
		this.axisTexture = axisTexture;
		clockwise = _random.nextBoolean();
	}

	@Override
	public DrawState draw(final RenderTheme theme, final float[] modelMatrix, final float[] viewMatrix, final float[] projectionMatrix, final float[] auxMatrix, final float[] parentMatrix, final float[] parentTranslation,  final float[] destination, float value) {

		final float[] position = new float[4];
		final float[] tmpMatrix = new float[16];

		System.arraycopy(parentTranslation, 0, position, 0, 4);

		final DrawState drawState;
		if (this.isTouched) {
			drawState = new DrawState();
			drawState.position = position;
			drawState.destination = null;
			drawState.size = _size;
			drawState.drawable = this;
		} else {
			Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
			Matrix.multiplyMM(tmpMatrix, 0, parentMatrix, 0, modelMatrix, 0);
			// Through tmpMatrix because multiplyMM may not write over one of its inputs.
			System.arraycopy(tmpMatrix, 0, modelMatrix, 0, 16);
			
			if (isDrawable) {
				
				// Both the lines and the mesh below use this billboarded copy, so the lines are
				// scaled by _size as well.
				float[] modelMatrix2 = MatrixUtils.billboard(modelMatrix, viewMatrix);
				Matrix.scaleM(modelMatrix2, 0, _size[0],_size[1],_size[2]);
				
				// One full revolution per second
				_speedAngle = 0.36f * ((int)SystemClock.uptimeMillis() % 1000);
				
				// Example: uptime ending in 750 ms gives 0.36 * 750 = 270 degrees, plus the start
				// angle, negated when not clockwise.
				float rotationAngle = _speedAngle+_startingRotationAngle;
				
				Matrix.rotateM(modelMatrix2, 0,  rotationAngle*((clockwise)?1:-1), axis[0], axis[1], axis[2]);

				Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix2, 0);
				Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);

				// Pass in the model matrix.
				GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix2, 0);
				// Pass in the combined matrix.
				GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
				// Pass in the modelview matrix.
				GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

				// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
				GLES20.glUniform1i(_texture1UniformHandle, 0);


				GLES20.glDisable(GLES20.GL_CULL_FACE);
				// Alpha blending stays on for the lines and the mesh alike.
				setBlending();
				
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, axisTexture);
				
				float[] rotationAxis = getAxyxVertices();
				
				// With this class's getAxyxVertices the array is null, so this block is skipped
				// and no lines are drawn.
				if(rotationAxis!=null){
					
					FloatBuffer axisVertices = Touch.makeFloatBuffer(rotationAxis);
					
					GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
							0, axisVertices);
					GLES20.glEnableVertexAttribArray(_positionHandle);
					
					GLES20.glUniform1i(this._objectToPaintHandle, 1);
					GLES20.glLineWidth(getLaserThickness());
					// One vertex per three floats; every two vertices make one segment.
					GLES20.glDrawArrays(GLES20.GL_LINES, 0, rotationAxis.length / 3);
					
				}
				
				// Points the position attribute back at the mesh buffer after the lines borrowed
				// it.
				GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
						0, _mesh._vertexBuffer);
				GLES20.glEnableVertexAttribArray(_positionHandle);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
				// Sets selector 1, the same value the lines use, so mesh and lines share one
				// shader branch.
				setShaderValue();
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
	
	@Override
	public int getTexture(){
		return this._texture;
	}
	
	protected void setShaderValue(){
		GLES20.glUniform1i(this._objectToPaintHandle, 1);
	}
	
	protected void setBlending(){
		
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
	}
	
	/**
	 * Null means no axis lines; a subclass returns x, y, z triples to have them drawn.
	 */
	protected float[] getAxyxVertices(){
		return null;
	}
	
	protected float getLaserThickness(){
		// Width in pixels for the axis lines, used only when getAxyxVertices returns vertices.
		return 1f;
	}

}
