/*
 * Works like RadialInjector, but each injected RadialFrontMover starts at the observer's current y
 * offset instead of 0; in both, the observer's heading gives the start angle.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.actionHandler.RadialFrontMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;

public class RadialFrontInjector extends RadialInjector {

	public RadialFrontInjector(Context context, int programHandle, float radius, float radiusDecrement, DebrisObserver observer) {
		super(context, programHandle, radius, radiusDecrement, observer);

	}

	@Override
	public void injectDrawable(RalneliaDrawableStatic drawable, float pivotRadius) {
		_actionHandlers.add(new RadialFrontMover(_context, _programHandle, drawable, _radius, _radiusDecrement,
				_observer.getCurrentAngleInRadians(), _observer.getYOffset(), _observer, pivotRadius));

	}
}
