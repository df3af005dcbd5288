/*
 * Writes each Tapjoy video event to the debug log: start, completion, and errors with their status
 * code. It changes no game state.
 */
package unnamed;

import android.util.Log;

import com.tapjoy.TapjoyVideoNotifier;

import ralnelia.debris.es2.DebrisActivity;

public final class TapjoyVideoLogger implements TapjoyVideoNotifier {
    final DebrisActivity activity;
    public TapjoyVideoLogger(DebrisActivity activity) { this.activity = activity; }

    @Override
    public final void videoStart() {
        Log.d("TAPJOY DEBRIS","video has started");
    }

    @Override
    public final void videoComplete() {
        Log.d("TAPJOY DEBRIS","video has completed");
    }

    @Override
    public final void videoError(int statusCode) {
        Log.d("TAPJOY DEBRIS","there was an error with the video: " + statusCode);
    }
}
