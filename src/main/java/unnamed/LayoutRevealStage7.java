/*
 * Ends the reveal chain by showing the activity's last frame; it takes no frames of its own and
 * schedules nothing further.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class LayoutRevealStage7 implements Runnable {
    final LayoutRevealStage6 parent;
    LayoutRevealStage7(LayoutRevealStage6 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        DebrisActivity.revealFrame(parent.parent.parent.parent.parent.parent.parent.previousStep.previousStep.previousStep.activity, DebrisActivity.getLastFrame(parent.parent.parent.parent.parent.parent.parent.previousStep.previousStep.previousStep.activity));
    }
}
