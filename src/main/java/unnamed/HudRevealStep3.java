/*
 * Only a pause: it posts HudRevealStep4 100 ms later, so the compass appears about 300 ms after
 * the start.
 */
package unnamed;

import android.os.Handler;

final class HudRevealStep3 implements Runnable {
	final HudRevealStep2 previousStep;

	HudRevealStep3(final HudRevealStep2 _parent) {
		super();
		this.previousStep =_parent;
		
	}

	@Override
	public final void run() {
		new Handler().postDelayed(new HudRevealStep4(this), 100L);	
		
	}

}
