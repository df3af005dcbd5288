/*
 * Drives DebrisActivity in a landscape 800x480 configuration through GameHost, which launches it
 * past the guide and daily reward, draws frames and advances the main looper. Each test clicks
 * views by id, then checks the panels, the ship count, the renderer's pause state, the stored
 * Settings and the sounds played. Helpers wrap a click followed by twenty frames and the stage-one
 * start.
 */
package ralnelia.debris.es2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ralnelia.debris.R;
import ralnelia.debris.common.Settings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DebrisActivityTest {

	private Settings settings;
	private DebrisActivity activity;

	@Before
	public void launchPastTheFirstRun() {
		activity = GameHost.launchToHome();
		settings = DebrisActivity.getSettings(activity);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		// Twenty frames of 33 ms let the work the click posts, including timed view changes, run
		// before the next check.
		GameHost.frames(activity, 20);
	}

	private void playStageOne() {
		click(R.id.btnPlay);
		startStageOne();
	}

	// The doors and the countdown take 3.6 s; no frame is drawn meanwhile, so nothing reaches the
	// ship before play starts.
	private void startStageOne() {
		view(R.id.frmStage1).performClick();
		GameHost.idle(3700);
		// Three frames then draw the first moments of play.
		GameHost.frames(activity, 3);
	}

	private String ships() {
		return ((TextView) view(R.id.txtLives)).getText().toString();
	}

	@Test
	public void launchHidesTheLoadingScreenAndShowsTheHomePanel() {
		assertEquals(View.GONE, view(R.id.pnlLoading).getVisibility());
		assertTrue(view(R.id.btnPlay).isShown());
		assertTrue(view(R.id.btnOptions).isShown());
	}

	@Test
	public void aLockedStageOffersTheUnlockAndAnUnlockedOneStartsPlay() {
		click(R.id.btnPlay);
		// Only stage 1 is unlocked on this launch, so stage 2 opens a dialog instead of play, and
		// the compass stays hidden.
		click(R.id.frmStage2);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, view(R.id.pnlCompass).getVisibility());
		ShadowDialog.getLatestDialog().dismiss();

		startStageOne();
		assertEquals("Ships 5", ships());
		assertTrue(view(R.id.pnlCompass).isShown());
		assertFalse(view(R.id.pnlMain).isShown());
	}

	@Test
	public void aHitCostsAShip() {
		playStageOne();
		String before = ships();
		// idle(10) lets event 100 reach the UI before the count is read; the same event adds one
		// red gem.
		DebrisActivity.getGlSurface(activity).reportEvent(100, null);
		GameHost.idle(10);
		assertEquals("Ships 5", before);
		assertEquals("Ships 4", ships());
		assertEquals(1, DebrisActivity.getRedGemCount(activity));
	}

	@Test
	public void pauseAndResumeToggleTheRenderer() {
		playStageOne();
		DebrisRenderer renderer = DebrisActivity.getGlSurface(activity).getRenderer();
		click(R.id.btnPause);
		assertTrue(renderer.isPaused());
		assertTrue(view(R.id.pnlPause).isShown());
		// The third pause option switches sound effects off in the stored Settings while the game
		// is paused.
		click(R.id.btnOption3);
		assertFalse(settings.isSoundEffectsOn());
		click(R.id.btnResume);
		assertFalse(renderer.isPaused());
		assertEquals(View.GONE, view(R.id.pnlPause).getVisibility());
	}

	@Test
	public void optionsArePersisted() {
		click(R.id.btnOptions);
		// Each option writes at once, so a new Settings already reads the change.
		click(R.id.btnEnableBackgroundSound);
		assertFalse(new Settings(activity).isBackgroundSoundOn());
		assertTrue(view(R.id.btnDisableBackgroundSound).isShown());
		((SeekBar) view(R.id.volumeBar)).setProgress(100);
		// A sensitivity of 100 reaches the renderer's scene as the pitch factor 0.8 that Settings
		// derives.
		assertEquals(100, new Settings(activity).getMotionSensitivity());
		assertEquals(0.8f, DebrisActivity.getGlSurface(activity).getRenderer().getScene()._pitchFactor, 1e-6f);
	}

	@Test
	public void backShowsTheExitPanelAndCancelLeavesPlayRunning() {
		playStageOne();
		// Back during play opens the exit panel; No closes it and leaves the renderer unpaused.
		activity.onBackPressed();
		assertTrue(view(R.id.pnlExit).isShown());
		click(R.id.btnExitNo);
		assertEquals(View.GONE, view(R.id.pnlExit).getVisibility());
		assertFalse(DebrisActivity.getGlSurface(activity).getRenderer().isPaused());
	}

	private void assertFireAndCompassShow() {
		assertTrue(view(R.id.btnFire).isShown());
		assertTrue(view(R.id.pnlCompass).isShown());
	}

	@Test
	public void theFireButtonAndTheCompassComeBackAfterADiamondAGunAndTheWinnerBanner() throws InterruptedException {
		playStageOne();
		DebrisGLSurfaceView surface = DebrisActivity.getGlSurface(activity);
		// Event 160 hides the compass but keeps the fire button, and two seconds later both show.
		surface.reportEvent(160, null);
		GameHost.idle(10);
		assertFalse(view(R.id.pnlCompass).isShown());
		assertTrue(view(R.id.btnFire).isShown());
		GameHost.idle(2000);
		assertFireAndCompassShow();
		surface.reportEvent(161, null);
		GameHost.idle(2000);
		assertFireAndCompassShow();

		// With nine kills set, event 122 raises the winner banner and hides the compass; closing
		// the banner restores both within a second.
		DebrisActivity.setRockKills(activity, 9);
		surface.reportEvent(122, null);
		GameHost.idle(10);
		assertTrue(view(R.id.txtWinner).isShown());
		assertFalse(view(R.id.pnlCompass).isShown());
		view(R.id.imgWinnerClose).performClick();
		GameHost.idle(1000);
		assertFireAndCompassShow();
		// Left open, the banner gives the compass back once its moment has passed.
		DebrisActivity.setRockKills(activity, 19);
		surface.reportEvent(122, null);
		GameHost.idle(3100);
		assertFireAndCompassShow();

		// A tap still reaches the renderer as a pick, through the GL thread.
		DebrisRenderer renderer = surface.getRenderer();
		// The touch is at the centre of the 800x480 window. pickRay is set on another thread, so
		// the loop polls every 10 ms for up to a second.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
		for (int i = 0; i < 100 && renderer.pickRay == null; i++) {
			Thread.sleep(10);
		}
		assertNotNull(renderer.pickRay);
	}

	@Test
	public void shootingARockInPlayPlaysAnExplosion() {
		playStageOne();
		// Fires once per frame for at most 600 frames, about 20 s at 33 ms each, until a kill is
		// recorded.
		for (int i = 0; i < 600 && DebrisActivity.getRockKills(activity) == 0; i++) {
			view(R.id.btnFire).performClick();
			GameHost.frames(activity, 1);
		}
		assertTrue(DebrisActivity.getRockKills(activity) > 0);
		// Robolectric's SoundPool shadow records which resources were played.
		assertTrue(shadowOf(activity._soundPool).wasResourcePlayed(R.raw.sfx_explosion));
	}
}
