/*
 * Tests HighScoresDataSource on the Robolectric application's database, opened before each test
 * and closed after it. The tests cover the best score per level, the total of those bests, and the
 * top-ten list padded to ten rows.
 */
package ralnelia.debris.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralnelia.debris.datamodel.ScoreModel;

@RunWith(RobolectricTestRunner.class)
public class HighScoresDataSourceTest {

	private HighScoresDataSource scores;

	@Before
	public void setUp() {
		scores = new HighScoresDataSource(RuntimeEnvironment.getApplication());
		scores.open();
	}

	@After
	public void tearDown() {
		scores.close();
	}

	@Test
	public void keepsTheBestScorePerLevel() {
		scores.createScore(100, 1, 30);
		scores.createScore(300, 1, 20);
		scores.createScore(200, 1, 10);
		scores.createScore(50, 3, 40);

		// Level 1 keeps 300 out of 100, 300 and 200; level 2 has no score and gives null.
		assertEquals(300, scores.getHighestScore(1).ScoreValue);
		assertNull(scores.getHighestScore(2));
		// second sums the per-level bests, 300 + 50 = 350, while first comes out as 3.
		Pair<Integer, Integer> total = scores.getTotalHighestScore();
		assertEquals(3, (int) total.first);
		assertEquals(350, (int) total.second);
	}

	@Test
	public void listsTheTopTenBestFirst() {
		for (int s = 1; s <= 12; s++)
			scores.createScore(s * 10, 1, 0);

		// The twelve scores 10 to 120 are cut to ten, highest first, so the tenth is 30.
		List<ScoreModel> top = scores.getAllScores();
		assertEquals(10, top.size());
		assertEquals(120, top.get(0).ScoreValue);
		assertEquals(30, top.get(9).ScoreValue);
	}

	@Test
	public void padsAShortListToTenEmptyRows() {
		scores.createScore(500, 2, 0);

		// One real score is followed by nine empty rows with score 0, and the tenth row's Id is
		// 10.
		List<ScoreModel> top = scores.getAllScores();
		assertEquals(10, top.size());
		assertEquals(500, top.get(0).ScoreValue);
		assertEquals(0, top.get(1).ScoreValue);
		assertEquals(10, top.get(9).Id);
	}
}
