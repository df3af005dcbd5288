/*
 * Turns swipes on the game view into work for the GL surface: each of the four swipe callbacks
 * queues its matching Swipe*Runnable with queueEvent. onTouch feeds every event to the activity's
 * scale detector first, so pinches are tracked as well, then to the inherited gesture detector.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;
import ralnelia.debris.es2.RalneliaOnSwipeTouchListener;

/**
 * Handles swipe gestures on the game surface, queueing a runnable on the GL thread for each direction.
 */
public final class GameSwipeTouchListener extends RalneliaOnSwipeTouchListener {
	final DebrisActivity activity;

	public GameSwipeTouchListener(DebrisActivity debrisActivity, Context ctx) {
		super(ctx);
		activity = debrisActivity;
	}

	@Override
	public final void onSwipeTop() {
        DebrisActivity.getGlSurface(activity).queueEvent(new SwipeTopRunnable(this));    
	}
	
	@Override
	public final void onSwipeRight() {
        DebrisActivity.getGlSurface(activity).queueEvent(new SwipeRightRunnable(this));    	
	}
	
	@Override
	public final void onSwipeLeft() {
        DebrisActivity.getGlSurface(activity).queueEvent(new SwipeLeftRunnable(this));    	
	}
	
	@Override
	public final void onSwipeBottom() {
        DebrisActivity.getGlSurface(activity).queueEvent(new SwipeBottomRunnable(this));    	
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        DebrisActivity.getScaleDetector(activity).onTouchEvent(event);
        // Only the gesture detector's result decides whether the event counts as consumed; the
        // scale detector's result is dropped.
        return _gestureDetector.onTouchEvent(event);
	}
}
