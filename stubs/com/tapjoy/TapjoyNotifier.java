/*
 * Stand-in for the Tapjoy offers SDK's point-balance callback. The TapjoyConnect stand-in only
 * ever calls getUpdatePointsFailed("not connected").
 */
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
