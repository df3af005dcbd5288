/*
 * Defines the single scores table (autoincrement id, score, level, time, checksum) in scores.db
 * and lets SQLiteOpenHelper create it on first open.
 */
package ralnelia.debris.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HighScoresSQLiteHelper extends SQLiteOpenHelper {

  public static final String TABLE_SCORES = "scores";
  public static final String COLUMN_ID = "_id";
  public static final String COLUMN_SCORE = "score";
  public static final String COLUMN_LEVEL = "mode";
  public static final String COLUMN_TIME = "time";
  public static final String COLUMN_CHECKSUM = "checksum";
  
  
  private static final String DATABASE_NAME = "scores.db";
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
   * opened.
   */
  private static final int DATABASE_VERSION = 2;

  // Database creation sql statement
  private static final String DATABASE_CREATE = "create table "
      + TABLE_SCORES + "(" + COLUMN_ID
      + " integer primary key autoincrement, " 
      + COLUMN_SCORE + " integer not null, "
      + COLUMN_LEVEL + " integer not null, "
      + COLUMN_TIME + " integer not null, "
      + COLUMN_CHECKSUM + " text"
      + ");";

  public HighScoresSQLiteHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL(DATABASE_CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, 
      int newVersion) {
    // An upgrade drops and recreates the table, so every stored score is lost whenever the version
    // is raised.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);
    onCreate(db);
  }
  

}
