/*
 * Renders single drawables with hand-built matrices under Robolectric and checks what each draw
 * leaves behind. The checks cover the bomb's rotation, finite fragment targets, a fallen spike at
 * rest and a sphere's buffer size. They also cover the arrival of a draw state and the culling of
 * a light placed outside the view.
 */
package ralnelia.debris.es2.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

@RunWith(RobolectricTestRunner.class)
public class DrawablesTest {

	private final float[] identity = new float[16];
	private int draws;

	/**
	 * JUnit builds a new instance for each test, so identity is set and draws is 0 at the start of
	 * each.
	 */
	public DrawablesTest() {
		Matrix.setIdentityM(identity, 0);
	}

	@Test
	public void eachBombSpinsAtItsOwnRate() {
		EnemyBomb2 bomb = new EnemyBomb2(null, 0, new Quad(), 0, new float[] { 1, 1, 1 }, false, false, new Quad(), 0, 0f);
		bomb._rotationDirection = 1;
		bomb._rotationSpeedFactor = 2f;
		bomb.rotAxys = new float[] { 0, 0, 1 };
		// 100 ms into the 2 s turn: twice 18 degrees at twice the rate.
		ShadowSystemClock.advanceBy(Duration.ofMillis(2100 - SystemClock.uptimeMillis() % 2000));
		// The advance above leaves uptime 100 ms past a multiple of 2000 whatever it was: from
		// 12345 it moves 1755 to 14100. draw turns m in place, so m starts as a copy and identity
		// stays intact for the other arguments.
		float[] m = identity.clone();
		bomb.draw(RenderTheme.Default, m, identity, identity, identity, identity, new float[] { 0, 0, 0, 1 }, null, 0f, 1f);
		// For a turn about z, m[0] holds the cosine and m[1] the sine, so atan2 gives the angle in
		// the matrix.
		assertEquals(36, Math.toDegrees(Math.atan2(m[1], m[0])), 1e-3);
	}

	@Test
	public void spikeFragmentsFlyToFinitePlacesAtAngleZero() {
		ExplodingSpike blast = new ExplodingSpike(null, 0, new float[] { 10, 0, 0, 1 }, 0f, new Mesh[] { new Quad() }, 0, 8,
				new float[] { 1, 1, 1 });
		for (ExplodingFragment fragment : blast._fragments)
			assertTrue(Float.isFinite(Vector3.length(fragment._destination)));
	}

	@Test
	public void aFallenSpikeRests() {
		FallingSpike spike = new FallingSpike(0, 0, new float[] { 1, 1, 1 }, new Quad());
		float[] view = new float[16];
		float[] projection = new float[16];
		Matrix.setLookAtM(view, 0, 0, 0, 100, 0, 0, 0, 0, 1, 0);
		Matrix.frustumM(projection, 0, -1, 1, -1, 1, 1, 1000);
		// The fall takes 100 frames; after it the spike stays where it landed.
		for (int frame = 0; frame < 300; frame++) {
			DrawState state = spike.draw(RenderTheme.Default, identity.clone(), view, projection, projection, identity,
					new float[] { 20, 0, 0, 1 }, null, 0f);
			// This allows ten frames of slack after the 100-frame fall. The landed spike must sit
			// 20 units out, as far as the position passed in.
			if (frame >= 110)
				assertEquals("frame " + frame, 20, Vector3.length(state.position), 1e-3f);
		}
	}

	@Test
	public void aSphereDrawsEveryBandFromItsBuffer() {
		SphereOld sphere = new SphereOld(4, 8, 1f);
		// 2 × 8 × 4 gives at least 64 vertices, and the buffer must hold three floats for each.
		assertTrue(sphere.vertexCount >= 2 * 8 * 4);
		assertTrue(sphere.vertexCount * 3 <= sphere._vertexBuffer.capacity());
	}

	@Test
	public void aStateHasArrivedWhenItsPlaceIsItsDestination() {
		DrawState state = new DrawState();
		state.position = new float[] { 1, 2, 3, 0 };
		state.destination = new float[] { 1, 2, 3, 0 };
		assertTrue(state.Arrived());
	}

	@Test
	public void aLightIsDrawnOnlyWhereTheWorldPlacesItInView() {
		Quad mesh = new Quad() {
			@Override
			public void draw() {
				draws++;
			}
		};
		RunningLight light = new RunningLight(0, mesh, new int[] { 1, 2 }, new float[] { 1, 1, 1 }, 0);
		float[] view = new float[16];
		float[] projection = new float[16];
		float[] world = identity.clone();
		Matrix.setLookAtM(view, 0, 0, 0, 10, 0, 0, 0, 0, 1, 0);
		Matrix.frustumM(projection, 0, -1, 1, -1, 1, 1, 100);
		// 500 units along x is far outside the frustum's ±1 width at the near plane, so the first
		// draw must not reach the mesh.
		Matrix.translateM(world, 0, 500, 0, 0);
		light.draw(RenderTheme.Default, identity.clone(), view, projection, identity, world, new float[] { 0, 0, 0, 1 }, null, 0f);
		assertEquals(0, draws);
		light.draw(RenderTheme.Default, identity.clone(), view, projection, identity, identity, new float[] { 0, 0, 0, 1 }, null, 0f);
		assertEquals(1, draws);
	}
}
