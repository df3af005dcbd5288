/*
 * Fire button handler: each tap pulses the compass icon, tells the game scene (reached through the
 * GL surface and renderer) that a shot was fired, and calls playSound with id 1 and 1.0f.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class FireButtonClick implements View.OnClickListener {
	final DebrisActivity activity;
	
	public FireButtonClick(DebrisActivity _activity) {
		super();
		this.activity = 	_activity;
	}
	@Override
	public final void onClick(View v) {
		DebrisActivity.getCompassIcon(activity).startAnimation(DebrisActivity.getPulseAnimation(activity));
		DebrisActivity.getGlSurface(activity).getRenderer().getScene().notifyShooting();
		DebrisActivity.playSound(activity, 1, 1.0f);
	}

}
