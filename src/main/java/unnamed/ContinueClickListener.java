/*
 * Resumes play once the continue offer is accepted: it restores music, hides the continue panel,
 * restarts the countdown, counts the continue, charges its coin cost outside debug mode and
 * releases a Gun1 powerup into the scene.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import ralnelia.debris.common.Settings;
import ralnelia.debris.es2.DebrisActivity;

public final class ContinueClickListener implements View.OnClickListener {
    final DebrisActivity activity;
    private final ImageView continueButton;

    public ContinueClickListener(DebrisActivity activity, ImageView continueButton) {
        this.activity = activity;
        this.continueButton = continueButton;
    }

    @Override
    public final void onClick(View arg0) {
        DebrisActivity.resumeMusic(activity);
        DebrisActivity.hideViewAnimated(activity, DebrisActivity.getContinuePanel(activity), true);
        continueButton.clearAnimation();
        if (DebrisActivity.getSettings(activity).isBackgroundSoundOn()) {
            DebrisActivity.getCompletionPlayer(activity).stop();
        }
        DebrisActivity.startCountdown(activity);
        DebrisActivity.setContinueCount(activity, DebrisActivity.getContinueCount(activity) + 1);
        if (!(DebrisActivity.isDebugMode(activity))) {
            final Settings settings = DebrisActivity.getSettings(activity);
            // The cost is taken off by adding its negative, so a cost of 300 lowers the
            // accumulated coins by 300. It is read after the continue count has been raised.
            settings.addtoAccumulatedCoins(-(DebrisActivity.getContinueCost(activity)));
        }
        DebrisActivity.getGlSurface(activity).getRenderer().getScene().releasePowerup(Settings.PowerupTypes.Gun1);
    }
}
