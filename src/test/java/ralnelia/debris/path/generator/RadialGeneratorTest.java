/*
 * Builds a generator that spawns objects around an observer and follows the first spawned action
 * handler from spawn to removal. frame() draws the generator once and moves the clock 100 ms, so
 * ten frames pass per simulated second and spawning follows that clock. The last test drives two
 * movers directly through getPosition.
 */
package ralnelia.debris.path.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.Matrix;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import ralnelia.debris.R;
import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialBezierMover;
import ralnelia.debris.actionHandler.RadialPivotMover;
import ralnelia.debris.common.TextureHelper;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.MeshFromObjectFile;

@RunWith(RobolectricTestRunner.class)
public class RadialGeneratorTest {

	private final float[] identity = new float[16];
	private final float[] view = new float[16];
	private final float[] projection = new float[16];
	private DebrisObserver observer;
	private RadialGenerator generator;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		observer = new DebrisObserver(context, 0, null, 0);
		float[] eye = observer.getEyePosition();
		float[] look = observer.getLookPosition();
		Matrix.setIdentityM(identity, 0);
		// The view looks from the observer's eye to its look point, with a 120° field, square
		// aspect and depth from 0.1 to 1000.
		Matrix.setLookAtM(view, 0, eye[0], eye[1], eye[2], look[0], look[1], look[2], 0, 1, 0);
		Matrix.perspectiveM(projection, 0, 120, 1, 0.1f, 1000);
		// One spawn per second, starting 60 units out and closing in by 4 (or, one time in six,
		// 12) per frame.
		generator = new RadialGenerator(context, 0, new MeshFromObjectFile(context, "cube", 1),
				TextureHelper.loadTexture(context, R.drawable.terrain_block), 60, 4, 1, observer, 0, 0, false);
	}

	private void frame() {
		generator.draw(RenderTheme.Default, identity.clone(), view, projection, identity, identity, 0);
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
	}

	/**
	 * Distance from the y axis with height ignored: (3, 7, 4) gives 5.
	 */
	private static float radius(float[] p) {
		return Vector3.length(new float[] { p[0], 0, p[2] });
	}

	private ActionHandler firstSpawn() {
		// Loops with no bound, so it never returns if nothing spawns.
		while (generator.getActionHandlers().isEmpty())
			frame();
		return generator.getActionHandlers().get(0);
	}

	@Test
	public void spawnedObjectsCloseInOnTheObserverAndAreDroppedOnArrival() {
		ActionHandler spawned = firstSpawn();
		assertEquals(60, radius(spawned.getPosition(0, null)), 1e-3f);

		frame();
		// Drawn where its mover has brought it, within the observer's view.
		DrawState drawn = spawned.getDrawState();
		assertSame(spawned.getDrawable(), drawn.drawable);
		assertArrayEquals(spawned.getPosition(0, null), drawn.position, 1e-4f);
		float last = radius(drawn.position);
		assertTrue(last < 60);

		while (!spawned.Gone()) {
			frame();
			float now = radius(spawned.getPosition(0, null));
			// Each frame must bring the object strictly closer until its handler reports Gone.
			assertTrue(now < last);
			last = now;
		}
		assertTrue(last <= observer.getRadius());
		// A handler still sits in the list on the frame it goes Gone and is dropped on the next
		// draw.
		assertTrue(generator.getActionHandlers().contains(spawned));
		frame();
		assertFalse(generator.getActionHandlers().contains(spawned));
	}

	@Test
	public void touchedObjectsAreDropped() {
		ActionHandler spawned = firstSpawn();
		frame();
		// Touching the drawable is enough: the next draw drops its handler.
		spawned.getDrawable().Touched(true);
		frame();
		assertFalse(generator.getActionHandlers().contains(spawned));
	}

	@Test
	public void moversGiveAFinitePlaceAndReachTheirEnd() {
		Context context = RuntimeEnvironment.getApplication();
		// A pivot radius of 0 turns pivoting off: the pivot offset is nil, not NaN.
		RadialPivotMover brick = new RadialPivotMover(context, 0, null, 60, 1, 0, 0, 10, 0, 0);
		assertArrayEquals(new float[] { 0, 0, 0, 0 }, brick.getPivotVector(), 0);

		// A curve given its end by radius and angle is followed to that end.
		RadialBezierMover curve = new RadialBezierMover(context, 0, null, new float[] { 0, 0, 50, 0 },
				new float[] { 0, 10, 25, 0 }, 10, 0);
		float[] end = { 10, 0, 0, 0 };
		float[] at = curve.getPosition(0, end);
		// Only getPosition is called in the loop, so it must advance the curve toward Ended. The
		// 1000-frame cap fails the test rather than hanging.
		for (int frames = 1; !curve.Ended(); frames++) {
			assertTrue(frames < 1000);
			at = curve.getPosition(0, end);
		}
		// The curve must stop within 1.5 units of (10, 0, 0).
		assertEquals(0, Vector3.length(Vector3.Sub(at, end)), 1.5f);
	}
}
