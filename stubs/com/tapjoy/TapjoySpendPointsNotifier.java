/*
 * Stand-in for the Tapjoy offers SDK's spend-points callback. The TapjoyConnect stand-in only
 * ever calls getSpendPointsResponseFailed("not connected").
 */
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String errorMessage);
}
