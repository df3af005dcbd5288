/*
 * Closes the offers dialog from its second button and opens nothing else; the dialog passed in at
 * construction is the one dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final TapjoyOffersDialogRunnable parent;
	private final AlertDialog dialog;
	DismissDialogListener(TapjoyOffersDialogRunnable parent, AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
