/*
 * Receives the outcome of a billing purchase flow, such as the one
 * StartFromUnlockedPurchaseClickListener launches. Failures are reported to the activity and stop
 * there. Successes pass through verifyPurchase and are logged. Only the SKU
 * start_off_from_any_unlocked_stage changes state, by alerting the user and storing the premium
 * flag.
 */
package unnamed;

import android.util.Log;

import ralnelia.debris.es2.DebrisActivity;
import ralnelia.debris.util.inappBilling.IabHelper;
import ralnelia.debris.util.inappBilling.IabResult;
import ralnelia.debris.util.inappBilling.Purchase;

public final class IabPurchaseFinishedListener implements
        IabHelper.OnIabPurchaseFinishedListener {
    final DebrisActivity activity;

    public IabPurchaseFinishedListener(DebrisActivity debrisActivity) {
        activity = debrisActivity;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("TAPJOY DEBRIS", "Purchase finished: " + result + ", purchase: "
                + purchase);

        // quit if the billing helper is gone
        if (activity.billingHelper == null) return;

        // This check comes before any use of purchase, which is dereferenced only on success.
        if (result.isFailure()) {
            activity.reportPurchaseError("Error purchasing: " + result);
            return;
        }
        DebrisActivity.verifyPurchase(purchase);

        Log.d("TAPJOY DEBRIS", "Purchase successful.");

        // Any other SKU ends here after logging, with no setting changed.
        if (purchase.getSku().equals("start_off_from_any_unlocked_stage")) {

            // bought the premium feature
            Log.d("TAPJOY DEBRIS", "Purchase start_off_from_any_unlocked_stage");
            activity.showAlert("You now have premium feature to start game from any unlocked stage");
            DebrisActivity.getSettings(activity).setStartOffFromAnyUnlockedStage(true);
        }
    }
}
