/*
 * Same consume flow as the 10000 listener but for 20000: coins go to the player's settings and the
 * activity shows its coin-credit dialog.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;
import ralnelia.debris.util.inappBilling.IabHelper;
import ralnelia.debris.util.inappBilling.IabResult;
import ralnelia.debris.util.inappBilling.Purchase;

public final class ConsumeCoins20000Listener implements IabHelper.OnConsumeFinishedListener {
	final DebrisActivity activity;
	public ConsumeCoins20000Listener(DebrisActivity activity) { this.activity = activity; }

	@Override
	public final void onConsumeFinished(Purchase purchase, IabResult result) {
		// A null billingHelper stops both steps; the credit also needs a successful result, while
		// the dialog call does not.
		if (activity.billingHelper != null) {
			if (result.isSuccess()) {
				DebrisActivity.getSettings(activity).addtoAccumulatedCoins(20000L);
			}
			DebrisActivity.showCoinCreditDialog(activity, 20000);
		}
	}
}
