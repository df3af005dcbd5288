/*
 * Starts a chain of Handler posts that shows 3, 2 and 1 one second apart and then starts the
 * stage; the stage number is passed unchanged through every step.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class CountdownRunnable implements Runnable {
	final DebrisActivity activity;
	private final int stage;
	
	public CountdownRunnable(DebrisActivity _activity, final int _stage) {
		super();
		this.activity = _activity;
		this.stage =_stage;
	}
	
	@Override
	public final void run() {
		// First tick of the 3-2-1 countdown before the stage starts
		activity._img3.setVisibility(View.VISIBLE);
			
		DebrisActivity.fadeInView(activity, activity._pnlCountdown);
		// The sweep animation started here keeps running until CountdownFinishRunnable clears it.
		activity._imgCountdownSweeper.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.countdown_sweep));
			
		new Handler().postDelayed(new CountdownStep2(this, stage), 1000L);

	}

}
