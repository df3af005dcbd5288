/*
 * Spawns enemy eyes on a timer and draws them each frame. generateNewHandler picks a random angle
 * around the observer's current heading and a random height, then wraps a new EnemyEye drawable in
 * an EyePipeMover. draw first culls gone movers and draws the rest with a frustum visibility flag,
 * then may spawn one more.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.EyePipeMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyEye;
import ralnelia.debris.meshBlender.Mesh;

public class EyeGenerator extends RadialGenerator {
	int laserTexture;


	public EyeGenerator(Context context, int programHandle, Mesh mesh, int texture, int laserTexture,
			float startRadius, float radiusDecrement, float countPerSecond, DebrisObserver observer, boolean transparency) {
		super(context, programHandle, mesh, texture, startRadius, radiusDecrement, countPerSecond, observer, 0, 0, transparency);
		this.laserTexture = laserTexture;

	}

	@Override
	protected RalneliaDrawableStatic getDrawable() {
		return new EnemyEye(_programHandle, _texture, laserTexture, new float[] {1.0f, 1.0f, 1.0f}, _mesh, _observer);
	}

	@Override
	protected float getYOffset() {
		// nextInt(25) yields 0..24, so the offset from the observer's height ranges from -10 to
		// 14.
		return (_random.nextInt(25) - 10) + _observer.getYOffset();
	}

	@Override
	protected float getDisperseAngle(float elapsedTime) {
		// Converts the observer angle to degrees, adds jitter of -30..29 and drifts by 10 per unit
		// of elapsedTime; for an angle of PI/2 this gives 60..119 plus the drift.
		return (float) (((180 * _observer.getCurrentAngleInRadians()) / Math.PI) + (_random.nextInt(60) - 30)) + 10 * elapsedTime;
	}

	@Override
	protected void generateNewHandler(float elapsedTime) {
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;
		// The spawn interval in milliseconds is 1000/countPerSecond, so 2 per second means 500 ms.
		// At most one handler is added per call, whatever the gap.
		if (_howLong >= (1000.0f / _countPerSecond)) {
			++_generateHandlerCount;

			// The disperse angle is produced in degrees and converted back to radians here for the
			// mover.
			_actionHandlers.add(new EyePipeMover(_context, _programHandle, getDrawable(), _radius, _radiusDecrement, (float) (getDisperseAngle(elapsedTime) * Math.PI / 180.0),
					getYOffset(), _observer.getRadius(), _pivotRadius, _offsetPivotAngle));


			_lastTime = _currentTime;
		}
	}

	@Override
	public void setTexture(int texture) {
		// Every existing handler's drawable must be an EnemyEye for this cast to succeed.
		for (ActionHandler ah : _actionHandlers) {
			((EnemyEye)ah.getDrawable()).setTexture(texture);
		}
		_texture = texture;
	}
	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] rotationMatrix, float[] lightPosition, float elapsedTime) {

		// Blending is turned off before the eyes are drawn, and the VBOs are bound once for all of
		// them.
		GLES20.glDisable(GLES20.GL_BLEND);
		setVBOs();
		// The frustum planes are computed once per frame and shared by every visibility test
		// below.
		float[][] frustum = Frustum.getFrustum(viewMatrix, projectionMatrix);
		for (int i = _actionHandlers.size() - 1; i >= 0; --i) {
			try {
				ActionHandler actionHandler = _actionHandlers.get(i);
				if (actionHandler.Gone()) {
					_actionHandlers.remove(i);
				} else {

					/* Model Matrix is altered in the draw command, so make a copy of it */
					float[] mmCopy = new float[16];
					System.arraycopy(modelMatrix, 0, mmCopy, 0, 16);
					// The position taken at the first index decides whether the mover is told it
					// is inside the view frustum.
					float[] position = actionHandler.getPosition(0, null);
					boolean isPointInFrustum = Frustum.isPointInFrustum(frustum, position[0], position[1], position[2]);

					actionHandler.draw(theme, mmCopy, viewMatrix, projectionMatrix, rotationMatrix, lightPosition, _observer.getPlanePosition(), 0, isPointInFrustum, elapsedTime);

				}

			} catch (Exception ex) {

			}
		}
		// Spawning happens after drawing, so a handler added this frame is first drawn on the next
		// call.
		if (!_stopGenerating)
			generateNewHandler(elapsedTime);

		return null;
	}

}
