/*
 * Stores the player's profile, audio and motion options, stage progress and running totals in the
 * app's default SharedPreferences, each value under its own string key. Getters read their key
 * with a fixed default. Setters open an editor, put the value and commit. The add-to methods read
 * the current total, add to it and write the sum back. The stage setter only ever raises its
 * stored value, and the mission setter writes a flag and a fresh GUID together.
 */
package ralnelia.debris.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class Settings {
	private Context context;
	private SharedPreferences preferences;
	
	public Settings(Context context) {
		this.context = context;
		// The default preferences file is shared across the app, so these keys live alongside any
		// other code that uses the default preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
	    
	}
	
	public String getCountryCode()
	{
		// Returns null until a code has been stored; RalneliaApi.setUser sends a null code as an
		// empty country parameter.
		return preferences.getString("countryCode", null);
	}
	
	public void setCountryCode(String countryCode)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("countryCode", countryCode);
		// commit() writes to storage on the calling thread and returns only once the write is
		// done, so the value is persisted when this method returns.
		editor.commit();
	}
	
	public String getCountryName()
	{
		return preferences.getString("countryName", null);
	}
	
	public void setCountryName(String countryName)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("countryName", countryName);
		editor.commit();
	}
	
	public String getGUID()
	{
		// Null until a GUID is stored; nothing in this class generates one.
		return preferences.getString("GUID", null);
	}
	
	public void setGUID(String guid)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("GUID", guid);
		editor.commit();
	}
	
	public String getUsername()
	{
		return preferences.getString("username", null);
	}
	
	public void setUsername(String username)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("username", username);
		editor.commit();
	}
	
	public boolean isBackgroundSoundOn() {
		// Both sound options count as on until the player turns them off.
		return preferences.getBoolean("BackgroundSoundOn", true);		
	}
	
	public void setBackgroundSoundOn(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("BackgroundSoundOn", value);
		editor.commit();
	}

	public boolean isSoundEffectsOn() {
		return preferences.getBoolean("SoundEffectsOn", true);		
	}
	
	public void setSoundEffectsOn(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("SoundEffectsOn", value);
		editor.commit();
	}
	
	public float getPitchFactor() {
		// Maps motion sensitivity linearly onto a pitch factor: the default 50 gives 0.006 × 50 +
		// 0.2 = 0.5, 0 gives 0.2 and 100 gives 0.8. No range is enforced, so whatever integer was
		// stored is used as is.
		return 0.006f * this.getMotionSensitivity() + 0.2f;
	}
	
	public int getMotionSensitivity() {
		return preferences.getInt("motionSensitivity", 50);		
	}
	
	public void setMotionSensitivity(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("motionSensitivity", value);
		editor.commit();
	}
	
	public int getMaxAchievedLevel() {
		// Reads 1 until a level has been stored.
		return preferences.getInt("maxAchievedLevel", 1);		
	}
	
	public void setMaxAchievedLevel(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("maxAchievedLevel", value);
		editor.commit();
	}
	public long getDailyRewardDate()
	{
		// Reads 0 until a reward date has been stored.
		return preferences.getLong("dailyRewardDate", 0);
	}
	
	public void setDailyRewardDate(long value)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("dailyRewardDate", value);
		editor.commit();
	}
	
	public long getBestScore() {
		return preferences.getLong("bestScore", 0);		
	}
	
	public void setBestScore(long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("bestScore", value);
		editor.commit();
	}
	public long getAccumulatedDistance() {
		return preferences.getLong("accumulatedDistance", 0);		
	}
	
	public void addtoAccumulatedDistance(long value) {
		// Adds value to the stored total and writes the sum back through setAccumulatedDistance,
		// with no range check on either number.
		setAccumulatedDistance(this.getAccumulatedDistance() + value);
	}
	
	public void setAccumulatedDistance(long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("accumulatedDistance", value);
		editor.commit();
	}
	public long getAccumulatedCoins() {
		return preferences.getLong("accumulatedCoins", 0);		
	} 
	
	/**
	 * Unlike the other add-to methods, this one returns the new total: with 120 stored, adding 30
	 * stores and returns 150.
	 */
	public long addtoAccumulatedCoins(long value) {
		long accumulatedCoins = this.getAccumulatedCoins() + value;
		setAccumulatedCoins(accumulatedCoins);
		return accumulatedCoins;
	}
	
	public void setAccumulatedCoins(long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("accumulatedCoins", value);
		editor.commit();
	}
	public long getAccumulatedDiamonds() {
		return preferences.getLong("accumulatedDiamonds", 0);		
	}
	
	public void addtoAccumulatedDiamonds(long value) {
		setAccumulatedDiamonds(this.getAccumulatedDiamonds() + value);
	}
	
	public void setAccumulatedDiamonds(long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("accumulatedDiamonds", value);
		editor.commit();
	}
	
	public long getAccumulatedKills() {
		return preferences.getLong("accumulatedKills", 0);		
	} 
	
	public void addtoAccumulatedKills(long value) {
		setAccumulatedKills(this.getAccumulatedKills() + value);
	}
	
	public void setAccumulatedKills(long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("accumulatedKills", value);
		editor.commit();
	}
	public int getHighestUnlockedStage() {
		// Stage numbering starts at 1 when nothing has been stored.
		return preferences.getInt("highestUnlockedStage", 1);
	}
	public void setHighestUnlockedStage(int value)
	{
		// Only raises the stored stage. With 4 stored, passing 3 or 4 writes nothing and passing 5
		// stores 5. Because an empty store reads as 1, a value of 1 or less is never written.
		if (value > this.getHighestUnlockedStage())
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("highestUnlockedStage", value);
			editor.commit();
		}
	}
	
	public boolean getMission1Completed() {
		return preferences.getBoolean("mission1", false);
	}
	
	public String getMission1Guid() {
		// Defaults to an empty string, whereas getGUID defaults to null.
		return preferences.getString("mission1Guid", "");
	}
	public void setMission1Completed()
	{
		SharedPreferences.Editor editor = preferences.edit();
		// The flag and the GUID go into one commit, so they are stored together. Calling this
		// again replaces the GUID with a new random one.
		editor.putBoolean("mission1", true);
		
		editor.putString("mission1Guid", UUID.randomUUID().toString());
		editor.commit();
	}
	
	public String getYourName() {
		return preferences.getString("yourName", "");
	}
	public void setYourName(String name)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("yourName", name);
		editor.commit();
	}
	
	public boolean startFromAnyUnlockedStage()
	{
		// False until the player enables starting from any unlocked stage.
		return preferences.getBoolean("startFromAnyStage",false);
	}
	
	public void setStartOffFromAnyUnlockedStage(boolean value)
	{
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("startFromAnyStage", value);
		editor.commit();
	}
	
	public boolean isFirstTimeGameIsLoaded() {
		// Reads true until a caller stores false.
		return preferences.getBoolean("isFirstTimeGameIsLoaded", true);
	}
	
	public void setFirstTimeGameIsLoaded(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstTimeGameIsLoaded", value);
		editor.commit();
	}
	
	public enum PowerupTypes {
		Gun1,
		CoinMagnet,
		Shield,
		DoublePoints
	}
}
