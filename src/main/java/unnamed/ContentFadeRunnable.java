/*
 * Posted 100 ms after each IntroWizardClick tap, it fades in the content panel using that
 * handler's activity.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class ContentFadeRunnable implements Runnable {
	final IntroWizardClick previousStep;

	ContentFadeRunnable(final IntroWizardClick _parent) {
		super();
		this.previousStep = _parent;
	}

	@Override
	public final void run() {
		DebrisActivity.fadeInView(previousStep.activity, DebrisActivity.getContentPanel(previousStep.activity));
	}

}
