/*
 * Runs when an in-app purchase consume finishes: it adds 3500 coins only if the result succeeded,
 * but shows the 3500 coin credit dialog either way.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;
import ralnelia.debris.util.inappBilling.IabHelper;
import ralnelia.debris.util.inappBilling.IabResult;
import ralnelia.debris.util.inappBilling.Purchase;

public final class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	final DebrisActivity activity;
	
	public ConsumeFinishedListener(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}
	@Override
	public final void onConsumeFinished(Purchase purchase, IabResult result) {
		// A null billing helper ends the callback early, so neither the credit nor the dialog
		// happens.
		if (activity.billingHelper == null)
			return;
		if (result.isSuccess()) {
			DebrisActivity.getSettings(activity).addtoAccumulatedCoins(3500L);
		}
		DebrisActivity.showCoinCreditDialog(activity, 3500);
	}

}
