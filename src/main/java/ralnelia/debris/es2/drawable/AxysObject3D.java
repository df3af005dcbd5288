/*
 * Draws a mesh as a camera-facing billboard that spins about a random per-instance axis, then
 * draws three axis lines with a second texture. draw() moves the incoming model matrix by
 * parentTranslation and premultiplies parentMatrix, renders the mesh with alpha blending, then
 * calls drawAxys with an untouched copy of the incoming matrix so the lines start from the same
 * transform. A touched object issues no GL calls and only reports its position. Subclasses restyle
 * it through setShaderValue, setBlending, getAxisVertices and getLaserThickness.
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

public class AxysObject3D extends Object3D {

	/**
	 * Recomputed from the uptime clock on every drawn frame, so it stays in the range 0 to just
	 * under 360 degrees.
	 */
	protected float _speedAngle;
	/**
	 * Each component is drawn from _random once, when the instance is created, and every later
	 * frame rotates about this same axis.
	 */
	float[] axis = {_random.nextFloat(), _random.nextFloat(), _random.nextFloat()};
	int axisTexture;
	/**
	 * Set at random in the constructor; false negates the whole rotation angle, including
	 * _startingRotationAngle.
	 */
	boolean clockwise;
	
	public AxysObject3D(final int programHandle, final int texture, final float[] size, final Mesh mesh, int axisTexture) {
		super(programHandle, texture, size, mesh);
		this.axisTexture = axisTexture;
		clockwise = _random.nextBoolean();
	}

	@Override
	public DrawState draw(final RenderTheme theme, final float[] modelMatrix, final float[] viewMatrix, final float[] projectionMatrix, final float[] auxMatrix, final float[] parentMatrix, final float[] parentTranslation,  final float[] destination, float value) {

		final float[] position = new float[4];
		final float[] tmpMatrix = new float[16];
		final float[] modelMatrixParent = new float[16];

		// Saved before translateM changes modelMatrix in place; drawAxys applies the translation
		// and parentMatrix itself, so without this copy the lines would be moved twice.
		System.arraycopy(modelMatrix, 0, modelMatrixParent, 0, 16);

		System.arraycopy(parentTranslation, 0, position, 0, 4);

		final DrawState drawState;
		// Touched: the matrices are left alone and nothing is drawn; the caller still gets the
		// position.
		if (this.isTouched) {
			drawState = new DrawState();
			drawState.position = position;
			drawState.destination = null;
			drawState.size = _size;
			drawState.drawable = this;
		} else {
			Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
			// The product goes through tmpMatrix because Android's multiplyMM gives undefined
			// results when the output overlaps an input.
			Matrix.multiplyMM(tmpMatrix, 0, parentMatrix, 0, modelMatrix, 0);
			System.arraycopy(tmpMatrix, 0, modelMatrix, 0, 16);
			
			if (isDrawable) {
				
				// Faces the mesh toward the camera before scaling; only this copy is billboarded,
				// and modelMatrix itself is not changed by it.
				float[] modelMatrix2 = MatrixUtils.billboard(modelMatrix, viewMatrix);
				Matrix.scaleM(modelMatrix2, 0, _size[0],_size[1],_size[2]);
				// One full revolution per second
				_speedAngle = 0.36f * ((int)SystemClock.uptimeMillis() % 1000);
				// Example: uptime ending in 250 ms gives 0.36 * 250 = 90 degrees, plus the start
				// angle.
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


				// Culling is off so the billboard stays visible from either side after it is
				// rotated.
				GLES20.glDisable(GLES20.GL_CULL_FACE);
				setBlending();
				
				GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
						0, _mesh._vertexBuffer);
				GLES20.glEnableVertexAttribArray(_positionHandle);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
				setShaderValue();
				_mesh.draw();

			}
			// Built the same way whether or not the mesh was drawn; destination is always null
			// here.
			drawState = new DrawState();
			drawState.position = position;
			drawState.destination = null;
			drawState.size = _size;
			drawState.drawable = this;
			// The axis lines start again from the model matrix as it was passed in
			drawAxys(theme, modelMatrixParent, viewMatrix, projectionMatrix, parentMatrix, parentTranslation, destination);
		}
		return drawState;
	}
	
	public void drawAxys(final RenderTheme theme, final float[] modelMatrix, final float[] viewMatrix, final float[] projectionMatrix, final float[] parentMatrix, final float[] parentTranslation,  final float[] destination) {

		final float[] position = new float[4];
		final float[] tmpMatrix = new float[16];
		
		System.arraycopy(parentTranslation, 0, position, 0, 4);

		// drawAxys changes the matrix it receives, which is why draw hands it a copy.
		Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
		Matrix.multiplyMM(tmpMatrix, 0, parentMatrix, 0, modelMatrix, 0);
		System.arraycopy(tmpMatrix, 0, modelMatrix, 0, 16);
			
		if (isDrawable) {
			
			_speedAngle = 0.36f * ((int)SystemClock.uptimeMillis() % 1000);
			float rotationAngle = _startingRotationAngle+_speedAngle;
			// Unlike the mesh, the lines are neither billboarded nor scaled, so their length in
			// model space comes straight from getAxisVertices.
			Matrix.rotateM(modelMatrix, 0,  rotationAngle*((clockwise)?1:-1), axis[0], axis[1], axis[2]);
			Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);

			// Pass in the model matrix.
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix, 0);
			// Pass in the combined matrix.
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			// Pass in the modelview matrix.
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
			GLES20.glUniform1i(_texture1UniformHandle, 0);


			GLES20.glDisable(GLES20.GL_CULL_FACE);
			// Blending is turned off, so the lines draw opaque whatever setBlending chose for the
			// mesh.
			GLES20.glDisable(GLES20.GL_BLEND);
			
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, axisTexture);

			// Draw axys
			float[] rotationAxis = getAxisVertices();
			if(rotationAxis!=null){
				
				FloatBuffer axisVertices = Touch.makeFloatBuffer(rotationAxis);
				
				GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
						0, axisVertices);
				GLES20.glEnableVertexAttribArray(_positionHandle);
				// A fresh value from 0 to 2 each frame, so the shader branch used for the lines
				// can change from frame to frame.
				GLES20.glUniform1i(this._objectToPaintHandle, _random.nextInt(3));
				GLES20.glLineWidth(getLaserThickness());
				// Three floats per vertex: the 18 floats of getAxisVertices give 6 vertices, which
				// GL_LINES draws as 3 segments.
				GLES20.glDrawArrays(GLES20.GL_LINES, 0, rotationAxis.length / 3);
				
			}

		}
	}
	
	
	@Override
	public int getTexture(){
		return this._texture;
	}
	
	/**
	 * The mesh is drawn with selector 1; Bullet overrides this to 0.
	 */
	protected void setShaderValue(){
		GLES20.glUniform1i(this._objectToPaintHandle, 1);
	}
	
	protected void setBlending(){
		
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
	}
	
	/**
	 * Three segments through the origin, one along each of x, y and z, each 2000 units long.
	 */
	protected float[] getAxisVertices(){
		return new float[] {-1000, 0,0,
							1000,0,0,
							0,-1000,0,
							0,1000,0,
							0,0,-1000,
							0,0,1000 };
		
	}
	
	/**
	 * Line width in pixels passed to glLineWidth.
	 */
	protected float getLaserThickness(){
		return 5f;
	}

}
