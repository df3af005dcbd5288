/*
 * Calls the activity's clearFlare, then stops the rotation that RewardDownloadClickListener
 * started on the download flare image.
 */
package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ClearFlareClickListener implements
        View.OnClickListener
{
    final DebrisActivity activity;

    public ClearFlareClickListener(DebrisActivity debrisActivity)
    {
        activity = debrisActivity;
    }

    @Override
    public final void onClick(View v)
    {
        DebrisActivity.clearFlare(activity);
        //stop flare
        activity._imgDownloadFlare.clearAnimation();
    }
}
