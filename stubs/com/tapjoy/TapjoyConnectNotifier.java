/*
 * Stand-in for the Tapjoy offers SDK's connect callback. The TapjoyConnect stand-in only ever
 * calls connectFail().
 */
package com.tapjoy;

public interface TapjoyConnectNotifier {
	void connectSuccess();

	void connectFail();
}
