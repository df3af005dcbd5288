/*
 * Second HUD step, about 100 ms in: it fades in the gauge panel and slides in the small console
 * together, then schedules HudRevealStep3 100 ms later.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

final class HudRevealStep2 implements Runnable {
	final HudRevealRunnable previousStep;
	
	HudRevealStep2(final HudRevealRunnable _parent) {
		super();
		this.previousStep =_parent;
	}
	@Override
	public final void run() {
		
		DebrisActivity.fadeInView(previousStep.activity, previousStep.activity._pnlGauge);
		DebrisActivity.slideInView(previousStep.activity, previousStep.activity._pnlConsoleSmall);
		
		new Handler().postDelayed(new HudRevealStep3(this), 100L);
		
	}

}
