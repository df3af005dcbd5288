/*
 * Handles the result of an in-app inventory query. If the billing helper is null or the query
 * failed, it stops. Otherwise it turns on the stage unlock when that purchase is owned and the
 * setting is still off, and starts an async consume for each coin pack found.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;
import ralnelia.debris.util.inappBilling.IabHelper;
import ralnelia.debris.util.inappBilling.IabResult;
import ralnelia.debris.util.inappBilling.Inventory;
import ralnelia.debris.util.inappBilling.Purchase;

public final class PurchaseInventoryListener implements IabHelper.QueryInventoryFinishedListener {
	final DebrisActivity activity;
	
	public PurchaseInventoryListener(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}
	@Override
	public final void onQueryInventoryFinished(IabResult result,
			Inventory inventory) {

		// This is checked before the result, so a null helper stops even a successful query.
		if (activity.billingHelper == null) 
			return;
		if (result.isFailure()) {
			return;
		}
		// Restore the premium unlock and consume any coin packs still owned
		if (!DebrisActivity.getSettings(activity).startFromAnyUnlockedStage()) {
			Purchase startOffFromAnyUnlockedStage = inventory.getPurchase("start_off_from_any_unlocked_stage");
			if (startOffFromAnyUnlockedStage != null) {
				DebrisActivity.verifyPurchase(startOffFromAnyUnlockedStage);
				DebrisActivity.getSettings(activity).setStartOffFromAnyUnlockedStage(true);
				// The alert appears only while the setting is off, since the outer check skips
				// this block once it is true.
				activity.showAlert("You now have premium feature to start game from any unlocked stage");
			}
		}
			
		Purchase coins3500 = inventory.getPurchase("coins_3500");
		if (coins3500 != null) {
			DebrisActivity.verifyPurchase(coins3500);
			// The three packs are checked independently, so owning several starts several consumes
			// in one pass. No coins are added here; that is left to the listener passed in.
			activity.billingHelper.consumeAsync(inventory.getPurchase("coins_3500"), activity.consumeFirstListener);
		}
		Purchase coins10000 = inventory.getPurchase("coins_10000");
		if (coins10000 != null) {
			DebrisActivity.verifyPurchase(coins10000);
			activity.billingHelper.consumeAsync(inventory.getPurchase("coins_10000"), activity.consumeSecondListener);
		}
		Purchase coins20000 = inventory.getPurchase("coins_20000");
		if (coins20000 != null) {
			DebrisActivity.verifyPurchase(coins20000);
			activity.billingHelper.consumeAsync(inventory.getPurchase("coins_20000"), activity.consumeThirdListener);
		}
		
	}

}
