/*
 * Click listener that holds a DebrisActivity and, on any click, passes it to
 * DebrisActivity.returnToHome.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ReturnHomeClick implements View.OnClickListener {
	final DebrisActivity activity;
	
	public ReturnHomeClick(DebrisActivity _activity) {
		super();
		this.activity = 	_activity;
	}
	@Override
	public final void onClick(View v) {
		DebrisActivity.returnToHome(activity);
	}

}
