/*
 * Click handler that forwards each tap to DebrisActivity.collectDailyReward, passing the activity
 * it stored at construction; it keeps no other state.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class CollectDailyRewardClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public CollectDailyRewardClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
    }

	@Override
	public final void onClick(View v) {

        DebrisActivity.collectDailyReward(activity);

	}
}
