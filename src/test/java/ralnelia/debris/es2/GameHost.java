package ralnelia.debris.es2;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.sun.net.httpserver.HttpServer;

import gameserver.ScoreServer;
import ralnelia.debris.common.Settings;

/**
 * Plays the device's part for the game under Robolectric: starts DebrisActivity from the
 * manifest's launcher intent, and runs the GL thread's calls on the renderer frame by frame while
 * the main looper runs.
 */
public final class GameHost {

	private static HttpServer scoreServer;

	/** Starts the stand-in score server on this machine and points the game at it. */
	public static void startScoreServer() {
		if (scoreServer != null) {
			return;
		}
		String url = System.getProperty("ralnelia.baseUrl");
		int port = url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
		try {
			scoreServer = ScoreServer.start(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("ralnelia.baseUrl", "http://localhost:" + scoreServer.getAddress().getPort() + "/api/");
	}

	public static void stopScoreServer() {
		startScoreServer();
		scoreServer.stop(0);
		scoreServer = null;
	}

	public static DebrisActivity launch() {
		startScoreServer();
		// Robolectric plays media it has been told about; every sound here lasts ten minutes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		DebrisActivity activity = Robolectric.buildActivity(DebrisActivity.class, launcher).setup().get();
		DebrisRenderer renderer = DebrisActivity.getGlSurface(activity).getRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1280, 720);
		return activity;
	}

	/** Launches past the first run's guide and today's daily reward, up to the home panel. */
	public static DebrisActivity launchToHome() {
		Settings settings = new Settings(RuntimeEnvironment.getApplication());
		settings.setFirstTimeGameIsLoaded(false);
		Calendar today = Calendar.getInstance();
		settings.setDailyRewardDate(1000 * today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR));
		DebrisActivity activity = launch();
		frames(activity, 20);
		return activity;
	}

	/** Draws the given number of frames, letting 33 ms of main-looper time pass after each. */
	public static void frames(DebrisActivity activity, int count) {
		DebrisRenderer renderer = DebrisActivity.getGlSurface(activity).getRenderer();
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(null);
			idle(33);
		}
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
