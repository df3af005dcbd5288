/*
 * Starts a staged HUD reveal: it hides the button bar with animation, then 100 ms later hands off
 * to HudRevealStep2, which shows the gauge and the small console.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

public final class HudRevealRunnable implements Runnable {
	final DebrisActivity activity;

	public HudRevealRunnable(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}

	@Override
	public final void run() {
		
		DebrisActivity.hideViewAnimated(activity, DebrisActivity.getButtonBar(activity), false);

		new Handler().postDelayed(new HudRevealStep2(this), 100L);	

	}

}
