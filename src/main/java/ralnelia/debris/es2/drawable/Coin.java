/*
 * Draws a mesh in world orientation, without billboarding, spinning about _innerAxys once per
 * second, opaque, with back-face culling for non-Quad meshes. The shader selector comes from
 * _sceneLightIntensity. A touched coin issues no GL calls and only returns its position in the
 * DrawState.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class Coin extends Object3D {
	private float brightness;

	public Coin(final int programHandle, final int texture, final float[] size, final Mesh mesh,
			float brightness) {
		super(programHandle, texture, size, mesh);

		this.brightness = brightness;
	}

	@Override
	public DrawState draw(final RenderTheme theme, final float[] modelMatrix, final float[] viewMatrix,
			final float[] projectionMatrix, final float[] auxMatrix, final float[] parentMatrix,
			final float[] parentTranslation, final float[] destination, float value) {
		final float[] position = new float[4];
		final float[] tmpMatrix = new float[16];

		System.arraycopy(parentTranslation, 0, position, 0, 4);

		final DrawState drawState;
		if (isTouched) {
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
				Vector3.length(parentTranslation);

				// scaleM is applied before rotateM, so in the final matrix the vertices are
				// rotated first and then scaled by _size. A size that is not uniform stretches the
				// spinning shape along fixed axes.
				Matrix.scaleM(modelMatrix, 0, _size[0] * 1, _size[1] * 1, _size[2] * 1);
				float rotationAngle = 0.36f * ((int) SystemClock.uptimeMillis() % 1000);
				// Example: uptime ending in 500 ms gives 0.36 * 500 = 180 degrees, added to the
				// start angle.
				Matrix.rotateM(modelMatrix, 0, _startingRotationAngle + rotationAngle, _innerAxys[0], _innerAxys[1],
						_innerAxys[2]);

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

				if (_mesh instanceof Quad) { // A quad is drawn from both sides
					GLES20.glDisable(GLES20.GL_CULL_FACE);
				} else {
					GLES20.glEnable(GLES20.GL_CULL_FACE);
					GLES20.glCullFace(GLES20.GL_BACK);
				}

				GLES20.glDisable(GLES20.GL_BLEND);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

				// The selector uniform takes _sceneLightIntensity instead of a constant, so the
				// value there picks this coin's shading.
				GLES20.glUniform1i(_objectToPaintHandle, _sceneLightIntensity);
				_mesh.draw();

			}
			// Same DrawState as the touched branch: position copied from parentTranslation, no
			// destination.
			drawState = new DrawState();
			drawState.position = position;
			drawState.destination = null;
			drawState.size = _size;
			drawState.drawable = this;
		}
		return drawState;
	}

}
