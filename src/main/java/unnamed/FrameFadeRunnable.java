/*
 * First link in a chain that slides ten frames in one at a time. Each step slides in its first
 * frame and then posts the next step with the rest, one fewer each time; after four steps the last
 * six frames go to LayoutRevealStage1.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

public final class FrameFadeRunnable implements Runnable {
	final DebrisActivity activity;
	private final FrameLayout frame1;
	private final FrameLayout frame2;
	private final FrameLayout frame3;
	private final FrameLayout frame4;
	private final FrameLayout frame5;
	private final FrameLayout frame6;
	private final FrameLayout frame7;
	private final FrameLayout frame8;
	private final FrameLayout frame9;
	/**
	 * Frames two to ten are held only to pass them on; frame1 is the only one this step shows.
	 */
	private final FrameLayout frame10;

	public FrameFadeRunnable(DebrisActivity _activity,
			final FrameLayout _frame1,
			final FrameLayout _frame2,
			final FrameLayout _frame3,
			final FrameLayout _frame4,
			final FrameLayout _frame5,
			final FrameLayout _frame6,
			final FrameLayout _frame7,
			final FrameLayout _frame8,
			final FrameLayout _frame9,
			final FrameLayout _frame10) {
		super();
		this.activity = _activity;
		this.frame1 = _frame1;
		this.frame2 = _frame2;
		this.frame3 = _frame3;
		this.frame4 = _frame4;
		this.frame5 = _frame5;
		this.frame6 = _frame6;
		this.frame7 = _frame7;
		this.frame8 = _frame8;
		this.frame9 = _frame9;
		this.frame10 = _frame10;
	}
	
	@Override
	public final void run() {
		// Slides the frames in one after another, 50 ms apart
		DebrisActivity.slideInView(this.activity, this.frame1);

		// Timeline: frame1 at 0 ms, frame2 at 50, frame3 at 100, frame4 at 150, and the remaining
		// six are handed over at 200 ms.
		new Handler().postDelayed(
				new FrameFadeStep2(this, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10),
				50L);
		
	}

}
