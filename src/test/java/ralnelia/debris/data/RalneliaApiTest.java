/*
 * Runs RalneliaApi's user, score and ranking calls against the local score server that GameHost
 * starts. With the server stopped, each posting call returns false and getScores returns null.
 */
package ralnelia.debris.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralnelia.debris.datamodel.ScoresResultModel;
import ralnelia.debris.es2.GameHost;

/** The score calls against the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RalneliaApiTest {

	@Test
	public void postedUsersAndScoresComeBackRankedWithEachPlayersBest() {
		GameHost.startScoreServer();
		assertTrue(RalneliaApi.setUser(1, "guid-a", "es", "alice"));
		assertTrue(RalneliaApi.setUser(1, "guid-b", "fr", "bob"));
		assertTrue(RalneliaApi.setHighestScore(1, "guid-a", 2, 300));
		assertTrue(RalneliaApi.setHighestScore(1, "guid-b", 3, 500));
		// Alice's later 100 on level 1 is lower than her 300, so her ranked entry keeps 300 at
		// level 2.
		assertTrue(RalneliaApi.setHighestScore(1, "guid-a", 1, 100));

		// Two users give two rows ranked by best score: bob's 500 comes first with rank 1, then
		// alice.
		ScoresResultModel result = RalneliaApi.getScores(1);
		assertEquals(2, result.Scores.size());
		assertEquals("bob", result.Scores.get(0).Username);
		assertEquals(1, result.Scores.get(0).Rank);
		assertEquals("alice", result.Scores.get(1).Username);
		assertEquals(300, result.Scores.get(1).ScoreValue);
		assertEquals(2, result.Scores.get(1).Level);
	}

	@Test
	public void aNameWithSpacesAndAmpersandsComesBackWhole() {
		GameHost.startScoreServer();
		// The spaces and the ampersand in the name must survive the trip to the server and back
		// intact.
		assertTrue(RalneliaApi.setUser(1, "guid-c", "es", "Ann & Lee"));
		assertTrue(RalneliaApi.setHighestScore(1, "guid-c", 1, 50));
		assertTrue(RalneliaApi.getScores(1).Scores.stream().anyMatch(s -> "Ann & Lee".equals(s.Username)));
	}

	@Test
	public void aServerThatIsDownTakesNothingAndGivesNoScores() {
		// stopScoreServer starts a server when none runs, so afterwards none is running.
		GameHost.stopScoreServer();
		assertFalse(RalneliaApi.setUser(1, "guid-a", "es", "alice"));
		assertFalse(RalneliaApi.setHighestScore(1, "guid-a", 2, 300));
		assertNull(RalneliaApi.getScores(1));
	}
}
