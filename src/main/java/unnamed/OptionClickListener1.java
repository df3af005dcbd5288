package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

/**
 * Forwards every click to selectStage with the fixed stage number 1.
 */
public final class OptionClickListener1 implements View.OnClickListener {
    final DebrisActivity activity;
    public OptionClickListener1(DebrisActivity activity) { this.activity = activity; }


    @Override
    public final void onClick(View v) {
        DebrisActivity.selectStage(activity, 1);
    }
}
