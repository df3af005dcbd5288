/*
 * Handles a failed games-client connection for LeaderboardClickListener by starting the failure's
 * resolution. This happens only if the failure has a resolution and none is already in progress;
 * otherwise nothing is done.
 */
package unnamed;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import ralnelia.debris.es2.DebrisActivity;

final class SignInFailedListener implements
        GoogleApiClient.OnConnectionFailedListener {
	final LeaderboardClickListener owner;

    SignInFailedListener(LeaderboardClickListener leaderboardClickListener) {
		owner = leaderboardClickListener;
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
        if (!DebrisActivity.isResolvingError(owner.activity) && result.hasResolution()) {
            try {
            	// The flag is set before launching, so a further failure during resolution is
            	// ignored. If the intent cannot be sent, the flag is cleared and the client
            	// connects again.
            	DebrisActivity.setResolvingError(owner.activity, true);
                owner.activity.startIntentSenderForResult(result.getResolution().getIntentSender(),
                    		1001, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
            	DebrisActivity.setResolvingError(owner.activity, false);
            	DebrisActivity.getGamesClient(owner.activity).connect();
            }
        }
	}
}
