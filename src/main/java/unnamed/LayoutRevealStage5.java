/*
 * Fifth reveal stage: it reveals the first of its two frames and schedules the sixth stage with
 * the remaining frame 50 ms later.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

final class LayoutRevealStage5 implements Runnable {
    private final FrameLayout layout1;
    private final FrameLayout layout2;
    final LayoutRevealStage4 parent;
    LayoutRevealStage5(LayoutRevealStage4 parent, FrameLayout layout1, FrameLayout layout2) {
        this.parent = parent;
        this.layout1 = layout1;
        this.layout2 = layout2;
    }

    @Override
    public final void run() {
        // Four parent links reach the first stage; the fifth reaches its parent, and the activity
        // is taken from there.
        DebrisActivity.revealFrame(parent.parent.parent.parent.parent.previousStep.previousStep.previousStep.activity, layout1);
        new Handler().postDelayed(new LayoutRevealStage6(this, layout2), 50L);
    }
}
