/*
 * Clears the first-time-loaded setting, clears and hides the content panel and hides the second
 * skip button. It then slides in the download reward panel with a sound and a spinning flare,
 * which ClearFlareClickListener later stops. Each click adds 500 coins, and the coin label shows
 * the value addtoAccumulatedCoins returns.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class RewardDownloadClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public RewardDownloadClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
    	DebrisActivity.getSettings(activity).setFirstTimeGameIsLoaded(false);
    	try {
    		DebrisActivity.getContentPanel(activity).removeViews(0, DebrisActivity.getContentPanel(activity).getChildCount());
    	}
    	catch (Exception ignore) {}
    	activity._btnSkip2.setVisibility(View.GONE);
    	DebrisActivity.hideViewAnimated(activity, DebrisActivity.getContentPanel(activity),true);
    	//show download panel with flare
    	DebrisActivity.slideInView(activity, activity._pnlDownloadReward);
    	DebrisActivity.playSound(activity, 30, 1.0f);
    	activity._imgDownloadFlare.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely));
    	//increase number of coins
    	activity._txtCurrentCoins.setText(String.valueOf(DebrisActivity.getSettings(activity).addtoAccumulatedCoins(500)));
    }
}
