package ralnelia.debris.es2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns flings into swipes: a fling longer than SWIPE_DISTANCE pixels and faster than
 * SWIPE_VELOCITY pixels per second calls onSwipeLeft/Right or onSwipeTop/Bottom, whichever axis
 * it moved along more.
 */
public abstract class RalneliaOnSwipeTouchListener implements View.OnTouchListener
{
	private static final int SWIPE_DISTANCE = 100;
	private static final int SWIPE_VELOCITY = 100;

	protected GestureDetector _gestureDetector;

	public RalneliaOnSwipeTouchListener(Context ctx)
	{
		_gestureDetector = new GestureDetector(ctx, new GestureListener());
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			// Without this the detector sees no gesture start and reports no fling.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			if (e1 == null)
				return false;
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			if (Math.abs(dx) > Math.abs(dy))
			{
				if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY)
				{
					if (dx > 0)
						onSwipeRight();
					else
						onSwipeLeft();
					return true;
				}
			}
			else if (Math.abs(dy) > SWIPE_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY)
			{
				// Screen y grows downwards.
				if (dy > 0)
					onSwipeBottom();
				else
					onSwipeTop();
				return true;
			}
			return false;
		}
	}

	public abstract void onSwipeTop();

	public abstract void onSwipeRight();

	public abstract void onSwipeLeft();

	public abstract void onSwipeBottom();

	public boolean onTouch(View v, MotionEvent event)
	{
		return _gestureDetector.onTouchEvent(event);
	}
}
