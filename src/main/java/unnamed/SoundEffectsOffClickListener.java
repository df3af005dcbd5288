/*
 * Turns sound effects off when the options panel's "enable" button is clicked. That button is
 * hidden, its "disable" twin is shown and false is stored in the settings.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class SoundEffectsOffClickListener implements View.OnClickListener {
	final OptionsPanelClickListener owner;
    private final ImageView _btnImgDisableSoundFx;
    private final ImageView _btnImgEnableSoundFx;

    /**
     * Takes the enable button first and the disable button second, the reverse of
     * SoundEffectsOnClickListener.
     */
    SoundEffectsOffClickListener(OptionsPanelClickListener optionsPanelClickListener, ImageView btnImgEnableSoundFx, ImageView btnImgDisableSoundFx) {
		owner = optionsPanelClickListener;
        _btnImgDisableSoundFx = btnImgDisableSoundFx;
        _btnImgEnableSoundFx = btnImgEnableSoundFx;
	}

	@Override
	public final void onClick(View view) {
        this._btnImgEnableSoundFx.setVisibility(View.GONE);
        this._btnImgDisableSoundFx.setVisibility(View.VISIBLE);
        DebrisActivity.getSettings(owner.activity).setSoundEffectsOn(false);
    }
}
