/*
 * Second swap step: it reveals the activity's first frame, then schedules the final step for 100
 * ms later.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

final class ReloadStage2 implements Runnable {
	final ReloadStage1 parent;
	ReloadStage2(ReloadStage1 parent) { this.parent = parent; }
	@Override
	public final void run() {
		DebrisActivity.revealFrame(parent.activity, DebrisActivity.getFirstFrame(parent.activity));
		new Handler().postDelayed(new ReloadStage3(this), 100L);
	}
}
