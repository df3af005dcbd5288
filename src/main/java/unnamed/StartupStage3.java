/*
 * Last step, run 200 ms after the old frame was hidden: it reveals the activity's last frame and
 * schedules nothing more.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class StartupStage3 implements Runnable {
    final StartupStage2 parent;
    StartupStage3(StartupStage2 parent) { this.parent = parent; }
    @Override
    public final void run() {
        DebrisActivity.revealFrame(parent.parent.activity, DebrisActivity.getLastFrame(parent.parent.activity));
    }
}
