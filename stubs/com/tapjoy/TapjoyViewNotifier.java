/*
 * Stand-in for the Tapjoy offers SDK's view callback. The TapjoyConnect stand-in never opens a
 * view, so it never calls this.
 */
package com.tapjoy;

public interface TapjoyViewNotifier {
	void viewWillOpen(int viewType);

	void viewWillClose(int viewType);

	void viewDidOpen(int viewType);

	void viewDidClose(int viewType);
}
