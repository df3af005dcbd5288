/*
 * Middle stage of the panel reveal: it slides in the content panel, then posts PanelSwapStep3 100
 * ms later to bring in the overlay panel.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

final class PanelSwapStep2 implements Runnable {
	final PanelSwapRunnable previousStep;
	PanelSwapStep2(PanelSwapRunnable _parent) {
		super();
		this.previousStep = _parent;
	}

	@Override
	public final void run() {
		
		DebrisActivity.slideInView(previousStep.activity, DebrisActivity.getContentPanel(previousStep.activity));
		
		new Handler().postDelayed(new PanelSwapStep3(this), 100L);
		
	}

}
