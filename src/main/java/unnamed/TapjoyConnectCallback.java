/*
 * Reports the result of the Tapjoy connection to the activity. Each callback records the connected
 * flag first and then calls the matching activity handler, so that handler already sees the new
 * flag.
 */
package unnamed;

import com.tapjoy.TapjoyConnectNotifier;

import ralnelia.debris.es2.DebrisActivity;

public final class TapjoyConnectCallback implements
        TapjoyConnectNotifier {
    final DebrisActivity activity;

    public TapjoyConnectCallback(DebrisActivity debrisActivity) {
        activity = debrisActivity;
    }

    @Override
    public final void connectSuccess() {
        DebrisActivity.setTapjoyConnected(activity, true);
        activity.onTapjoyConnectSuccess();
    }

    @Override
    public final void connectFail() {
        DebrisActivity.setTapjoyConnected(activity, false);
        activity.onTapjoyConnectFail();
    }
}
