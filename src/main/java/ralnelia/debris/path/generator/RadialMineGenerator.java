/*
 * Spawns mines through the inherited timer and radial wave movers, and adds a glow pass that draws
 * a halo facing the camera on each visible mine. Each mine is a Mine at scale 3 that carries the
 * transparency flag and the radius, spawned at a height scattered around the observer's y offset.
 * drawGlow binds the glow mesh's buffers itself, then reads positions from each handler's latest
 * draw state, so halos follow the positions set by the most recent draw.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Mine;
import ralnelia.debris.meshBlender.Mesh;

public class RadialMineGenerator extends RadialGenerator {
	protected float _startingRotationAngle;
	protected Mesh _glowMesh;
	protected float _glowSize;
	protected int _glowTexture;

	public RadialMineGenerator(Context context, int programHandle, Mesh mesh, int texture, float radius, float radiusDecrement, float countPerSecond,
			DebrisObserver observer, float pivotRadius, float offsetPivotAngle, Mesh glowMesh, int glowTexture, float glowSize, boolean transparency) {
		super(context, programHandle, mesh, texture, radius, radiusDecrement, countPerSecond, observer, pivotRadius, offsetPivotAngle, transparency);

		_glowMesh = glowMesh;
		_glowTexture = glowTexture;
		_glowSize = glowSize;

		_startingRotationAngle = _random.nextInt(90);
	}

	public DrawState drawGlow(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] baseMatrix,
			float elapsedTime) {
		// VBOs are created on first use; after that, position (3 floats), normal (3) and texture
		// coordinate (2) buffers are bound to the shader attributes, and the array buffer is
		// unbound after each one.
		if (!_glowMesh.vboCreated) {
			_glowMesh.createVBOs();
		}

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _glowMesh._vertexVBO[0]);
		GLES20.glEnableVertexAttribArray(_positionHandle);
		GLES20.glVertexAttribPointer(_positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _glowMesh._normalVBO[0]);
		GLES20.glEnableVertexAttribArray(_normalHandle);
		GLES20.glVertexAttribPointer(_normalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _glowMesh._textureVBO[0]);
		GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);
		GLES20.glVertexAttribPointer(_textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		for (int i = _actionHandlers.size() - 1; i >= 0; i--) {
			try {
				ActionHandler ac = _actionHandlers.get(i);

				float[][] frustum = Frustum.getFrustum(viewMatrix, projectionMatrix);

				float[] mMatrixCopy = new float[16];
				System.arraycopy(modelMatrix, 0, mMatrixCopy, 0, 16);

				if (ac.getDrawState() != null) {

					// Handlers with no draw state are skipped, and so are positions outside the
					// frustum.
					float[] pos = ac.getDrawState().position;

					boolean isPointInFrustum = Frustum.isPointInFrustum(frustum, pos[0], pos[1], pos[2]);

					if (isPointInFrustum) {
						Matrix.translateM(mMatrixCopy, 0, pos[0], pos[1], pos[2]);

						// The quad is turned to face the camera, then baseMatrix is applied on the
						// left and the result copied back, so the scale below acts on the combined
						// matrix.
						float[] mMatrix = MatrixUtils.billboard(mMatrixCopy, viewMatrix);
						float[] baseApplied = new float[16];
						Matrix.multiplyMM(baseApplied, 0, baseMatrix, 0, mMatrix, 0);
						System.arraycopy(baseApplied, 0, mMatrix, 0, 16);

						// d is the mine's distance from the origin, measured from its draw-state
						// position.
						float d = Vector3.length(pos);

						// glow grows as the object approaches the center
						float scaleFactor = (float) Math.sqrt((_radius - d) / _radius);

						// Worked case: with radius 100 and d 36, the scale factor is sqrt(64 /
						// 100) = 0.8, so with a glow size of 5 each axis scales by 5.5 + 4 = 9.5;
						// at d 0 it would be 10.5, and at d 100 only 5.5.
						Matrix.scaleM(mMatrix, 0, 5.5f + _glowSize * scaleFactor, 5.5f + _glowSize * scaleFactor, 5.5f + _glowSize * scaleFactor);

						Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, mMatrix, 0);
						Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);

						GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
						GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
						GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

						GLES20.glUniform1i(_texture1UniformHandle, 0);
						GLES20.glDisable(GLES20.GL_CULL_FACE);

						// Blending is additive, with source and destination both at full weight,
						// so overlapping halos brighten; this state and disabled culling are still
						// set after the method returns.
						GLES20.glEnable(GLES20.GL_BLEND);
						GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

						GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);

						// The paint flag uniform gets a random 0 or 1 for every halo drawn.
						GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));

						_glowMesh.draw();
					}
				}
			}
			catch (Exception e) {
			}
		}

		return null;
	}

	protected RalneliaDrawableStatic getDrawable() {
		// Each mine uses a fixed scale of 3 on every axis and receives the current transparency
		// flag and radius.
		return new Mine(_programHandle, _texture, new float[] { 3, 3, 3 }, _mesh, _transparency, _radius);
	}

	protected float getYOffset() {
		float offset = _observer.getYOffset();
		float factor = _random.nextBoolean() ? 1.0f : -1.0f;
		// amount is a whole number from 0 to 5, so with an observer offset of 2 the height falls
		// between -3 and 7.
		float amount = _random.nextInt(6);

		return offset + (factor * amount);
	}

	public int getObjectToPaintHandle() {
		// Returns 0 or 1 at random on each call; Gem generators override this to return 0.
		return _random.nextInt(2);
	}
}
