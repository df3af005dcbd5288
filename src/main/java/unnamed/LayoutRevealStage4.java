/*
 * Fourth reveal stage: it reveals the first of its three frames and, after 50 ms, hands the last
 * two to the fifth stage.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

final class LayoutRevealStage4 implements Runnable {
    private final FrameLayout layout1;
    private final FrameLayout layout2;
    private final FrameLayout layout3;
    final LayoutRevealStage3 parent;
    LayoutRevealStage4(LayoutRevealStage3 parent, FrameLayout layout1, FrameLayout layout2, FrameLayout layout3) {
        this.parent = parent;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
    }

    @Override
    public final void run() {
        DebrisActivity.revealFrame(parent.parent.parent.parent.previousStep.previousStep.previousStep.activity, layout1);
        // The new Handler posts to the looper of the thread running this stage, so the chain stays
        // on one thread.
        new Handler().postDelayed(new LayoutRevealStage5(this, layout2, layout3), 50L);
    }
}
