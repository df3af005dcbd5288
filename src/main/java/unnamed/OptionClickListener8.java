package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class OptionClickListener8 implements View.OnClickListener {
    final DebrisActivity activity;
    public OptionClickListener8(DebrisActivity activity) { this.activity = activity; }

    /**
     * A click on the bound view always selects stage 8.
     */
    @Override
    public final void onClick(View v) {
        DebrisActivity.selectStage(activity, 8);
    }
}
