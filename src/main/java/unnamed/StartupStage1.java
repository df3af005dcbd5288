/*
 * Runs the same three-step sequence as the reload stages: it hides the old frame at 0 ms, reveals
 * the first frame at 100 ms and the last at 200 ms.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

public final class StartupStage1 implements Runnable {
    final DebrisActivity activity;
    public StartupStage1(DebrisActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        DebrisActivity.hideFrame(activity, DebrisActivity.getOldFrame(activity));
        new Handler().postDelayed(new StartupStage2(this), 100L);
    }
}
