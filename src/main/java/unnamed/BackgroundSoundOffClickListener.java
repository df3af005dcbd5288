package unnamed;

import android.view.View;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class BackgroundSoundOffClickListener implements View.OnClickListener {
	final OptionsPanelClickListener owner;
    private final ImageView _btnImgDisableBackGroundSound;
    private final ImageView _btnImgEnableBackGroundSound;

    BackgroundSoundOffClickListener(OptionsPanelClickListener optionsPanelClickListener, ImageView btnImgDisableBackGroundSound, ImageView btnImgEnableBackGroundSound) {
		owner = optionsPanelClickListener;
        _btnImgDisableBackGroundSound = btnImgDisableBackGroundSound;
        _btnImgEnableBackGroundSound = btnImgEnableBackGroundSound;
    }

	@Override
	public final void onClick(View view) {
        this._btnImgDisableBackGroundSound.setVisibility(View.GONE);
        this._btnImgEnableBackGroundSound.setVisibility(View.VISIBLE);
        DebrisActivity.getSettings(owner.activity).setBackgroundSoundOn(false);
    }
}
