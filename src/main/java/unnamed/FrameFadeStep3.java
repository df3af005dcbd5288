/*
 * Third link of the frame slide-in chain, about 100 ms after it started: it slides in its frame1
 * (the third of the original ten) and passes seven frames to FrameFadeStep4 after 50 ms.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

final class FrameFadeStep3 implements Runnable {
	final FrameFadeStep2 previousStep;
	/**
	 * Here frame1 to frame8 match the original frames three to ten.
	 */
	private final FrameLayout frame1;
	private final FrameLayout frame2;
	private final FrameLayout frame3;
	private final FrameLayout frame4;
	private final FrameLayout frame5;
	private final FrameLayout frame6;
	private final FrameLayout frame7;
	private final FrameLayout frame8;

	FrameFadeStep3(FrameFadeStep2 _parent,
			final FrameLayout _frame1,
			final FrameLayout _frame2,
			final FrameLayout _frame3,
			final FrameLayout _frame4,
			final FrameLayout _frame5,
			final FrameLayout _frame6,
			final FrameLayout _frame7,
			final FrameLayout _frame8) {
		super();
		this.previousStep = _parent;
		this.frame1 = _frame1;
		this.frame2 = _frame2;
		this.frame3 = _frame3;
		this.frame4 = _frame4;
		this.frame5 = _frame5;
		this.frame6 = _frame6;
		this.frame7 = _frame7;
		this.frame8 = _frame8;
		
	}

	@Override
	public final void run() {
		// The activity is two previousStep links back, in FrameFadeRunnable.
		DebrisActivity.slideInView(previousStep.previousStep.activity, this.frame1);
		
		new Handler().postDelayed(
				new FrameFadeStep4(this, frame2, frame3, frame4, frame5, frame6, frame7, frame8),
				50L);
		
	}

}
