/*
 * Opens this app's store listing, built from the package name. The market-scheme intent is tried
 * first. If no installed app handles it and startActivity throws ActivityNotFoundException, the
 * same listing opens as a web page instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class RateAppClickListener implements
        View.OnClickListener {
    final DebrisActivity activity;

    public RateAppClickListener(DebrisActivity debrisActivity) {
        activity = debrisActivity;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
        	activity.startActivity(goToMarket);
        }
        catch (ActivityNotFoundException activityNotFound) {
        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
