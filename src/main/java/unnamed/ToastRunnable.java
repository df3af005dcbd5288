/*
 * Shows a short toast with the given message, centered on screen, using the application context.
 * Run it on a thread with a Looper, such as the UI thread.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import ralnelia.debris.es2.DebrisActivity;

public final class ToastRunnable implements Runnable {
    final DebrisActivity activity;
    private final String message;
    public ToastRunnable(DebrisActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        final Toast toast = Toast.makeText(activity.getApplicationContext(),
                message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
