/*
 * Does the same as MotionSensitivityListener for the pause panel's seek bar. Each change, whether
 * user-made or programmatic, is stored as the motion sensitivity, and the resulting pitch factor
 * is copied into the scene.
 */
package unnamed;

import android.widget.SeekBar;

import ralnelia.debris.es2.DebrisActivity;

final class PauseMotionSensitivityListener implements SeekBar.OnSeekBarChangeListener {
	final PauseClickListener owner;

    PauseMotionSensitivityListener(PauseClickListener pauseClickListener) {
		owner = pauseClickListener;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        DebrisActivity.getSettings(owner.activity).setMotionSensitivity(progress);

        // Must follow the store so getPitchFactor reflects the new sensitivity.
        DebrisActivity.getGlSurface(owner.activity).getRenderer().getScene()._pitchFactor = DebrisActivity.getSettings(owner.activity).getPitchFactor();

    }
}
