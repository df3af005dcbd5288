/*
 * Last step of the 3-2-1 countdown, run 1000 ms after CountdownStep3: it clears the countdown
 * visuals, sets the life count to 5 and starts the game scene at the chosen stage.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

final class CountdownFinishRunnable implements Runnable {
	final CountdownStep3 previousStep;
	private final int stage;

	CountdownFinishRunnable(final CountdownStep3 _parent, final int _stage) {
		super();
		this.previousStep =_parent;
		this.stage = _stage;
	}

	@Override
	public final void run() {
		// The activity sits three links back: CountdownStep3, then CountdownStep2, then
		// CountdownRunnable.
		previousStep.previousStep.previousStep.activity._img1.setVisibility(View.GONE);
		DebrisActivity.hideViewAnimated(previousStep.previousStep.previousStep.activity, previousStep.previousStep.previousStep.activity._pnlCountdown, true);
		previousStep.previousStep.previousStep.activity._imgCountdownSweeper.clearAnimation();
		
		previousStep.previousStep.previousStep.activity.updateLifeCount(5);
		DebrisActivity.getGlSurface(previousStep.previousStep.previousStep.activity).getRenderer().getScene().startGame(stage);
	}

}
