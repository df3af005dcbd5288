/*
 * Stores and reads local high scores in the SQLite table defined by HighScoresSQLiteHelper. open()
 * must run before any other method, because it is the only place the database field is assigned;
 * close() releases the helper's connection. Each score is written with a checksum, read back by
 * its id, and mapped to ScoreModel through cursorToScore. Reads return a fixed-size top-ten list,
 * the best score for one level, or a combined best across levels.
 */
package ralnelia.debris.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;

import ralnelia.debris.Utils;
import ralnelia.debris.datamodel.ScoreModel;

public class HighScoresDataSource {

	public static int MAX_LEVEL = 3;		
	
	// Database fields
	private SQLiteDatabase database;
	private HighScoresSQLiteHelper dbHelper;
	/**
	 * The projection order is fixed: cursorToScore reads id, score, level, time and checksum at
	 * indexes 0 to 4.
	 */
	private String[] columns = { HighScoresSQLiteHelper.COLUMN_ID,
			HighScoresSQLiteHelper.COLUMN_SCORE,
			HighScoresSQLiteHelper.COLUMN_LEVEL,
			HighScoresSQLiteHelper.COLUMN_TIME, 
			HighScoresSQLiteHelper.COLUMN_CHECKSUM
			};
	

	
	public HighScoresDataSource(Context context) {
		dbHelper = new HighScoresSQLiteHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public ScoreModel createScore(long scoreValue, int rLevelNum, long timeValue) {
		ContentValues values = new ContentValues();
		values.put(HighScoresSQLiteHelper.COLUMN_SCORE, scoreValue);
		values.put(HighScoresSQLiteHelper.COLUMN_LEVEL, rLevelNum);
		values.put(HighScoresSQLiteHelper.COLUMN_TIME, timeValue);
		// The checksum is the MD5 of score, level and a fixed suffix joined as text. For example,
		// score 120 at level 2 hashes "1202lepton". Time is not covered by it.
		values.put(HighScoresSQLiteHelper.COLUMN_CHECKSUM, Utils.MD5(String.valueOf(scoreValue) + String.valueOf(rLevelNum) + "lepton"));
			
		long insertId = database.insert(HighScoresSQLiteHelper.TABLE_SCORES, null,
				values);
		Cursor cursor = database.query(HighScoresSQLiteHelper.TABLE_SCORES,
				this.columns, HighScoresSQLiteHelper.COLUMN_ID + " = " + insertId,
				null, null, null, null);
		cursor.moveToFirst();
		ScoreModel newScore = cursorToScore(cursor);
		cursor.close();
		return newScore;
	}

	public void deleteScore(ScoreModel score) {
		long id = score.Id;
		System.out.println("Score deleted with id: " + id);
		database.delete(HighScoresSQLiteHelper.TABLE_SCORES,
				HighScoresSQLiteHelper.COLUMN_ID + " = " + id, null);
	}
	
	public void clear()
	{
		database.delete(HighScoresSQLiteHelper.TABLE_SCORES,null, null);
	}

	public ArrayList<ScoreModel> getAllScores() {
		ArrayList<ScoreModel> scores = new ArrayList<ScoreModel>();

		Cursor cursor = database.query(HighScoresSQLiteHelper.TABLE_SCORES,
				this.columns, null, null, null, null, HighScoresSQLiteHelper.COLUMN_SCORE + " desc");

		cursor.moveToFirst();
		int i = 0;
		// ++i runs only while rows remain, so i ends at the number of rows added (at most ten), or
		// at 11 when more than ten rows exist.
		while (!cursor.isAfterLast() && ++i <=10) {
			ScoreModel score = cursorToScore(cursor);
			scores.add(score);
			cursor.moveToNext();
		}
		// Pad the list up to ten entries with empty scores
		i++;
		// After the increment, padding starts at the next position. Three rows give i = 4 and pad
		// positions 4 to 10; zero rows pad positions 1 to 10; ten or more rows skip padding. The
		// result always holds ten entries.
		while (i<= 10)
		{
			ScoreModel score = new ScoreModel();
			// Padded entries use their list position as Id, not a row id, so passing one to
			// deleteScore would delete whichever row has that id.
			score.Id = i;
			score.ScoreValue = 0;
			score.MD5 = "";
			score.Level = 1;
			score.Time = 0;
			scores.add(score);
			i++;
		}
			
		cursor.close();
		
		return scores;
	}
	
	/**
	 * Returns (last level that has any score, sum of each level's best). For example, bests of 50
	 * at level 1, none at level 2 and 20 at level 3 give (3, 70); with no scores at all it gives
	 * (0, 0).
	 */
	public Pair<Integer, Integer> getTotalHighestScore()
	{
		int currentLevel = 0;
		int currentScore = 0;
		for (int i = 1; i<= MAX_LEVEL; i++)
		{
			ScoreModel scoreModel = getHighestScore(i);
			if (scoreModel != null){
				currentScore += scoreModel.ScoreValue;
				currentLevel = i;
			}
		}
		return   new Pair<Integer, Integer> (currentLevel, currentScore);
	}
	
	public ScoreModel getHighestScore(int rLevelNum) {
		ScoreModel score = null;

		// Ordering by score descending with limit "1" returns only the level's best row. When the
		// level has no rows the cursor is empty and null is returned.
		Cursor cursor = database.query(HighScoresSQLiteHelper.TABLE_SCORES,
				this.columns, HighScoresSQLiteHelper.COLUMN_LEVEL + "=?", new String[]{String.valueOf(rLevelNum)}, null, null, HighScoresSQLiteHelper.COLUMN_SCORE + " desc", "1");
	
		if (cursor != null && cursor.getCount()>0)
		{
			cursor.moveToFirst();
			score = cursorToScore(cursor);
		}
		cursor.close();
		return score;
	}
	
	public int getScoresCount() {

		Cursor cursor = database.query(HighScoresSQLiteHelper.TABLE_SCORES,
				this.columns, null, null, null, null, HighScoresSQLiteHelper.COLUMN_SCORE + " desc");

		cursor.moveToFirst();
		int i = 0;
		while (!cursor.isAfterLast() && ++i <=10) {
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		// Uses the same counting rule as getAllScores: the row count up to ten, and 11 when more
		// than ten rows exist.
		return i;
	}

	private static ScoreModel cursorToScore(Cursor cursor) {
		ScoreModel score = new ScoreModel();
		// Long columns are narrowed to int, so values beyond the int range wrap.
		score.Id = (int) cursor.getLong(0);
		score.ScoreValue = (int) cursor.getLong(1);
		score.Level = cursor.getInt(2);
		score.Time =  (int) cursor.getLong(3);
		score.MD5 = cursor.getString(4);
		return score;
	}
}
