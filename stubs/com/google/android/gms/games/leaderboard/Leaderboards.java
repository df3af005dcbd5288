/*
 * Stand-in for the Play Games leaderboards API (Games.Leaderboards). See Games for how the
 * stand-in answers.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Leaderboards {
	void submitScore(GoogleApiClient client, String leaderboardId, long score);

	Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);
}
