/*
 * Second reveal stage: it reveals the first of the five frames it was given and hands the
 * remaining four to the third stage after 50 ms.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

final class LayoutRevealStage2 implements Runnable {
    private final FrameLayout layout1;
    private final FrameLayout layout2;
    private final FrameLayout layout4;
    private final FrameLayout layout5;
    private final FrameLayout layout3;
    final LayoutRevealStage1 parent;
    /**
     * Its layout1 is the first stage's layout2, so each name here is one position behind the
     * matching name in the first stage.
     */
    LayoutRevealStage2(LayoutRevealStage1 parent, FrameLayout layout1, FrameLayout layout2, FrameLayout layout3, FrameLayout layout4,
                       FrameLayout layout5) {
        this.parent = parent;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
    }

    @Override
    public final void run() {
        DebrisActivity.revealFrame(parent.parent.previousStep.previousStep.previousStep.activity, layout1);
        new Handler().postDelayed(new LayoutRevealStage3(this, layout2, layout3, layout4, layout5),50L);
    }
}
