/*
 * Second countdown tick, run 1000 ms after CountdownRunnable: it swaps the 3 image for the 2,
 * replays the panel's slide-in, and schedules CountdownStep3 one second later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

final class CountdownStep2 implements Runnable {
	final CountdownRunnable previousStep;
	private final int stage;

	CountdownStep2(final CountdownRunnable _parent, final int _stage) {
		super();
		this.previousStep =_parent;
		this.stage = _stage;
	}

	@Override
	public final void run() {
		previousStep.activity._img3.setVisibility(View.GONE);
		previousStep.activity._img2.setVisibility(View.VISIBLE);
		// The panel is set GONE right before slideInView, the same order CountdownStep3 uses.
		previousStep.activity._pnlCountdown.setVisibility(View.GONE);
		
		DebrisActivity.slideInView(previousStep.activity, previousStep.activity._pnlCountdown);
		new Handler().postDelayed(new CountdownStep3(this, stage), 1000L);
		
	}

}
