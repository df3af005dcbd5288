/*
 * Public-field record for one score; the local database code fills only Id, ScoreValue, Level,
 * Time and MD5.
 */
package ralnelia.debris.datamodel;

public class ScoreModel {
	public int Id;
	public int UserId;
	public String GUID;
	public String Username;
	public String Country;
	public int Rank;
	public int ScoreValue;
	public int Level;
	public int Time;
	public String MD5;
	public String ThemeCode;
	public String DateCreated;
	public String DateModified;
}
