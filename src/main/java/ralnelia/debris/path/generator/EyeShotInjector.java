/*
 * Draws every live eye-shot mover each frame and removes, with a debug log, each one that reports
 * itself gone. Shots without a DrawState yet are drawn as visible. Otherwise the shot's last
 * position is tested against a frustum built once from the view and projection matrices.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.util.Log;

import ralnelia.debris.actionHandler.EyeShotMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.es2.DebrisGLSurfaceView;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

public class EyeShotInjector extends RadialInjector {

	DebrisGLSurfaceView surfaceView;

	public EyeShotInjector(Context context, int programHandle, DebrisGLSurfaceView surfaceView,
			float radius, float radiusDecrement, DebrisObserver observer) {
		super(context, programHandle, radius, radiusDecrement, observer);
		this.surfaceView = surfaceView;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] rotationMatrix, float[] lightPosition, float elapsedTime) {
		DrawState ds = null;
		if (_actionHandlers.size() > 0) {
			float[][] frustum = Frustum.getFrustum(viewMatrix, projectionMatrix);
			for (int i = _actionHandlers.size() - 1; i >= 0; --i) {
				try {
					EyeShotMover actionHandler = (EyeShotMover) _actionHandlers.get(i);
					if (actionHandler.Gone()) {
						// Each removal is logged under the tag EyeShotMover.
						Log.d("EyeShotMover", "EyeShotMover removed");
						_actionHandlers.remove(i);
					} else {
						/* Model Matrix is altered in the draw command, so make a copy of it */
						float[] mmCopy = new float[16];
						System.arraycopy(modelMatrix, 0, mmCopy, 0, 16);

						// Defaults to visible so a shot that has not produced a DrawState yet is
						// still drawn.
						boolean isPointInFrustum = true;
						if (actionHandler.getDrawState() != null) {
							float[] position = actionHandler.getDrawState().position;
							isPointInFrustum = Frustum.isPointInFrustum(frustum, position[0], position[1], position[2]);
						}
						actionHandler.draw(theme, mmCopy, viewMatrix, projectionMatrix, rotationMatrix, lightPosition, _observer.getPlanePosition(), _observer.getCurrentAngleInRadians(), isPointInFrustum, elapsedTime);

					}
				} catch (Exception ex) {

				}
			}
		}

		// ds is never reassigned, so this method always returns null.
		return ds;
	}

}
