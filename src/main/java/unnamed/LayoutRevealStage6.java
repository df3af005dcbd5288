/*
 * Sixth reveal stage: it reveals the final frame of the six and waits 100 ms, twice the usual gap,
 * before running the last stage.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

final class LayoutRevealStage6 implements Runnable {

    /**
     * The only frame still unrevealed, passed on from the fifth stage.
     */
    private final FrameLayout layout1;
    final LayoutRevealStage5 parent;
    LayoutRevealStage6(LayoutRevealStage5 parent, FrameLayout layout1) {
        this.parent = parent;
        this.layout1 = layout1;
    }

    @Override
    public final void run() {
        DebrisActivity.revealFrame(parent.parent.parent.parent.parent.parent.previousStep.previousStep.previousStep.activity, layout1);
        new Handler().postDelayed(new LayoutRevealStage7(this), 100L);
    }
}
