/*
 * Builds the stage select screen with its purchase buttons. The content panel is cleared and
 * refilled from pnl_stageselect. Its buttons are looked up in the new content and given listeners
 * that share this object's activity. The panel fades in last, once everything is wired.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class StageSelectClickListener implements
        View.OnClickListener {

    final DebrisActivity activity;

    public StageSelectClickListener(DebrisActivity debrisActivity) {
        activity = debrisActivity;
    }

    @Override
    public final void onClick(View v) {

        // Errors while clearing are swallowed so the screen is still built.
        try {
            DebrisActivity.getContentPanel(activity).removeViews(0, DebrisActivity.getContentPanel(activity).getChildCount());
        }
        catch (Exception ignore) {}
        DebrisActivity.setContentPanel(activity, (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.pnl_stageselect, DebrisActivity.getContentPanel(activity)));

        // Once the premium feature is owned, its purchase button is hidden and gets no listener;
        // otherwise clicking it starts the purchase flow.
        if (DebrisActivity.getSettings(activity).startFromAnyUnlockedStage()) {
            //button is to be removed as purchase has been made
            (DebrisActivity.getContentPanel(activity).findViewById(R.id.btnStartFromAnyUnlockedStage)).setVisibility(View.GONE);
        } else {
            //set up on click listener for the specific premium feature
            (DebrisActivity.getContentPanel(activity).findViewById(R.id.btnStartFromAnyUnlockedStage)).setOnClickListener(new StartFromUnlockedPurchaseClickListener(this));
        }

        (DebrisActivity.getContentPanel(activity).findViewById(R.id.btn_buy_coins_3500)).setOnClickListener(new Buy3500CoinsClickListener(this));
        (DebrisActivity.getContentPanel(activity).findViewById(R.id.btn_buy_coins_10000)).setOnClickListener(new Buy10000CoinsClickListener(this));
        (DebrisActivity.getContentPanel(activity).findViewById(R.id.btn_buy_coins_20000)).setOnClickListener(new Buy20000CoinsClickListener(this));


        DebrisActivity.fadeInView(activity, DebrisActivity.getContentPanel(activity));

    }
}
