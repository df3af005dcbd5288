/*
 * Dismisses the exit panel by hiding its inner panel with an animation, toggling pause and hiding
 * the outer panel.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ExitPanelClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public ExitPanelClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
    	DebrisActivity.hideViewAnimated(activity, activity._pnlExitInner,true);
    	DebrisActivity.togglePause(activity);
        activity._pnlExit.setVisibility(View.GONE);
        // When the pause panel is not showing but the pause button is, togglePause runs a second
        // time, so this click toggles pause twice in that state.
        if (!(activity._pnlPause.getVisibility() == View.VISIBLE)) {
        	if (activity._btnPause.getVisibility() == View.VISIBLE) {
        		DebrisActivity.togglePause(activity);
        	}
        }
    }
}
