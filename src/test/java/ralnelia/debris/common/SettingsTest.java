/*
 * Exercises Settings against the Robolectric application's stored preferences: the highest
 * unlocked stage, the coin total, and the pitch factor derived from motion sensitivity.
 */
package ralnelia.debris.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	@Test
	public void highestUnlockedStageOnlyRises() {
		assertEquals(1, settings.getHighestUnlockedStage());
		settings.setHighestUnlockedStage(4);
		settings.setHighestUnlockedStage(2);
		// A new Settings reads what was stored, so 4 survives the later, lower request for 2.
		assertEquals(4, new Settings(RuntimeEnvironment.getApplication()).getHighestUnlockedStage());
	}

	@Test
	public void addedCoinsReturnTheNewTotal() {
		assertEquals(500, settings.addtoAccumulatedCoins(500));
		// A negative amount subtracts, 500 - 100 = 400, and the call returns the new total.
		assertEquals(400, settings.addtoAccumulatedCoins(-100));
		assertEquals(400, settings.getAccumulatedCoins());
	}

	@Test
	public void pitchFactorFollowsMotionSensitivity() {
		assertEquals(0.5f, settings.getPitchFactor(), 1e-6f);
		settings.setMotionSensitivity(100);
		// At the default sensitivity the factor is 0.5, and at a sensitivity of 100 it is 0.8.
		assertEquals(0.8f, settings.getPitchFactor(), 1e-6f);
	}
}
