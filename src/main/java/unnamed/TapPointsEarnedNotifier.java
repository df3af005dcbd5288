/*
 * Receives Tapjoy's earned-points callback for an activity; earnedTapPoints leaves coins, settings
 * and the screen unchanged.
 */
package unnamed;

import com.tapjoy.TapjoyEarnedPointsNotifier;

import ralnelia.debris.es2.DebrisActivity;

public final class TapPointsEarnedNotifier implements TapjoyEarnedPointsNotifier {
    final DebrisActivity activity;
    public TapPointsEarnedNotifier(DebrisActivity activity) { this.activity = activity; }

    @Override
    public final void earnedTapPoints(int amount) {
    }
}
