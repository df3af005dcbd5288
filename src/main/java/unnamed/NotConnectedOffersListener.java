/*
 * Handles the confirm button of the not-connected dialog: it dismisses the dialog, then opens the
 * Tapjoy offer wall with a notifier that only logs the outcome.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.tapjoy.TapjoyConnect;

final class NotConnectedOffersListener implements View.OnClickListener {
	final TapjoyNotConnectedDialogRunnable parent;
	private final AlertDialog dialog;
	NotConnectedOffersListener(TapjoyNotConnectedDialogRunnable parent, AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		TapjoyConnect.getTapjoyConnectInstance().showOffers(new NotConnectedOffersNotifier(this));
	}
}
