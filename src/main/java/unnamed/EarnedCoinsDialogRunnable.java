package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the earned-coins dialog with the same layout as the Tapjoy dialogs.
 */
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
		final View layout = inflater.inflate(2130903074,(ViewGroup) parent.activity.findViewById(2130903059));
		final AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
		builder.setView(layout);
		// When built from TapjoySpendPointsHandler, coins is always positive, so that caller gets
		// this branch.
		if (coins > 0) {
			((TextView) layout.findViewById(2131230749)).setText("You just earned " + String.valueOf(coins) + " Tapjoy coins.");
		}
		else {
			((TextView) layout.findViewById(2131230749)).setText("You have no free coins to collect from Tapjoy.");
		}
		// The second button is hidden, so only the dismiss button remains.
		layout.findViewById(2131230988).setVisibility(View.GONE);
		final AlertDialog dialog = builder.create();
		dialog.setIcon(null);
		dialog.show();
		// The listener is attached after show(), on a view of the inflated layout.
		layout.findViewById(2131230758).setOnClickListener(new EarnedCoinsDialogDismissListener(this, dialog));
	}
}
