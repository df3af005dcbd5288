/*
 * Launches DebrisActivity from the stored Settings and checks the two reward flows. The first
 * checks the first-run guide, stepped through with its next button, and then the download reward
 * panel. The second checks that, once the first run is past, the daily reward pays on the first
 * launch of the day only.
 */
package ralnelia.debris.es2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ralnelia.debris.R;
import ralnelia.debris.common.Settings;

/** The newbie guide with its download reward, and the daily reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FirstRunTest {

	/**
	 * Reads the same stored preferences as the activity, so coin totals can be checked from
	 * outside it.
	 */
	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	@Test
	public void theGuideRunsFourPagesAndPaysFiveHundredOnce() {
		DebrisActivity activity = GameHost.launch();
		GameHost.frames(activity, 20);
		TextView counter = (TextView) activity.findViewById(R.id.txtGuideCounter);
		assertEquals("1/4", counter.getText().toString());
		// Four clicks step past page 4 of 4, and the end of the guide pays 500 coins and clears
		// the first-run flag.
		for (int page = 2; page <= 5; page++) {
			activity.findViewById(R.id.btnGuideNext).performClick();
			GameHost.idle(200);
		}
		assertEquals(500, settings.getAccumulatedCoins());
		assertFalse(settings.isFirstTimeGameIsLoaded());
		assertTrue(activity._pnlDownloadReward.isShown());
		activity.findViewById(R.id.btnCollectDownload).performClick();
		GameHost.idle(500);
		assertTrue(activity.findViewById(R.id.btnPlay).isShown());
		// Collecting the download reward adds nothing more, so the total stays 500.
		assertEquals(500, settings.getAccumulatedCoins());
	}

	@Test
	public void theDailyRewardPaysOneHundredOnceADay() {
		settings.setFirstTimeGameIsLoaded(false);
		DebrisActivity activity = GameHost.launch();
		GameHost.frames(activity, 20);
		// The daily 100 is credited at launch, before collect is pressed, and the label shows 100
		// after a second.
		assertEquals(100, settings.getAccumulatedCoins());
		assertTrue(activity._pnlDailyReward.isShown());
		GameHost.idle(1000);
		assertEquals("100", activity._lblDailyReward.getText().toString());
		activity.findViewById(R.id.btnCollectDaily).performClick();
		GameHost.idle(1500);
		assertTrue(activity.findViewById(R.id.btnPlay).isShown());

		// A second launch on the same day neither pays again nor shows the panel.
		DebrisActivity again = GameHost.launch();
		GameHost.frames(again, 20);
		assertEquals(100, settings.getAccumulatedCoins());
		assertFalse(again._pnlDailyReward.isShown());
	}
}
