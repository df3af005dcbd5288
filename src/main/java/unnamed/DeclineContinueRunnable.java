package unnamed;

import ralnelia.debris.es2.DebrisActivity;

public final class DeclineContinueRunnable implements Runnable {
    final DebrisActivity activity;
    public DeclineContinueRunnable(DebrisActivity activity) { this.activity = activity; }

    /**
     * The overlay is hidden with false, unlike the true passed on the continue path, and then the
     * game ends.
     */
    @Override
    public final void run() {
        DebrisActivity.hideViewAnimated(activity, DebrisActivity.getContinuePanel(activity), false);
        DebrisActivity.endGame(activity);
    }
}
