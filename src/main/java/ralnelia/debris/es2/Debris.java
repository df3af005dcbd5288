/*
 * Application subclass that only declares an enum of tracker names.
 */
package ralnelia.debris.es2;

import android.app.Application;

public class Debris extends Application{

	public enum TrackerName {
		ALL_APS_TRACKER,
		TAPJOY_TRACKER,
		DEBRIS_TRACKER,
		MINESWEEPER_TRACKER
	}
}
