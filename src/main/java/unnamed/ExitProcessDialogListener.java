/*
 * Ends the whole app from a dialog button: the dialog is dismissed first, then the current process
 * is killed, so no code after that call runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Process;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ExitProcessDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final DebrisActivity activity;
    public ExitProcessDialogListener(DebrisActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Process.killProcess(Process.myPid());
    }
}
