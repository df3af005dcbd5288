/*
 * Receives the result of the offer-wall request made from the not-connected dialog and writes
 * either success or the error message to the debug log, with no other effect.
 */
package unnamed;

import android.util.Log;

import com.tapjoy.TapjoyOffersNotifier;

final class NotConnectedOffersNotifier implements TapjoyOffersNotifier {
    final NotConnectedOffersListener parent;
    NotConnectedOffersNotifier(NotConnectedOffersListener parent) {
        this.parent = parent;
    }

    @Override
    public final void getOffersResponse() {
        Log.d("TAPJOY DEBRIS","showOffers succeeded");
    }
    @Override
    public final void getOffersResponseFailed(String errorMessage) {
        Log.d("TAPJOY DEBRIS","showOffers error: " + errorMessage);
    }
}
