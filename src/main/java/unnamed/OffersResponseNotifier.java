/*
 * Logs the outcome of the offer-wall request started from the offers dialog: a fixed line on
 * success and the error text on failure. Nothing else changes.
 */
package unnamed;

import android.util.Log;

import com.tapjoy.TapjoyOffersNotifier;

final class OffersResponseNotifier implements TapjoyOffersNotifier {
    final OffersButtonListener parent;
    OffersResponseNotifier(OffersButtonListener parent) {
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
