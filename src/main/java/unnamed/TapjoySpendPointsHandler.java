/*
 * Handles the reply to a Tapjoy spend-points request for a fixed coin count. On success it credits
 * that count to the player's settings and shows the earned-coins dialog; a failure is only logged.
 */
package unnamed;

import android.util.Log;

import com.tapjoy.TapjoySpendPointsNotifier;

import ralnelia.debris.common.Settings;
import ralnelia.debris.es2.DebrisActivity;

public final class TapjoySpendPointsHandler implements TapjoySpendPointsNotifier {
    final DebrisActivity activity;
    private final int coins;

    public TapjoySpendPointsHandler(DebrisActivity activity, int coins) {
        this.activity = activity;
        this.coins = coins;
    }

    @Override
    public final void getSpendPointsResponse(String currencyName, int pointTotal) {
        // Zero or fewer coins means no credit, no log and no dialog.
        if (coins > 0) {
            Log.d("TAPJOY DEBRIS","NewTotal: " + String.valueOf(pointTotal));
            final Settings settings = DebrisActivity.getSettings(activity);
            // add the coins
            settings.addtoAccumulatedCoins(coins);
            Log.d("TAPJOY DEBRIS","Added to accumulated coins " + String.valueOf(pointTotal) + " coins");
            // present an alert dialog notifying the player of the coins earned
            activity.runOnUiThread(new EarnedCoinsDialogRunnable(this, coins));
        }
    }
    @Override
    public final void getSpendPointsResponseFailed(String errorMessage) {
        Log.d("TAPJOY DEBRIS","Error: " + errorMessage);
    }
}
