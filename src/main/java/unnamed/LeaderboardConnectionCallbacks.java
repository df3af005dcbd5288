/*
 * Runs once the games client connects for LeaderboardClickListener. The stored best score is
 * submitted if it is above zero, then the leaderboard screen is started for a result with request
 * code 1002. A suspended connection is ignored.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import ralnelia.debris.es2.DebrisActivity;

final class LeaderboardConnectionCallbacks implements
        GoogleApiClient.ConnectionCallbacks {
	final LeaderboardClickListener owner;

    LeaderboardConnectionCallbacks(LeaderboardClickListener leaderboardClickListener) {
		owner = leaderboardClickListener;
	}

	@Override
	public final void onConnected(Bundle connectionHint) {
    	// A best score of zero or below is not submitted, but the leaderboard still opens.
    	if (DebrisActivity.getSettings(owner.activity).getBestScore() > 0) {
    		//submit the players best score to the leaderboard
    		Games.Leaderboards.submitScore(DebrisActivity.getGamesClient(owner.activity), "YOUR_LEADERBOARD_ID", DebrisActivity.getSettings(owner.activity).getBestScore());
    	}
        owner.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(DebrisActivity.getGamesClient(owner.activity), "YOUR_LEADERBOARD_ID"), 1002);
	}

	@Override
	public final void onConnectionSuspended(int i) {
	}
}
