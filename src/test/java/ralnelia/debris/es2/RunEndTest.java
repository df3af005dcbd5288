/*
 * Starts stage 1 with 150 coins, then drives the run to its end by reporting event codes to the GL
 * surface. It reads the outcome back from the views, the Settings and the high-score database. The
 * tests rely on the clock waits between steps and on the ship count parsed from the lives label.
 */
package ralnelia.debris.es2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ralnelia.debris.R;
import ralnelia.debris.common.Settings;
import ralnelia.debris.db.HighScoresDataSource;

/** Level completion, losing the ships, the continue offer and the session results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RunEndTest {

	private Settings settings;
	private DebrisActivity activity;

	@Before
	public void playStageOne() {
		// The coins are written through a separate Settings before launch, so the activity's own
		// Settings starts with 150 coins. The coin checks below count from that figure.
		new Settings(RuntimeEnvironment.getApplication()).setAccumulatedCoins(150);
		activity = GameHost.launchToHome();
		settings = DebrisActivity.getSettings(activity);
		activity.findViewById(R.id.btnPlay).performClick();
		GameHost.frames(activity, 20);
		activity.findViewById(R.id.frmStage1).performClick();
		GameHost.idle(3700);
		GameHost.frames(activity, 3);
	}

	/**
	 * Each event goes in with a null payload; the 10 ms idle lets any UI work it posts run before
	 * the next check.
	 */
	private void report(int code) {
		DebrisActivity.getGlSurface(activity).reportEvent(code, null);
		GameHost.idle(10);
	}

	private int ships() {
		// Drops the label's first six characters and parses the rest, so the label must end in a
		// bare number after a six-character prefix or this throws.
		return Integer.parseInt(((TextView) activity.findViewById(R.id.txtLives)).getText().toString().substring(6));
	}

	private void loseAllShips() {
		// Loops until the label reads 0 or less, so it never returns if report(100) stops lowering
		// the count.
		while (ships() > 0) {
			report(100);
		}
	}

	@Test
	public void completingALevelShowsTheResultsPaysTheAwardAndUnlocksTheNextStage() {
		report(122);
		report(500);
		report(201);
		assertTrue(activity._pnlCenterResults.isShown());
		assertTrue(((TextView) activity._pnlCenterResults.findViewById(R.id.txtResults)).getText().toString()
				.contains("Rocks 1"));
		assertEquals(2, settings.getHighestUnlockedStage());
		GameHost.idle(5100);
		// 150 seeded plus a 200-coin award, paid once the 5.1 s wait is over.
		assertEquals(350, settings.getAccumulatedCoins());
		assertEquals(10 + DebrisActivity.getDistance(activity), settings.getBestScore());
		// The next stage starts by itself when the award is over.
		GameHost.idle(2600);
		assertEquals("Stage 2", ((TextView) activity._pnlGauge).getText().toString());
	}

	@Test
	public void theContinueCostsCoinsAndDecliningItEndsInTheStoredSessionResults() {
		report(122);
		loseAllShips();
		View offer = DebrisActivity.getContinuePanel(activity);
		assertTrue(offer.isShown());
		assertTrue(DebrisActivity.getGlSurface(activity).getRenderer().isPaused());
		activity.findViewById(R.id.btnContinue).performClick();
		// A continue costs 100 of the 150 seeded coins.
		assertEquals(50, settings.getAccumulatedCoins());
		GameHost.idle(3100);
		GameHost.frames(activity, 3);
		assertEquals(5, ships());
		assertFalse(offer.isShown());
		assertFalse(DebrisActivity.getGlSurface(activity).getRenderer().isPaused());

		// Fifty coins pay no second continue: the run ends in its results.
		loseAllShips();
		GameHost.idle(500);
		View results = DebrisActivity.getContentPanel(activity).findViewById(R.id.txtResults);
		assertTrue(results.isShown());
		// The same score is checked in three places: Settings, the database's first entry and the
		// first row of the results list.
		long score = 10 + DebrisActivity.getDistance(activity);
		assertEquals(score, settings.getBestScore());
		HighScoresDataSource scores = new HighScoresDataSource(activity);
		scores.open();
		assertEquals(score, scores.getHighestScore(1).ScoreValue);
		scores.close();
		ListView list = (ListView) DebrisActivity.getContentPanel(activity).findViewById(R.id.lstScores);
		assertEquals(String.valueOf(score), ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.ScoreRowScore)).getText().toString());
	}
}
