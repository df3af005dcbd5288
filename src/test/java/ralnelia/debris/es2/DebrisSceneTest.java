/*
 * Covers DebrisScene's rules through its renderer at 1920x1080: spawning and movement, per-second
 * distance events, tilt steering, hits, shields, shots, coins, power-ups, diamonds and level
 * completion. It also covers enemy ships, rockets, bombs, stage-only tunnel and terrain, and touch
 * picks. Each check reads the integer codes the scene posts, collected in order in events. play
 * draws frames until a condition holds, and steerTo and steerAt aim the observer by angle and
 * height.
 */
package ralnelia.debris.es2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialMover;
import ralnelia.debris.common.Settings;
import ralnelia.debris.path.generator.RadialGenerator;

/**
 * Plays the GL thread: builds the renderer's scene and draws frames 33 ms apart, while a handler
 * records the events the scene reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DebrisSceneTest {

	/**
	 * Codes are kept in delivery order with duplicates, so tests can count them and compare their
	 * positions.
	 */
	private final List<Integer> events = new ArrayList<Integer>();
	private DebrisRenderer renderer;
	private DebrisScene scene;

	@Before
	public void buildScene() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				events.add(msg.what);
			}
		};
		renderer = new DebrisGLSurfaceView(activity, handler, activity, false, false).getRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1920, 1080);
		renderer.Continue();
		scene = renderer.getScene();
	}

	private void frame() {
		// Looper time advances before each draw, so work the scene has posted runs in step with
		// the frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		renderer.onDrawFrame(null);
	}

	/**
	 * Draws frames until the condition holds or the seconds run out, then delivers the events.
	 */
	private boolean play(int seconds, BooleanSupplier until) {
		// At 30 frames a second, play(20, ...) draws at most 600 frames. Codes posted during the
		// last frame arrive only at the idle below, so the condition is checked again after it.
		for (int i = 0; i < seconds * 30 && !until.getAsBoolean(); i++)
			frame();
		shadowOf(Looper.getMainLooper()).idle();
		return until.getAsBoolean();
	}

	private boolean playUntil(int code, int seconds) {
		return play(seconds, () -> events.contains(code));
	}

	private void start(int stage) {
		// setStage alone spawns nothing, and startGame must follow it.
		scene.setStage(stage);
		scene.startGame(stage);
	}

	/**
	 * Steers the ship at the oldest of the objects in flight.
	 */
	private void steerTo(List<ActionHandler> objects) {
		if (objects.isEmpty())
			return;
		steerAt(objects.get(0).getPosition(0, null));
	}

	private void steerAt(float[] at) {
		// The angle is atan2(z, x) in the xz plane, and the height maps as (y + 10) / 5, so y 0
		// passes 2 to moveVertical.
		scene._observer.setCurrentAngleInRadians((float) Math.atan2(at[2], at[0]));
		scene._observer.moveVertical((at[1] + 10f) / 5f);
	}

	/**
	 * Starts the stage with every generator cleared and stopped, so only the enemies the scene
	 * launches come.
	 */
	private void startEnemiesOnly(int stage) {
		start(stage);
		frame();
		// Clearing and stopping every generator removes the objects already made and stops any
		// more.
		for (RadialGenerator generator : scene._generators) {
			generator.resetGenerator();
			generator.setStopGenerating(true);
		}
	}

	/**
	 * Whether one of the objects is in flight and drawn this frame.
	 */
	private static boolean anyDrawn(List<ActionHandler> objects) {
		return objects.stream().anyMatch(object -> !object.Gone() && object.getDrawState() != null);
	}

	@Test
	public void aStartedStageSpawnsAndMovesItsObjects() {
		start(1);
		List<ActionHandler> debris = scene._spawners[DebrisScene.DEBRIS].getActionHandlers();
		assertTrue(play(3, () -> !debris.isEmpty()));
		RadialMover first = (RadialMover) debris.get(0);
		float radius = first.getRadius();
		// The radius must shrink after one more frame, so objects close in on the ship.
		frame();
		assertTrue(first.getRadius() < radius);
	}

	@Test
	public void nothingSpawnsBetweenSetStageAndStartGame() {
		scene.setStage(1);
		play(3, () -> false);
		for (RadialGenerator generator : scene._generators)
			assertTrue(generator.getActionHandlers().isEmpty());
		assertFalse(events.contains(130));
	}

	@Test
	public void aStartedStageReportsDistanceEverySecond() {
		start(1);
		play(4, () -> false);
		// The first second is counted a second after the start, so 4 s count 3.
		assertEquals(3, Collections.frequency(events, 130));
	}

	@Test
	public void theShipTurnsByTheTiltTimesThePitchFactor() {
		scene._pitchFactor = 0.5f;
		// Only the first value is set: 0.4 rad times 0.5 gives 0.2 rad, about 11.46 degrees, so
		// one frame turns about 0.0057 rad.
		scene.setDeviceOrientation(0.4f, 0f, 0f, 0f);
		frame();
		// A frame turns 0.0005 rad for each degree of scaled tilt.
		assertEquals(0.0005 * Math.toDegrees(0.4 * 0.5), scene._observer.getCurrentAngleInRadians(), 1e-6);
	}

	@Test
	public void anObjectReachingTheShipReportsAHit() {
		start(1);
		assertTrue(playUntil(100, 20));
	}

	@Test
	public void anObjectHitByAShotReportsItsKill() {
		start(1);
		// notifyShooting is called every frame until 122 is reported.
		assertTrue(play(20, () -> {
			scene.notifyShooting();
			return events.contains(122);
		}));
		// The rock's blast reports its sound cue.
		assertTrue(events.contains(8));
	}

	@Test
	public void aShieldTurnsHitsInto108() {
		start(1);
		scene.setPowerupShield(true);
		assertTrue(playUntil(108, 20));
		assertFalse(events.contains(100));
	}

	@Test
	public void aCollectedCoinReports150() {
		start(1);
		assertTrue(play(20, () -> {
			// Steering at the oldest coin each frame brings one into the ship.
			steerTo(scene._coins.getActionHandlers());
			return events.contains(150);
		}));
	}

	@Test
	public void doublePointsReportEachCoinTwice() {
		start(1);
		scene.setPowerup2X(true);
		assertTrue(play(20, () -> {
			steerTo(scene._coins.getActionHandlers());
			return events.contains(150);
		}));
		// With double points each coin posts 150 twice, so the count is even.
		assertEquals(0, Collections.frequency(events, 150) % 2);
	}

	@Test
	public void releasedPowerupsReportTheirPickupOnce() {
		start(1);
		scene.releasePowerup(Settings.PowerupTypes.Gun1);
		scene.releasePowerup(Settings.PowerupTypes.CoinMagnet);
		// Eight seconds give each released power-up time for its code, and 161 and 162 must each
		// appear exactly once.
		play(8, () -> false);
		assertEquals(1, Collections.frequency(events, 161));
		assertEquals(1, Collections.frequency(events, 162));
	}

	@Test
	public void collectingTheLevelsDiamondsCompletesItOnceAndUnlocksTheNext() {
		start(1);
		assertTrue(play(30, () -> {
			steerTo(scene._gems.getActionHandlers());
			return scene._diamonds == 2;
		}));
		// A revive carries on with the diamonds already collected.
		scene.startGame(1);
		assertTrue(play(30, () -> {
			steerTo(scene._gems.getActionHandlers());
			return events.contains(201);
		}));
		play(5, () -> {
			steerTo(scene._gems.getActionHandlers());
			return false;
		});
		// Five more seconds of steering after 201 show that neither 500 nor 201 repeats, and that
		// 500 came first.
		assertEquals(1, Collections.frequency(events, 500));
		assertEquals(1, Collections.frequency(events, 201));
		assertTrue(events.indexOf(500) < events.indexOf(201));
	}

	@Test
	public void theLastLevelReports999InsteadOfAnUnlock() {
		start(10);
		assertTrue(play(60, () -> {
			steerTo(scene._gems.getActionHandlers());
			return events.contains(999);
		}));
		assertTrue(events.indexOf(509) < events.indexOf(999));
	}

	@Test
	public void anEnemyShipFiresRocketsThatAreDrawnAndCanHitTheShip() {
		// On stage 5 with the generators stopped, only the scene's enemies come. A drawn rocket
		// and 125 must follow, then 110 within five more seconds.
		startEnemiesOnly(5);
		assertTrue(play(20, () -> anyDrawn(scene._rockets.getActionHandlers())));
		assertTrue(events.contains(125));
		assertTrue(playUntil(110, 5));
	}

	@Test
	public void aBomberDropsBombs() {
		// Stage 7 is set up the same way, and it must put a drawn bomb in flight.
		startEnemiesOnly(7);
		assertTrue(play(30, () -> anyDrawn(scene._bombs.getActionHandlers())));
		assertTrue(events.contains(125));
	}

	@Test
	public void aShotKillsAnEnemyShipAndReportsItsKill() {
		startEnemiesOnly(5);
		List<ActionHandler> ships = scene.handlers(DebrisScene.SHIPS);
		assertTrue(play(20, () -> {
			// Aims at the first live, drawn ship and fires each frame until its kill code 120
			// arrives; 10 must also have been posted.
			ships.stream().filter(ship -> !ship.Gone() && ship.getDrawState() != null).findFirst().ifPresent(ship -> {
				steerAt(ship.getDrawState().position);
				scene.notifyShooting();
			});
			return events.contains(120);
		}));
		assertTrue(events.contains(10));
	}

	@Test
	public void theTunnelWallAndTerrainComeOnlyOnTheirStages() {
		start(1);
		play(3, () -> false);
		assertTrue(scene.handlers(DebrisScene.TUNNEL).isEmpty() && scene.handlers(DebrisScene.TERRAIN).isEmpty());
		// Stage 6, started on the same scene, must draw a tunnel and add terrain within three
		// seconds.
		start(6);
		assertTrue(play(3, () -> anyDrawn(scene.handlers(DebrisScene.TUNNEL)) && !scene.handlers(DebrisScene.TERRAIN).isEmpty()));
	}

	@Test
	public void aTouchOnAnObjectShootsItDown() {
		start(1);
		// Aimed objects come straight down the middle of the screen.
		List<ActionHandler> aimed = scene._spawners[DebrisScene.AIMED].getActionHandlers();
		assertTrue(play(10, () -> !aimed.isEmpty() && aimed.get(0).getDrawState() != null));
		// The pick is used up on the next frame, which leaves pickRay null, and the idle then
		// delivers the kill code that frame posted.
		renderer.handleTouchPress(0f, 0f);
		frame();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.contains(122));
		assertNull(renderer.pickRay);
	}
}
