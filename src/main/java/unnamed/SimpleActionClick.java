package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class SimpleActionClick implements View.OnClickListener {
	final DebrisActivity activity;
	
	public SimpleActionClick(DebrisActivity _activity) {
		super();
		this.activity = 	_activity;
	}
	@Override
	public final void onClick(View v) {
		DebrisActivity.returnToHome(activity);
	}

}
