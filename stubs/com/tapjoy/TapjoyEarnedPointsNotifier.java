/*
 * Stand-in for the Tapjoy offers SDK's earned-points callback. The TapjoyConnect stand-in never
 * earns points, so it never calls this.
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
