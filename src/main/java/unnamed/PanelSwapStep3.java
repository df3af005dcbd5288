/*
 * Last stage of the panel reveal, about 200 ms after PanelSwapRunnable: it slides in the overlay
 * panel using the activity two links back.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class PanelSwapStep3 implements Runnable {
	final PanelSwapStep2 previousStep;
	
	PanelSwapStep3(PanelSwapStep2 _parent) {
		super();
		this.previousStep = _parent;
	}

	@Override
	public final void run() {
		DebrisActivity.slideInView(previousStep.previousStep.activity, DebrisActivity.getOverlayPanel(previousStep.previousStep.activity));
		
	}

}
