/*
 * Tests DebrisRenderer directly, calling its surface-created, size and draw callbacks on an
 * 800x480 surface. The tests cover touch pick rays, unProject, tilt steering, the hit shake, and a
 * gates globe drawn with identity matrices. setUp records the eye and the unit forward vector
 * after one frame.
 */
package ralnelia.debris.es2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.drawable.Quad;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.geometry.Geometry.Ray;

@RunWith(RobolectricTestRunner.class)
public class DebrisRendererTest {

	private DebrisRenderer renderer;
	private float[] eye;
	private float[] forward;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DebrisGLSurfaceView view = new DebrisGLSurfaceView(activity, new Handler(Looper.getMainLooper()), activity, false, false);
		// Play the GL thread's part: create, size and draw one frame.
		renderer = view.getRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.Continue();
		renderer.onDrawFrame(null);
		eye = renderer.getScene().getEyePosition();
		forward = Vector3.normalise(Vector3.Sub(renderer.getScene().getLookPosition(), eye));
	}

	/**
	 * Direction from the eye to the ray's point, after checking that the ray's line runs through
	 * the eye, where every line of sight starts.
	 */
	private float[] touch(float x, float y) {
		renderer.handleTouchPress(x, y);
		Ray ray = renderer.pickRay;
		// Both vectors are normalised, so a cross product of length near zero means they are
		// parallel and the ray's line passes through the eye.
		float[] fromEye = Vector3.normalise(Vector3.Sub(new float[] { ray.point.x, ray.point.y, ray.point.z }, eye));
		float[] along = Vector3.normalise(new float[] { ray.vector.x, ray.vector.y, ray.vector.z });
		assertEquals(0, Vector3.length(Vector3.cross(fromEye, along)), 1e-3f);
		return fromEye;
	}

	@Test
	public void touchAtTheCentrePicksAlongTheLineOfSight() {
		// 0, 0 is the screen centre, so the direction must equal forward, with a dot product of 1
		// within 1e-4.
		float[] d = touch(0, 0);
		assertEquals(1, MatrixUtils.dot(d, forward), 1e-4f);
	}

	@Test
	public void touchRightOfAndBelowTheCentrePicksRightOfAndBelowTheLineOfSight() {
		// Looking along forward with y up, right is forward x up.
		float[] right = Vector3.cross(forward, new float[] { 0, 1, 0 });
		// A y of -0.5 gives a downward direction here, so y grows upward, unlike screen pixels.
		float[] d = touch(0.5f, -0.5f);
		assertTrue(MatrixUtils.dot(d, forward) > 0.9f);
		assertTrue(MatrixUtils.dot(d, right) > 0.1f);
		assertTrue(d[1] < -0.05f);
	}

	@Test
	public void unProjectPutsTheScreenCentreOnTheNearPlaneAhead() {
		float[] projection = new float[16];
		float[] viewMatrix = new float[16];
		float[] pv = new float[16];
		// The frustum runs from near 1 to far 100 and the eye sits at x 10 looking along +x. The
		// centre's near point is 1 ahead at x 11, and its far point is 100 ahead at x 110.
		Matrix.frustumM(projection, 0, -1, 1, -1, 1, 1, 100);
		Matrix.setLookAtM(viewMatrix, 0, 10, 0, 0, 110, 0, 0, 0, 1, 0);
		Matrix.multiplyMM(pv, 0, projection, 0, viewMatrix, 0);
		// Window point 400, 240 is the centre of 800x480; depth 0 maps to the near plane and depth
		// 1 to the far plane.
		float[] near = DebrisRenderer.unProject(400, 240, 0, pv, 800, 480);
		float[] far = DebrisRenderer.unProject(400, 240, 1, pv, 800, 480);
		assertEquals(11, near[0], 1e-3f);
		assertEquals(110, far[0], 1e-2f);
		assertEquals(0, near[1], 1e-4f);
		assertEquals(0, far[2], 1e-3f);
	}

	@Test
	public void theDeviceTiltTurnsTheShipInRadians() {
		float[] rotation = new float[16];
		Matrix.setRotateM(rotation, 0, (float) Math.toDegrees(0.2), 1, 0, 0);
		renderer.getScene()._pitchFactor = 0.5f;
		renderer.setDeviceRotation(rotation, null, new float[] { -1f });
		float before = renderer.getScene()._observer.getCurrentAngleInRadians();
		// A 0.2 rad tilt times 0.5 gives 0.1 rad, about 5.73 degrees; times 0.0005 that is about
		// 0.00286 rad of turn in one frame.
		renderer.onDrawFrame(null);
		// A tilt of 0.2 rad at factor 0.5 turns the ship as a 0.1 rad tilt does.
		assertEquals(0.0005 * Math.toDegrees(0.1), renderer.getScene()._observer.getCurrentAngleInRadians() - before, 1e-5);
	}

	@Test
	public void aHitShakesTheCameraAndLeavesItUpright() {
		// The next frame must tip the up vector so that its y drops below 1, and forty more frames
		// must bring it back to 1.
		renderer.notifyHit();
		renderer.onDrawFrame(null);
		assertTrue(renderer.upDirection[1] < 1f);
		for (int i = 0; i < 40; i++)
			renderer.onDrawFrame(null);
		assertEquals(1f, renderer.upDirection[1], 1e-3f);
	}

	@Test
	public void theGatesTurnAtHeightZero() {
		DebrisGatesGlobe gates = new DebrisGatesGlobe(Robolectric.buildActivity(Activity.class).setup().get(), 0, new Quad(), 0,
				120f, 2, true, false);
		float[] identity = new float[16];
		Matrix.setIdentityM(identity, 0);
		// Even with identity matrices and these vectors, every rotation matrix entry must stay a
		// number and never NaN.
		gates.draw(RenderTheme.Default, identity.clone(), identity, identity, identity, identity, new float[] { 0, 0, 0, 1 },
				new float[] { 1, 0, 0, 0 }, 0f, false, 0f);
		for (float v : gates.rotationMatrix)
			assertFalse(Float.isNaN(v));
	}
}
