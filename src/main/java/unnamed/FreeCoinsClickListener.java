/*
 * Click handler that forwards each tap on its view to a static DebrisActivity method, passing
 * along the activity stored at construction.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class FreeCoinsClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public FreeCoinsClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
		DebrisActivity.notifyTapjoyState(activity);
	}
}
