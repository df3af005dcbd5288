/*
 * Stand-in for Google Play Games' entry point: the API and scope tokens for GoogleApiClient and
 * the leaderboards API. As the stand-in client never connects, nothing reaches a leaderboard:
 * a submitted score is dropped and the leaderboard intent names no screen.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();
	public static final Leaderboards Leaderboards = new Leaderboards() {
		@Override
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// There is no leaderboard to send the score to.
		}

		@Override
		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent();
		}
	};

	private Games() {
	}
}
