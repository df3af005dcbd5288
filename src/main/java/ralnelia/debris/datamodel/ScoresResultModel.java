/*
 * Groups a list of scores with one user's rank and score.
 */
package ralnelia.debris.datamodel;

import java.util.List;

public class ScoresResultModel {
	public List<ScoreModel> Scores;
	public long UserRank;
	public int UserScore;
}
