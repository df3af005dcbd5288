/*
 * Opens the games leaderboard on tap, connecting first when needed. If the stored client is
 * missing or not connected, a tap only builds and connects a new GoogleApiClient with the Plus and
 * Games scopes. Connection results go to LeaderboardConnectionCallbacks and SignInFailedListener,
 * and the leaderboard opens directly only when the stored client is already connected.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import ralnelia.debris.es2.DebrisActivity;

public final class LeaderboardClickListener
  implements View.OnClickListener
{
  final DebrisActivity activity;
  
  public LeaderboardClickListener(DebrisActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    if ((DebrisActivity.getGamesClient(this.activity) == null) || (!DebrisActivity.getGamesClient(this.activity).isConnected()))
    {
      // Popups from the games services are anchored to the activity's root content view.
      DebrisActivity.setGamesClient(this.activity, new GoogleApiClient.Builder(this.activity).addConnectionCallbacks(new LeaderboardConnectionCallbacks(this)).addOnConnectionFailedListener(new SignInFailedListener(this)).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API).addScope(Games.SCOPE_GAMES).setViewForPopups(this.activity.findViewById(android.R.id.content)).build());
      DebrisActivity.getGamesClient(this.activity).connect();
      return;
    }
    // The leaderboard result returns to the activity's onActivityResult under request code 1002.
    this.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(DebrisActivity.getGamesClient(this.activity), "LEADERBOARD_ID_PLACEHOLDER"), 1002);
  }
}
