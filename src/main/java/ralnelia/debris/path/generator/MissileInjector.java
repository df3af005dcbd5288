/*
 * Draws each live missile mover every frame and removes each one that reports itself gone. The
 * loop walks backward so removal by index is safe. Each mover gets a fresh copy of the model
 * matrix, which its draw alters.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.actionHandler.MissileBezierMover;
import ralnelia.debris.es2.DebrisGLSurfaceView;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

public class MissileInjector extends RadialInjector {

	DebrisGLSurfaceView surfaceView;

	public MissileInjector(Context context, int programHandle, DebrisGLSurfaceView surfaceView,
			float radius, float radiusDecrement, DebrisObserver observer) {
		super(context, programHandle, radius, radiusDecrement, observer);
		this.surfaceView = surfaceView;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] rotationMatrix, float[] lightPosition, float elapsedTime) {
		DrawState ds = null;
		if (_actionHandlers.size() > 0) {

			for (int i = _actionHandlers.size() - 1; i >= 0; --i) {
				try {
					MissileBezierMover actionHandler = (MissileBezierMover) _actionHandlers.get(i);
					if (actionHandler.Gone()) {
						_actionHandlers.remove(i);
					} else {

						/* Model Matrix is altered in the draw command, so make a copy of it */
						float[] mmCopy = new float[16];
						System.arraycopy(modelMatrix, 0, mmCopy, 0, 16);
						// Every missile is passed as visible, with no frustum test. ds ends up
						// holding the DrawState of the mover at index 0.
						ds = actionHandler.draw(theme, mmCopy, viewMatrix, projectionMatrix, rotationMatrix, lightPosition, _observer.getPlanePosition(), _observer.getCurrentAngleInRadians(), true, elapsedTime);

					}
				} catch (Exception ex) {
				}
			}
		}

		return ds;
	}

}
