/*
 * Starts a three-step frame swap: it hides the old frame now, reveals the first frame 100 ms
 * later, and reveals the last frame 100 ms after that.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

public final class ReloadStage1 implements Runnable {
    final DebrisActivity activity;
    public ReloadStage1 (DebrisActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        DebrisActivity.hideFrame(activity, DebrisActivity.getOldFrame(activity));
        new Handler().postDelayed(new ReloadStage2(this), 100L);
    }
}
