/*
 * Holds handlers supplied from outside and draws them each frame, but never spawns any on its own.
 * Callers add handlers through injectDrawable, which wraps a drawable in a RadialFrontMover that
 * starts at the observer's current heading with pivotRadius as given, or through injectHandler,
 * which adds a ready-made handler. Finished handlers are removed while drawing.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialFrontMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public class RadialInjector extends Generator {
	protected float _radius;
	protected float _radiusDecrement;
	protected long _lastTime;
	protected long _currentTime;
	protected long _howLong;
	protected DebrisObserver _observer;
	protected List<ActionHandler> _actionHandlers = new ArrayList<ActionHandler>();
	protected Context _context;

	public RadialInjector(Context context, int programHandle, float radius, float radiusDecrement, DebrisObserver observer) {
		super(programHandle);

		_context = context;

		_radius = radius;
		_radiusDecrement = radiusDecrement;
		_observer = observer;
		_lastTime = SystemClock.uptimeMillis();

	}

	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] baseMatrix, float[] view,
			float elapsedTime) {
		DrawState temp = null;

		if (_actionHandlers.size() > 0) {
			// The backward walk keeps remove(i) from skipping a handler; each handler gets its own
			// model matrix copy.
			for (int i = _actionHandlers.size() - 1; i >= 0; i--) {
				try {
					ActionHandler ac = _actionHandlers.get(i);

					if (ac.Gone()) {
						_actionHandlers.remove(i);
					}
					else {
						float[] mMatrixCopy = new float[16];
						System.arraycopy(modelMatrix, 0, mMatrixCopy, 0, 16);

						// Every handler is told it is inside the frustum and gets the observer's
						// heading. temp is overwritten for each handler drawn, so the method
						// returns the result from the lowest-index live handler, keeps the
						// previous value if that draw throws, and returns null when the list is
						// empty or every handler is gone.
						temp = ac.draw(theme, mMatrixCopy, viewMatrix, projectionMatrix, baseMatrix, view, _observer.getPlanePosition(), _observer.getCurrentAngleInRadians(), true, elapsedTime);
					}
				}
				catch (Exception e) {
				}
			}
		}

		return temp;
	}

	public List<ActionHandler> getActionHandlers() {
		return _actionHandlers;
	}

	public void injectDrawable(RalneliaDrawableStatic drawable, float pivotRadius) {
		_actionHandlers.add(new RadialFrontMover(_context, _programHandle, drawable, _radius, _radiusDecrement, _observer.getCurrentAngleInRadians(), 0, _observer,
				pivotRadius));
	}

	public void injectHandler(ActionHandler ah) {
		_actionHandlers.add(ah);
	}

	public void reset() {
		_actionHandlers.clear();
		setStopGenerating(false);
	}
}
