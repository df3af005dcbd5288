/*
 * Click handler for resuming: music restarts and the pause state is toggled, then the pause button
 * slides back in and the pause panel is hidden with false.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ResumeClick implements View.OnClickListener {
	final DebrisActivity activity;
	
	public ResumeClick(DebrisActivity _activity) {
		super();
		this.activity = 	_activity;
	}

	@Override
	public final void onClick(View v) {
		DebrisActivity.resumeMusic(activity);
		DebrisActivity.togglePause(activity);
		DebrisActivity.slideInView(activity, activity._btnPause);
		
		DebrisActivity.hideViewAnimated(activity, activity._pnlPause, false);
	}
}
