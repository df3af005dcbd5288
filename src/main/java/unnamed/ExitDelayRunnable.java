/*
 * Posted by ExitConfirmClickListener. It runs the activity's superclass back-press path, then
 * kills its own process, so nothing after it runs.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class ExitDelayRunnable implements Runnable {
	final ExitConfirmClickListener owner;

    ExitDelayRunnable(ExitConfirmClickListener exitConfirmClickListener) {
		owner = exitConfirmClickListener;
	}

	@Override
	public final void run() {
        DebrisActivity.invokeSuperOnBackPressed(owner.activity);
    	//terminate the app directly
    	android.os.Process.killProcess(android.os.Process.myPid());
	}
}
