/*
 * Closes the given dialog and returns to the home panel. The content panel's children are removed,
 * the home panel is loaded and the content panel fades in.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class DialogDismissClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;
	private final AlertDialog dialog;

	public DialogDismissClickListener(DebrisActivity debrisActivity, AlertDialog d) {
		activity = debrisActivity;
        dialog = d;
    }

	@Override
	public final void onClick(final View v) {
    	dialog.dismiss();
    	// Any exception while clearing is swallowed so the home panel still loads; with no
    	// children this removes nothing.
    	try {
    		DebrisActivity.getContentPanel(activity).removeViews(0, DebrisActivity.getContentPanel(activity).getChildCount());
    	}
    	catch (Exception ignore) {}
    	activity.loadHomePanel();
        DebrisActivity.fadeInView(activity, DebrisActivity.getContentPanel(activity));
    }
}
