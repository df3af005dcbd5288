/*
 * Stand-in for the Tapjoy offers SDK's offer-wall callback. The TapjoyConnect stand-in only ever
 * calls getOffersResponseFailed("not connected").
 */
package com.tapjoy;

public interface TapjoyOffersNotifier {
	void getOffersResponse();

	void getOffersResponseFailed(String errorMessage);
}
