/*
 * Closes the earned-coins dialog when its only visible button is tapped; it holds the dialog that
 * EarnedCoinsDialogRunnable created and dismisses just that one.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class EarnedCoinsDialogDismissListener implements View.OnClickListener {
    final EarnedCoinsDialogRunnable parent;
    private final AlertDialog dialog;
    EarnedCoinsDialogDismissListener(EarnedCoinsDialogRunnable parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
