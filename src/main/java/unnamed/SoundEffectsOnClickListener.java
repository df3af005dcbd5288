/*
 * Turns sound effects on when the options panel's "disable" button is clicked. That button is
 * hidden, the "enable" one is shown and true is stored in the settings.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class SoundEffectsOnClickListener implements View.OnClickListener {
	final OptionsPanelClickListener owner;
    private final ImageView _btnImgEnableSoundFx;
    private final ImageView _btnImgDisableSoundFx;

    /**
     * Takes the disable button first and the enable button second, the reverse of
     * SoundEffectsOffClickListener.
     */
    SoundEffectsOnClickListener(OptionsPanelClickListener optionsPanelClickListener, ImageView btnImgDisableSoundFx, ImageView btnImgEnableSoundFx) {
		owner = optionsPanelClickListener;
        _btnImgEnableSoundFx = btnImgEnableSoundFx;
        _btnImgDisableSoundFx = btnImgDisableSoundFx;
	}

	@Override
	public final void onClick(View view) {
        this._btnImgDisableSoundFx.setVisibility(View.GONE);
        this._btnImgEnableSoundFx.setVisibility(View.VISIBLE);
        DebrisActivity.getSettings(owner.activity).setSoundEffectsOn(true);
    }
}
