/*
 * Defines message codes for game and report events and a Handler subclass to receive them;
 * handleMessage has an empty body, so any delivered message has no effect.
 */
package ralnelia.debris.es2;

import android.os.Handler;
import android.os.Message;

import ralnelia.debris.common.Settings;

public class DebrisUIHandler extends Handler {

	/**
	 * Codes below 100 are game events and UI prompts; the REPORT_ codes start at 100.
	 */
	public static final int GAME_WON = 4;
	public static final int MINE_BLEW_UP = 5;

	public static final int MINE_SHOT_DOWN = 6;
	public static final int MINE_LAUNCHED = 7;
	public static final int SHOW_READY_TOAST = 10;
	public static final int RESET_SCORE_COLOR = 3;

	public static final int REPORT_ROCK_COLLISION = 100;
	public static final int REPORT_GEM_RED_COLLECTED = 101;
	public static final int REPORT_GEM_BLUE_COLLECTED = 102;
	public static final int REPORT_MINE_COLLISION = 103;
	public static final int REPORT_KILL = 104;
	public static final int REPORT_DISTANCE_DELTA = 111;
	public static final int REPORT_END_LOADING = 110;
	public static final int REPORT_COIN_COLLECTED = 112;
	public static final int REPORT_GUN_ADQUISITION = 113;
	public static final int REPORT_MAGNET_ADQUISITION = 114;
	public static final int REPORT_SHIELD_ADQUISITION = 115;
	public static final int REPORT_2X_ADQUISITION = 116;
	
	protected DebrisActivity _mainActivity;
	private Settings settings;

	/**
	 * The implicit no-argument Handler constructor binds to the current thread's Looper, so this
	 * must be created on a thread that has one.
	 */
	public DebrisUIHandler(DebrisActivity activity) {

		_mainActivity = activity;

		settings = new Settings(activity);
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
