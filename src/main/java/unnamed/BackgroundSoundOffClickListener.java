/*
 * Turns background sound off when the options panel's visible "enable" button is clicked. That
 * button swaps with its "disable" twin and false is stored in the settings.
 * OptionsPanelClickListener creates this listener and provides the activity through owner.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class BackgroundSoundOffClickListener implements View.OnClickListener {
	final OptionsPanelClickListener owner;
    private final ImageView _btnImgEnableBackGroundSound;
    private final ImageView _btnImgDisableBackGroundSound;

    /**
     * Takes the enable button first and the disable button second, the reverse of
     * BackgroundSoundOnClickListener.
     */
    BackgroundSoundOffClickListener(OptionsPanelClickListener optionsPanelClickListener, ImageView btnImgEnableBackGroundSound, ImageView btnImgDisableBackGroundSound) {
		owner = optionsPanelClickListener;
        _btnImgEnableBackGroundSound = btnImgEnableBackGroundSound;
        _btnImgDisableBackGroundSound = btnImgDisableBackGroundSound;
    }

	@Override
	public final void onClick(View view) {
        this._btnImgEnableBackGroundSound.setVisibility(View.GONE);
        this._btnImgDisableBackGroundSound.setVisibility(View.VISIBLE);
        DebrisActivity.getSettings(owner.activity).setBackgroundSoundOn(false);
    }
}
