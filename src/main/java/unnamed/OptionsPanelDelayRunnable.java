/*
 * Slides the activity's overlay panel in. OptionsPanelClickListener posts this 100 ms after
 * starting the content panel's fade-in.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class OptionsPanelDelayRunnable implements Runnable {
	final OptionsPanelClickListener owner;

    OptionsPanelDelayRunnable(OptionsPanelClickListener optionsPanelClickListener) {
		owner = optionsPanelClickListener;
	}

	@Override
	public final void run() {
        DebrisActivity.slideInView(owner.activity, DebrisActivity.getOverlayPanel(owner.activity));
    }
}
