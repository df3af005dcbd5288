package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class OptionClickListener10 implements View.OnClickListener {
    final DebrisActivity activity;
    public OptionClickListener10(DebrisActivity activity) { this.activity = activity; }

    /**
     * A click on the bound view always selects option 10.
     */
    @Override
    public final void onClick(View v) {
        DebrisActivity.selectOption(activity, 10);
    }
}
