/*
 * Draws a bullet in one pass: short axis lines first, then the mesh, both with the same
 * billboarded, scaled and spinning matrix. Both use additive blending. It replaces the parent's
 * draw() entirely, so drawAxys is never called and the lines follow the bullet's size and facing.
 * It spins twice as fast as AxysObject3D.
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

public class Bullet extends AxysObject3D {

	public Bullet(final int programHandle, final int texture, final float[] size, final Mesh mesh, int axisTexture) {
		super(programHandle, texture, size, mesh, axisTexture);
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
			System.arraycopy(tmpMatrix, 0, modelMatrix, 0, 16);
			if (isDrawable) {
				float[] modelMatrix2 = MatrixUtils.billboard(modelMatrix, viewMatrix);
				Matrix.scaleM(modelMatrix2, 0, _size[0],_size[1],_size[2]);
				// One full revolution every half second
				_speedAngle = 0.72f * ((int)SystemClock.uptimeMillis() % 500);
				Matrix.rotateM(modelMatrix2, 0, (_speedAngle + _startingRotationAngle) * ((clockwise) ? 1 : -1), axis[0], axis[1], axis[2]);
				
				Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix2, 0);
				Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);

				// Pass in the model matrix.
				GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix2, 0);
				// Pass in the combined matrix.
				GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
				// Pass in the modelview matrix.
				GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
				
				GLES20.glUniform1i(_texture1UniformHandle, 0);
				
				setVBOs();

				GLES20.glDisable(GLES20.GL_CULL_FACE);
				setBlending();
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, axisTexture);
				
				// These lines reuse the uniforms just set from modelMatrix2, so _size scales them
				// and they turn with the billboard.
				float[] rotationAxis = getAxisVertices();
				
				if(rotationAxis!=null){
					
					FloatBuffer axisVertices = Touch.makeFloatBuffer(rotationAxis);
					
					GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
							0, axisVertices);
					GLES20.glEnableVertexAttribArray(_positionHandle);
					// The lines always use selector 1, and setShaderValue gives the mesh 0, so
					// lines and body are shaded differently.
					GLES20.glUniform1i(this._objectToPaintHandle, 1);
					GLES20.glLineWidth(getLaserThickness());
					GLES20.glDrawArrays(GLES20.GL_LINES, 0, rotationAxis.length / 3);
					
				}
				
				// The position attribute still points at the line vertices, so it has to be
				// pointed back at the mesh buffer before _mesh.draw().
				GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
						0, _mesh._vertexBuffer);
				GLES20.glEnableVertexAttribArray(_positionHandle);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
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
	protected void setShaderValue(){
		GLES20.glUniform1i(this._objectToPaintHandle, 0);
	}
	
	@Override
	protected void setBlending(){
		
		//ADITIVE BLEND (Añade brillo como una bombilla de incandescencias)
		//Photoshop Linear-dodge
		GLES20.glEnable(GLES20.GL_BLEND);
		// Source and destination colours are added with alpha ignored, so overlapping bullets
		// brighten and black pixels leave the scene unchanged.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		
	}
	
	@Override
	protected float[] getAxisVertices(){
		// Segments 20 units long, before the _size scaling above is applied.
		return new float[] {-10, 0,0,
							10,0,0,
							0,-10,0,
							0,10,0,
							0,0,-10,
							0,0,10 };
		
	}
	
	@Override
	protected float getLaserThickness(){
		// A 1-pixel line, against 5 in AxysObject3D.
		return 1f;
	}

}
