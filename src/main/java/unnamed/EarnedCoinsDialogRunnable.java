/*
 * Builds and shows a one-button dialog that tells the player how many coins were collected, or
 * that there were none. It inflates the shared message layout, fills the text from coins, hides
 * the second button and binds the first to a dismiss listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ralnelia.debris.R;

final class EarnedCoinsDialogRunnable implements Runnable {
	final TapjoySpendPointsHandler parent;
	private final int coins;
	EarnedCoinsDialogRunnable(TapjoySpendPointsHandler parent, int coins) {
		this.parent = parent;
		this.coins = coins;
	}

	@Override
	public final void run() {
		final LayoutInflater inflater = (LayoutInflater)parent.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dialog_message,(ViewGroup) parent.activity.findViewById(2130903059));
		final AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
		builder.setView(layout);
		// A count of zero or less picks the nothing-to-collect message; 25 gives "You just earned
		// 25 Tapjoy coins."
		if (coins > 0) {
			((TextView) layout.findViewById(R.id.txtDialogMessage)).setText("You just earned " + String.valueOf(coins) + " Tapjoy coins.");
		}
		else {
			((TextView) layout.findViewById(R.id.txtDialogMessage)).setText("You have no free coins to collect from Tapjoy.");
		}
		layout.findViewById(R.id.btnDialogSecond).setVisibility(View.GONE);
		final AlertDialog dialog = builder.create();
		dialog.setIcon(null);
		dialog.show();
		// The listener is bound after create because it needs the dialog it will dismiss.
		layout.findViewById(R.id.btnDialogFirst).setOnClickListener(new EarnedCoinsDialogDismissListener(this, dialog));
	}
}
