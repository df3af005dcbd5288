/*
 * Loads the session results panel, then 10 ms later lets SessionResultsStep2 fade in the button
 * bar and reset the continue count to 0.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

public final class SessionResultsRunnable implements Runnable {
	final DebrisActivity activity;
	public SessionResultsRunnable(DebrisActivity _activity) {
		super();
		this.activity = _activity;
	}

	@Override
	public final void run() {
		activity.loadSessionResultsPanel();
		
		new Handler().postDelayed(new SessionResultsStep2(this), 10L);
		
	}

}
