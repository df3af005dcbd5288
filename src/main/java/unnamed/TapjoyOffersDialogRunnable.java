/*
 * Shows a two-button dialog that explains the coin offers before the player leaves for Tapjoy. The
 * first button closes it and opens the offer wall, and the second only closes it. Both listeners
 * take the created dialog, so they are bound after create.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class TapjoyOffersDialogRunnable implements Runnable {
	final DebrisActivity activity;
	public TapjoyOffersDialogRunnable(DebrisActivity activity) { this.activity = activity; }

	@Override
	public final void run() {
		final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dialog_message,(ViewGroup) activity.findViewById(2130903059));
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(layout);

		((TextView) layout.findViewById(R.id.txtDialogMessage)).setText("You are being taken to Tapjoy, where you can watch videos and download apps in exchange of coins. No money is required.");

		// This is set explicitly; the other dialogs built from the same layout set this button to
		// GONE.
		layout.findViewById(R.id.btnDialogSecond).setVisibility(View.VISIBLE);
		final AlertDialog dialog = builder.create();
		dialog.setIcon(null);
		dialog.show();
		layout.findViewById(R.id.btnDialogFirst).setOnClickListener(new OffersButtonListener(this, dialog));
		layout.findViewById(R.id.btnDialogSecond).setOnClickListener(new DismissDialogListener(this, dialog));
	}
}
