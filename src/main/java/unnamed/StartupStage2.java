/*
 * Middle step: it reveals the first frame, reaching the activity through the first stage, and
 * queues the last step 100 ms later.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

final class StartupStage2 implements Runnable {
    final StartupStage1 parent;
    StartupStage2(StartupStage1 parent) { this.parent = parent; }
    @Override
    public final void run() {
        DebrisActivity.revealFrame(parent.activity, DebrisActivity.getFirstFrame(parent.activity));
        new Handler().postDelayed(new StartupStage3(this), 100L);
    }
}
