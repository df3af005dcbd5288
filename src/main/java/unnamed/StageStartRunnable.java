/*
 * Prepares the game scene for the given stage and then calls openGameDoors on the activity.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

public final class StageStartRunnable implements Runnable {
	final DebrisActivity activity;
	private final int stage;

	public StageStartRunnable(DebrisActivity _activity, final int _stage) {
		super();
		this.activity = _activity;
		this.stage = _stage;
	}

	@Override
	public final void run() {
		// The flag is set before setStage, so keep this order if setStage reads it.
		DebrisActivity.getGlSurface(activity).getRenderer().getScene()._fromPreviousLevel = true;
		DebrisActivity.getGlSurface(activity).getRenderer().getScene().setStage(this.stage);
		
		DebrisActivity.openGameDoors(activity);

	}
}
