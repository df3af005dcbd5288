/*
 * Final HUD step: it slides in the compass panel, reaching the activity back through
 * HudRevealStep3, HudRevealStep2 and HudRevealRunnable.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class HudRevealStep4 implements Runnable {
	final HudRevealStep3 previousStep;
	
	HudRevealStep4(final HudRevealStep3 _parent) {
		super();
		this.previousStep =_parent;
		
	}

	@Override
	public final void run() {
		DebrisActivity.slideInView(previousStep.previousStep.previousStep.activity, previousStep.previousStep.previousStep.activity._pnlCompass);
		
	}

}
