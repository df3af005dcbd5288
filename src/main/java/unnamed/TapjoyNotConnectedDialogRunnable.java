/*
 * Shows a one-button notice that Tapjoy is not connected while still offering free coins. It
 * inflates the shared message layout, sets the fixed text, hides the second button and binds the
 * first to a listener that closes this dialog and opens the offer wall.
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

public final class TapjoyNotConnectedDialogRunnable implements Runnable {
    final DebrisActivity activity;
    public TapjoyNotConnectedDialogRunnable(DebrisActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_message,(ViewGroup) activity.findViewById(2130903059));
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);

        ((TextView) layout.findViewById(R.id.txtDialogMessage)).setText("You are not connected to Tapjoy. You can still go and get free coins. They will be available when connected");

        layout.findViewById(R.id.btnDialogSecond).setVisibility(View.GONE);
        final AlertDialog dialog = builder.create();
        dialog.setIcon(null);
        dialog.show();
        // This is bound only after create, since the listener needs the dialog instance to dismiss
        // it.
        layout.findViewById(R.id.btnDialogFirst).setOnClickListener(new NotConnectedOffersListener(this, dialog));
    }
}
