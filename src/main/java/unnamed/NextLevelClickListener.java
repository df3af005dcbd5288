/*
 * Starts the next stage, then clears the scene's _fromPreviousLevel and _showingLevelCompletion
 * flags. The flags are reset only after startNextStage returns, so that call still sees their old
 * values.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class NextLevelClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public NextLevelClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
        
    	//start next level
        DebrisActivity.startNextStage(activity);
        DebrisActivity.getGlSurface(activity).getRenderer().getScene()._fromPreviousLevel = false;
        DebrisActivity.getGlSurface(activity).getRenderer().getScene()._showingLevelCompletion = false;
    }
}
