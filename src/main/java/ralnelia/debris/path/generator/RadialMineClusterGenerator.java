/*
 * Spawns mines in pairs that leave from nearly the same heading, each on a RadialMover, and can
 * draw an additive glow that faces the camera over each visible mine. Each mine is a Mine built
 * with the shared size factor and the current alternate-shader flag, at a height scattered around
 * the observer's own y offset. drawGlow reads positions from each handler's latest draw state, so
 * halos follow the positions from the most recent draw.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.util.List;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Mine;
import ralnelia.debris.es2.drawable.Object3D;
import ralnelia.debris.meshBlender.Mesh;

public class RadialMineClusterGenerator extends RadialGenerator {
	protected float[] _sizeFactor;
	protected float _startingRotationAngle;
	protected Mesh _glowMesh;
	protected int _glowTexture;

	public RadialMineClusterGenerator(Context context, int programHandle, Mesh mesh, int texture, float radius, float radiusDecrement, float countPerSecond,
			float[] sizeFactor, DebrisObserver observer, float pivotRadius, float offsetPivotAngle, Mesh glowMesh, int glowTexture, boolean transparency) {
		super(context, programHandle, mesh, texture, radius, radiusDecrement, countPerSecond, observer, pivotRadius, offsetPivotAngle, transparency);

		_sizeFactor = sizeFactor;

		_glowMesh = glowMesh;
		_glowTexture = glowTexture;

		_startingRotationAngle = _random.nextInt(90);
	}

	@Override
	public void setTexture(int texture) {
		for (ActionHandler ac : _actionHandlers) {
			((Object3D) ac.getDrawable()).setTexture(texture);
		}

		_texture = texture;
	}

	@Override
	protected void generateNewHandler(float timeMultiplier) {
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;

		// The interval ignores _countPerSecondFactor: at 4 per second, a mine is added once 250 ms
		// have passed.
		if (_howLong >= 1000.0f / (_countPerSecond)) {
			// handlers are spawned in pairs sharing the same disperse angle
			if (_count == 0) {
				// _count starts at 0: the first spawn sets it to 1 and picks a new angle, the
				// second drops it to 0 and reuses that angle, and the third starts a new pair.
				_count = 1;
				_angle = (float) (getDisperseAngle(timeMultiplier) * Math.PI / 180);
			}
			else {
				_count--;
			}

			RalneliaDrawableStatic drawable = getDrawable();

			// One mine in five doubles its radius decrement, and each mine leaves 0.1 rad to
			// either side of the pair angle, so the two can share a path or be 0.2 rad apart.
			_actionHandlers.add(new RadialMover(_context, _programHandle, drawable, _radius, _radiusDecrement * (_random.nextInt(5) == 4 ? 2f : 1), _angle
					+ 0.1f * (_random.nextBoolean() ? 1 : -1), getYOffset(), _observer.getRadius(), _pivotRadius, _offsetPivotAngle));

			_lastTime = _currentTime;
		}
	}

	public DrawState drawGlow(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] baseMatrix,
			float elapsedTime) {
		// This binds the glow mesh instead of the mine mesh; the base draw binds the mine mesh
		// again itself.
		setVBOs(_glowMesh);

		for (int i = _actionHandlers.size() - 1; i >= 0; i--) {
			try {
				ActionHandler ac = _actionHandlers.get(i);

				float[][] frustum = Frustum.getFrustum(viewMatrix, projectionMatrix);

				float[] mMatrixCopy = new float[16];
				System.arraycopy(modelMatrix, 0, mMatrixCopy, 0, 16);

				// Handlers with no draw state are skipped, as are positions outside the frustum.
				if (ac.getDrawState() != null) {

					float[] pos = ac.getDrawState().position;

					boolean isPointInFrustum = Frustum.isPointInFrustum(frustum, pos[0], pos[1], pos[2]);

					if (isPointInFrustum) {
						Matrix.translateM(mMatrixCopy, 0, pos[0], pos[1], pos[2]);

						// The quad is turned to face the camera, then baseMatrix is applied on the
						// left and the result copied back, so the scale acts on the combined
						// matrix.
						float[] mMatrix = MatrixUtils.billboard(mMatrixCopy, viewMatrix);
						float[] baseApplied = new float[16];
						Matrix.multiplyMM(baseApplied, 0, baseMatrix, 0, mMatrix, 0);
						System.arraycopy(baseApplied, 0, mMatrix, 0, 16);

						// The glow is 1.2 times the mine size on each axis: a size factor of 2
						// gives 2.4.
						Matrix.scaleM(mMatrix, 0, 1.2f * _sizeFactor[0], 1.2f * _sizeFactor[1], 1.2f * _sizeFactor[2]);

						Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, mMatrix, 0);
						Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);

						GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
						GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
						GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

						GLES20.glUniform1i(_texture1UniformHandle, 0);
						GLES20.glDisable(GLES20.GL_CULL_FACE);

						// Additive blending and disabled culling are still set after this method
						// returns.
						GLES20.glEnable(GLES20.GL_BLEND);
						GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

						GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);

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
		// The alternate-shader flag is copied when the mine is created, so changing it later only
		// affects mines spawned afterwards.
		Mine mine = new Mine(_programHandle, _texture, _sizeFactor, _mesh, _transparency, _radius);
		mine.setAlternateShaders(_alternateShaders);

		return mine;
	}

	@Override
	protected float getYOffset() {
		// The result is the observer's y offset plus or minus a whole number from 0 to 5: an
		// offset of 2 gives a value from -3 to 7.
		float offset = _observer.getYOffset();
		float factor = _random.nextBoolean() ? 1.0f : -1.0f;
		float amount = _random.nextInt(6);

		return offset + (factor * amount);
	}
}
