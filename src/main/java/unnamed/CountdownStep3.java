/*
 * Third countdown tick, about 2000 ms after the countdown began: it swaps the 2 image for the 1,
 * replays the panel slide-in and schedules CountdownFinishRunnable 1000 ms later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

final class CountdownStep3 implements Runnable {
	final CountdownStep2 previousStep;
	private final int stage;

	CountdownStep3(final CountdownStep2 _parent, final int _stage) {
		super();
		this.previousStep =_parent;
		this.stage = _stage;
	}

	@Override
	public final void run() {
		previousStep.previousStep.activity._img2.setVisibility(View.GONE);
		previousStep.previousStep.activity._img1.setVisibility(View.VISIBLE);
		previousStep.previousStep.activity._pnlCountdown.setVisibility(View.GONE);
		
		DebrisActivity.slideInView(previousStep.previousStep.activity, previousStep.previousStep.activity._pnlCountdown);
	    
		// Passing this step lets the finishing step walk back to the activity through the
		// previousStep links.
		new Handler().postDelayed(new CountdownFinishRunnable(this, stage), 1000L);
		
	}

}
