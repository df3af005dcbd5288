/*
 * Stand-in for the Tapjoy offers SDK's video callback. The TapjoyConnect stand-in never plays a
 * video, so it never calls this.
 */
package com.tapjoy;

public interface TapjoyVideoNotifier {
	void videoStart();

	void videoComplete();

	void videoError(int statusCode);
}
