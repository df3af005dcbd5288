/*
 * On click, hides the overlay panel first and then shows the stage select screen, using only the
 * stored activity.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ReturnToMenuClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public ReturnToMenuClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
    	//return to stage select
        DebrisActivity.getOverlayPanel(activity).setVisibility(View.GONE);
        DebrisActivity.showStageSelect(activity);
    }
}
