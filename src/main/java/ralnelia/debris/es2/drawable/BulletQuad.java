/*
 * Draws a billboarded mesh, opaque and with selector 3, that spins about the direction of its own
 * position vector. The translate, parent-multiply and touched handling match the other drawables
 * in this package: a touched object issues no GL calls and returns only its position.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class BulletQuad extends Object3D {

	public BulletQuad(final int programHandle, final int texture, final float[] size, final Mesh mesh, int color) {
		super(programHandle, texture, size, mesh);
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
				
				float[] modelMatrix2 = MatrixUtils.billboard(modelMatrix,viewMatrix);
				// The rotation axis is parentTranslation itself, so the quad turns around the line
				// from the origin to its position. It makes one turn every 500 ms: 250 ms gives
				// 180 degrees. It rotates before it scales, unlike AxysObject3D.
				Matrix.rotateM(modelMatrix2, 0, _startingRotationAngle+(((int)SystemClock.uptimeMillis() % 500)*0.72f), parentTranslation[0], parentTranslation[1], parentTranslation[2]);
				Matrix.scaleM(modelMatrix2, 0, _size[0],_size[1],_size[2]);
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


				// Any mesh other than a Quad gets back-face culling.
				if (_mesh instanceof Quad) { // A quad is drawn from both sides
					GLES20.glDisable(GLES20.GL_CULL_FACE);
				} else {
					GLES20.glEnable(GLES20.GL_CULL_FACE);
					GLES20.glCullFace(GLES20.GL_BACK);
				}
				
				// Opaque: whatever blend state the previous drawable left is switched off.
				GLES20.glDisable(GLES20.GL_BLEND);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

				// Fixed shader selector 3 for this type.
				GLES20.glUniform1i(this._objectToPaintHandle, 3);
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
