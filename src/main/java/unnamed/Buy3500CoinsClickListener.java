/*
 * Handles the 3500-coin button that StageSelectClickListener wires on the stage select panel. A
 * click only posts a Tapjoy message through the owner's activity.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

final class Buy3500CoinsClickListener implements View.OnClickListener {
    final StageSelectClickListener owner;

    Buy3500CoinsClickListener(StageSelectClickListener stageSelectClickListener) {
        owner = stageSelectClickListener;
    }

    @Override
    public final void onClick(View view) {
        DebrisActivity.postTapjoyMessage(owner.activity, "Buying inappPurchase3500coins");
    }
}
