/*
 * Closes the given dialog and then calls DebrisActivity.notifyTapjoyState with the stored
 * activity; the dismiss comes first, so the dialog is already closing when that call runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class DismissThenOpenClick implements View.OnClickListener {
	final DebrisActivity activity;
	private final AlertDialog dialog;

	public DismissThenOpenClick(DebrisActivity _activity, final AlertDialog _dialog) {
		super();
		this.activity = _activity;
		this.dialog = _dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		DebrisActivity.notifyTapjoyState(activity);
	}

}
