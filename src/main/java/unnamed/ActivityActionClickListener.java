package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ActivityActionClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public ActivityActionClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
		DebrisActivity.notifyTapjoyState(activity);
	}
}
