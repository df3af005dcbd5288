/*
 * Pauses the game and shows the pause panel. Music is suspended, pause toggled and the pause
 * button hidden. The pause panel's controls are then set from stored settings before the panel
 * fades in.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class PauseClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public PauseClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
        DebrisActivity.suspendMusic(activity);
        DebrisActivity.togglePause(activity);
    	//disappear pause button
    	DebrisActivity.hideViewAnimated(activity, activity._btnPause,false);
    	// Option buttons 1 and 2 mirror background sound, and 3 and 4 mirror sound effects, with
    	// one button of each pair visible.
    	if (DebrisActivity.getSettings(activity).isBackgroundSoundOn()) {
    		DebrisActivity.getBtnOption1(activity).setVisibility(View.VISIBLE);
    		DebrisActivity.getBtnOption2(activity).setVisibility(View.GONE);
    	} else {
    		DebrisActivity.getBtnOption2(activity).setVisibility(View.VISIBLE);
    		DebrisActivity.getBtnOption1(activity).setVisibility(View.GONE);
    	}
        //set option button driven by stored setting
    	if (DebrisActivity.getSettings(activity).isSoundEffectsOn()) {
    		DebrisActivity.getBtnOption3(activity).setVisibility(View.VISIBLE);
    		DebrisActivity.getBtnOption4(activity).setVisibility(View.GONE);
    	} else {
    		DebrisActivity.getBtnOption4(activity).setVisibility(View.VISIBLE);
    		DebrisActivity.getBtnOption3(activity).setVisibility(View.GONE);
    	}
        //set up motion sensitivity
    	DebrisActivity.getSensitivitySeekBar(activity).setProgress(DebrisActivity.getSettings(activity).getMotionSensitivity());
        DebrisActivity.getSensitivitySeekBar(activity).setOnSeekBarChangeListener(new PauseMotionSensitivityListener(this));
    	DebrisActivity.fadeInView(activity, activity._pnlPause);
    }
}
