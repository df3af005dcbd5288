/*
 * Mirror of BackgroundSoundOffClick: a tap shows the first option button, hides the second and
 * stores true, so the two buttons trade places.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class BackgroundSoundOnClick implements View.OnClickListener {
	final DebrisActivity activity;
	
	public BackgroundSoundOnClick(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		DebrisActivity.getBtnOption1(activity).setVisibility(View.VISIBLE);
		DebrisActivity.getBtnOption2(activity).setVisibility(View.GONE);
		
		DebrisActivity.getSettings(activity).setBackgroundSoundOn(true);
	}

}
