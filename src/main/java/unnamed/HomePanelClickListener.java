/*
 * Goes back to the home panel. It clears the content panel's children, hides the overlay panel,
 * loads the home panel and fades the content panel in.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class HomePanelClickListener implements
        View.OnClickListener {
	final DebrisActivity activity;

	public HomePanelClickListener(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void onClick(View v) {
        // Exceptions from clearing are swallowed so the remaining steps still run.
        try {
            DebrisActivity.getContentPanel(activity).removeViews(0, DebrisActivity.getContentPanel(activity).getChildCount());
        }
        catch (Exception ignore) {}
        DebrisActivity.getOverlayPanel(activity).setVisibility(View.GONE);
    	activity.loadHomePanel();
        DebrisActivity.fadeInView(activity, DebrisActivity.getContentPanel(activity));
    }
}
