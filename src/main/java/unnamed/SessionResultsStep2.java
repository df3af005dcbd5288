/*
 * Runs 10 ms after SessionResultsRunnable, once the results panel has been loaded: it fades in the
 * button bar and sets the activity's continue count back to 0.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class SessionResultsStep2 implements Runnable {
	final SessionResultsRunnable previousStep;

	SessionResultsStep2(final SessionResultsRunnable _previousStep) {
		super();
		this.previousStep =_previousStep;
	}

	@Override
	public final void run() {
		DebrisActivity.fadeInView(previousStep.activity, DebrisActivity.getButtonBar(previousStep.activity));
		
		DebrisActivity.setContinueCount(previousStep.activity, 0);
		
	}

}
