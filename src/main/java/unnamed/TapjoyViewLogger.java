/*
 * Logs Tapjoy view lifecycle events under the name the activity gives each view type. Closing a
 * view also requests the current point balance.
 */
package unnamed;

import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyViewNotifier;

import ralnelia.debris.es2.DebrisActivity;

public final class TapjoyViewLogger implements TapjoyViewNotifier {
    final DebrisActivity activity;
    public TapjoyViewLogger(DebrisActivity activity) { this.activity = activity; }
    @Override
    public final void viewWillOpen(int viewType) {
        Log.d("TAPJOY DEBRIS",activity.getViewName(viewType) + " is about to open");
    }

    @Override
    public final void viewWillClose(int viewType) {
        Log.d("TAPJOY DEBRIS",activity.getViewName(viewType) + " is about to close");
    }

    @Override
    public final void viewDidOpen(int viewType) {
        Log.d("TAPJOY DEBRIS",activity.getViewName(viewType) + " did open");
    }

    @Override
    public final void viewDidClose(int viewType) {
        Log.d("TAPJOY DEBRIS",activity.getViewName(viewType) + " did close");
        // The activity is passed as the receiver of the balance reply, so each close leads to a
        // points callback on it.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(activity);
    }
}
