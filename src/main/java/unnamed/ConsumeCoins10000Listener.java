/*
 * Finishes an in-app consume by crediting 10000 coins to the player's settings and showing the
 * activity's coin-credit dialog for that amount.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;
import ralnelia.debris.util.inappBilling.IabHelper;
import ralnelia.debris.util.inappBilling.IabResult;
import ralnelia.debris.util.inappBilling.Purchase;

public final class ConsumeCoins10000Listener implements IabHelper.OnConsumeFinishedListener {
    final DebrisActivity activity;
    public ConsumeCoins10000Listener(DebrisActivity activity) { this.activity = activity; }

    @Override
    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        // With a null billingHelper neither step happens; otherwise the dialog call runs for any
        // result, but coins are added only on success.
        if (activity.billingHelper != null) {
            if (result.isSuccess()) {
                DebrisActivity.getSettings(activity).addtoAccumulatedCoins(10000L);
            }
            DebrisActivity.showCoinCreditDialog(activity, 10000);
        }
    }
}
