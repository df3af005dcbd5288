/*
 * Handles a tap that turns background sound off: it hides the first option button, shows the
 * second, and stores false as the background sound setting.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class BackgroundSoundOffClick implements View.OnClickListener {
	final DebrisActivity activity;
	
	public BackgroundSoundOffClick(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}
	
	@Override
	public final void onClick(View v) {
		DebrisActivity.getBtnOption1(activity).setVisibility(View.GONE);
		DebrisActivity.getBtnOption2(activity).setVisibility(View.VISIBLE);
		
		DebrisActivity.getSettings(activity).setBackgroundSoundOn(false);
	}

}
