/*
 * Handles the first button of the offers dialog: it closes the dialog, then asks the Tapjoy
 * connect instance to show offers and logs the outcome through OffersResponseNotifier.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.tapjoy.TapjoyConnect;

final class OffersButtonListener implements View.OnClickListener {
	final TapjoyOffersDialogRunnable parent;
	private final AlertDialog dialog;
	OffersButtonListener(TapjoyOffersDialogRunnable parent, AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		TapjoyConnect.getTapjoyConnectInstance().showOffers(new OffersResponseNotifier(this));
	}
}
