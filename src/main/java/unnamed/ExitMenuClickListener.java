/*
 * On click, first returns the activity to home and then hides the exit panel with an animation.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ExitMenuClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public ExitMenuClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
    	DebrisActivity.returnToHome(activity);
        DebrisActivity.hideViewAnimated(activity, activity._pnlExit,true);
    }
}
