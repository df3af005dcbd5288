/*
 * Turns sound effects off: it hides the third option button, shows the fourth and saves false
 * through the settings. SoundEffectsOnClick does the reverse.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class SoundEffectsOffClick implements View.OnClickListener {
	final DebrisActivity activity;

	public SoundEffectsOffClick(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		DebrisActivity.getBtnOption3(activity).setVisibility(View.GONE);
		DebrisActivity.getBtnOption4(activity).setVisibility(View.VISIBLE);
		
		DebrisActivity.getSettings(activity).setSoundEffectsOn(false);
	}
}
