/*
 * Three-stage panel reveal: it fades in the button bar now, then PanelSwapStep2 slides in the
 * content panel at 100 ms and PanelSwapStep3 slides in the overlay panel at 200 ms.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

public final class PanelSwapRunnable implements Runnable {
	final DebrisActivity activity;
	
	public PanelSwapRunnable(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}

	@Override
	public final void run() {

		DebrisActivity.fadeInView(activity, DebrisActivity.getButtonBar(activity));

		new Handler().postDelayed(new PanelSwapStep2(this), 100L);	
		
	}

}
