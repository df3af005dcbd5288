package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class PauseToggleClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public PauseToggleClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
    }

	@Override
	public final void onClick(View v) {

        DebrisActivity.collectDailyReward(activity);

	}
}
