/*
 * Turns sound effects on: it shows the third option button, hides the fourth and saves true
 * through the settings, undoing what SoundEffectsOffClick does.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class SoundEffectsOnClick implements View.OnClickListener {
	final DebrisActivity activity;

	public SoundEffectsOnClick(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		DebrisActivity.getBtnOption3(activity).setVisibility(View.VISIBLE);
		DebrisActivity.getBtnOption4(activity).setVisibility(View.GONE);
		
		DebrisActivity.getSettings(activity).setSoundEffectsOn(true);
	}
}
