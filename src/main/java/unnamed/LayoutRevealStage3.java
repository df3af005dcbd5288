/*
 * Third reveal stage: it reveals the first of its four frames, then 50 ms later passes the other
 * three to the fourth stage.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

final class LayoutRevealStage3 implements Runnable {
    private final FrameLayout layout1;
    private final FrameLayout layout2;
    private final FrameLayout layout4;
    private final FrameLayout layout3;
    final LayoutRevealStage2 parent;
    LayoutRevealStage3(LayoutRevealStage2 parent, FrameLayout layout1, FrameLayout layout2, FrameLayout layout3, FrameLayout layout4) {
        this.parent = parent;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
    }

    @Override
    public final void run() {
        // The activity is reached from the first stage's parent through the parent links, the same
        // path every stage uses.
        DebrisActivity.revealFrame(parent.parent.parent.previousStep.previousStep.previousStep.activity, layout1);
        new Handler().postDelayed(new LayoutRevealStage4(this, layout2, layout3, layout4),50L);
    }

}
