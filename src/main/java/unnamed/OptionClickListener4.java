package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class OptionClickListener4 implements View.OnClickListener {
    final DebrisActivity activity;
    public OptionClickListener4(DebrisActivity activity) { this.activity = activity; }

    /**
     * A click on the bound view always selects stage 4.
     */
    @Override
    public final void onClick(View v) {
        DebrisActivity.selectStage(activity, 4);
    }

}
