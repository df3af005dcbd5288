/*
 * Builds the options screen and wires its controls. The content panel is cleared and refilled from
 * pnl_options, then fades in, while the overlay panel slides in 100 ms later. Each sound pair
 * shows the button matching its stored setting, and each button gets a listener that swaps the
 * pair and stores the new value. The seek bar starts at the stored sensitivity. All listeners
 * created here reach the activity through this object's activity field.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class OptionsPanelClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public OptionsPanelClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
    	try {
    		// Errors while clearing are swallowed so the panel is still built.
    		DebrisActivity.getContentPanel(activity).removeViews(0, DebrisActivity.getContentPanel(activity).getChildCount());
    	}
    	catch (Exception ignore) {}
        DebrisActivity.getOverlayPanel(activity).setVisibility(View.GONE);
        //load sub menu panel
    	DebrisActivity.setContentPanel(activity, (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.pnl_options, DebrisActivity.getContentPanel(activity)));
        DebrisActivity.fadeInView(activity, DebrisActivity.getContentPanel(activity));
        //delay to pick up after fade in
    	new Handler().postDelayed(new OptionsPanelDelayRunnable(this),100);
    	
        //set change handlers
    	ImageView btnImgEnableBackGroundSound = ((ImageView)activity._scene.findViewById(R.id.btnEnableBackgroundSound));
        ImageView btnImgDisableBackGroundSound = ((ImageView)activity._scene.findViewById(R.id.btnDisableBackgroundSound));
        ImageView btnImgEnableSoundEffects = ((ImageView)activity._scene.findViewById(R.id.btnEnableSoundEffects));
        ImageView btnImgDisableSoundEffects = ((ImageView)activity._scene.findViewById(R.id.btnDisableSoundEffects));
        SeekBar sensitivitySeekBar = ((SeekBar)activity._scene.findViewById(R.id.volumeBar));
    	//set option button driven by stored setting
    	if (DebrisActivity.getSettings(activity).isBackgroundSoundOn()) {
    		btnImgEnableBackGroundSound.setVisibility(View.VISIBLE);
            btnImgDisableBackGroundSound.setVisibility(View.GONE);
    	} else {
    		btnImgDisableBackGroundSound.setVisibility(View.VISIBLE);
    		btnImgEnableBackGroundSound.setVisibility(View.GONE);
    	}
        //set option button driven by stored setting
    	if (DebrisActivity.getSettings(activity).isSoundEffectsOn()) {
    		btnImgEnableSoundEffects.setVisibility(View.VISIBLE);
            btnImgDisableSoundEffects.setVisibility(View.GONE);
    	} else {
    		btnImgDisableSoundEffects.setVisibility(View.VISIBLE);
    		btnImgEnableSoundEffects.setVisibility(View.GONE);
    	}
    	// The "enable" button, visible while sound is on, gets the listener that turns sound off;
    	// the "disable" button gets the one that turns it on.
    	btnImgEnableBackGroundSound.setOnClickListener(new BackgroundSoundOffClickListener(this, btnImgEnableBackGroundSound, btnImgDisableBackGroundSound));
        btnImgDisableBackGroundSound.setOnClickListener(new BackgroundSoundOnClickListener(this, btnImgDisableBackGroundSound, btnImgEnableBackGroundSound));
        btnImgEnableSoundEffects.setOnClickListener(new SoundEffectsOffClickListener(this, btnImgEnableSoundEffects, btnImgDisableSoundEffects));
        btnImgDisableSoundEffects.setOnClickListener(new SoundEffectsOnClickListener(this, btnImgDisableSoundEffects, btnImgEnableSoundEffects));
        //set up motion sensitivity
        sensitivitySeekBar.setProgress(DebrisActivity.getSettings(activity).getMotionSensitivity());
        // Progress is set before this listener is attached, so the initial value is not written
        // back through MotionSensitivityListener.
        sensitivitySeekBar.setOnSeekBarChangeListener(new MotionSensitivityListener(this));
	}
}
