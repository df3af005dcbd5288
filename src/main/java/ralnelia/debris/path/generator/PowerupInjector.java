/*
 * Draws each live powerup mover every frame and removes each one that reports itself gone. On
 * removal it may report an event for the powerup to the surface view, keyed on the powerup mesh's
 * name. The loop walks backward so removal by index is safe.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.actionHandler.RadialFrontMover;
import ralnelia.debris.es2.DebrisGLSurfaceView;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Powerup;

public class PowerupInjector extends RadialInjector {

	DebrisGLSurfaceView surfaceView;

	public PowerupInjector(Context context, int programHandle, DebrisGLSurfaceView surfaceView, float radius, float radiusDecrement, DebrisObserver observer) {
		super(context, programHandle, radius, radiusDecrement, observer);
		this.surfaceView = surfaceView;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] rotationMatrix, float[] lightPosition, float elapsedTime) {
		DrawState ds = null;
		if (_actionHandlers.size() > 0) {

			for (int i = _actionHandlers.size() - 1; i >= 0; --i) {
				try {
					RadialFrontMover actionHandler = (RadialFrontMover) _actionHandlers.get(i);
					if (actionHandler.Gone()) {
						// Drawables here are expected to be Powerup instances with a mesh; a
						// failed cast or a null is absorbed by the catch below.
						String name = ((Powerup) actionHandler.getDrawable()).getMesh().name;
						// As written, only a mesh named teslacoil2 (ignoring case) meets both
						// tests, and only then is event 162 reported before removal.
						if (!name.equalsIgnoreCase("turret") && name.equalsIgnoreCase("teslacoil2")) {
							surfaceView.reportEvent(162, (Powerup) actionHandler.getDrawable());
						}
						_actionHandlers.remove(i);
					} else {

						/* Model Matrix is altered in the draw command, so make a copy of it */
						float[] mmCopy = new float[16];
						System.arraycopy(modelMatrix, 0, mmCopy, 0, 16);
						// Powerups are drawn as visible with no frustum test. ds keeps the
						// DrawState from the mover at index 0.
						ds = actionHandler.draw(theme, mmCopy, viewMatrix, projectionMatrix, rotationMatrix, lightPosition, _observer.getPlanePosition(), _observer.getCurrentAngleInRadians(), true, elapsedTime);

					}
				} catch (Exception ex) {
				}
			}
		}

		return ds;
	}

}
