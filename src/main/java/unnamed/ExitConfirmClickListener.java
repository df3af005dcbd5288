/*
 * Confirms exit by hiding the exit panel, closing the doors and, 600 ms later, running
 * ExitDelayRunnable to end the app. The Handler is built on the click's UI thread, so the runnable
 * runs there.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ExitConfirmClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public ExitConfirmClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
    	DebrisActivity.hideViewAnimated(activity, activity._pnlExit,true);
    	DebrisActivity.closeDoors(activity);
        //slight delay to finish animation before app closes
    	new Handler().postDelayed(new ExitDelayRunnable(this),600);
    }
}
