/*
 * Posts and logs a notice, then starts the billing purchase flow for
 * start_off_from_any_unlocked_stage. The result goes to the activity's purchaseListener, which
 * checks for this same SKU.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

final class StartFromUnlockedPurchaseClickListener implements View.OnClickListener {
    final StageSelectClickListener owner;

    StartFromUnlockedPurchaseClickListener(StageSelectClickListener stageSelectClickListener) {
        owner = stageSelectClickListener;
    }

    @Override
    public final void onClick(View view) {

        DebrisActivity.postTapjoyMessage(owner.activity, "launching purchase flow for startFromAnyUnlockedStage.");
        Log.d("TAPJOY DEBRIS", "launching purchase flow for startFromAnyUnlockedStage.");
        // billingHelper must be set before this click, because it is used here without a null
        // check.
        owner.activity.billingHelper.launchPurchaseFlow(owner.activity, "start_off_from_any_unlocked_stage", 31415, owner.activity.purchaseListener, "");

    }
}
