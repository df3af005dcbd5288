/*
 * Starts a staggered reveal of six frames. This stage reveals the first frame and schedules the
 * next stage 50 ms later with the rest, and each stage repeats this until the activity's last
 * frame appears. If this stage runs at 0 ms, the frames show at 0, 50, 100, 150, 200 and 250 ms,
 * and the last frame at 350 ms.
 */
package unnamed;

import android.os.Handler;
import android.widget.FrameLayout;

import ralnelia.debris.es2.DebrisActivity;

final class LayoutRevealStage1 implements Runnable {
    private final FrameLayout layout1;
    private final FrameLayout layout2;
    private final FrameLayout layout4;
    private final FrameLayout layout5;
    private final FrameLayout layout6;
    private final FrameLayout layout3;
    final FrameFadeStep4 parent;
    LayoutRevealStage1(FrameFadeStep4 parent, FrameLayout layout1, FrameLayout layout2, FrameLayout layout3, FrameLayout layout4,
                       FrameLayout layout5, FrameLayout layout6) {
        this.parent = parent;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
    }

    @Override
    public final void run() {
        DebrisActivity.revealFrame(parent.previousStep.previousStep.previousStep.activity, layout1);
        new Handler().postDelayed(new LayoutRevealStage2(this, layout2, layout3, layout4, layout5, layout6), 50L);
    }
}
