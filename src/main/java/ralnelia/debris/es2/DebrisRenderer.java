/*
 * Drives each GL frame: it clears the buffers, asks the scene for the eye and look points, builds
 * an up vector tilted by device pitch and by a short hit wobble, sets the view matrix and hands
 * everything to the scene's draw. Sensor data arrives through setDeviceRotation, touches become a
 * pending pickRay that the next drawn frame passes to the scene, and notifyHit starts the wobble.
 * Nothing is drawn while paused, which is the initial state. Each frame ends with a sleep that
 * caps the rate near 30 frames per second.
 */
package ralnelia.debris.es2;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Settings;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.geometry.Geometry;
import ralnelia.debris.es2.geometry.Geometry.Point;
import ralnelia.debris.es2.geometry.Geometry.Ray;

/**
 * implementation of Renderer that manages active element/drawables
 */
public class DebrisRenderer implements GLSurfaceView.Renderer {

	private final int stateIdle = 0;
	private final int stateRunning = 1;
	private final int statePaused = 2;

	public enum RenderTheme {
		Default, UV
	};

	/**
	 * Set after each frame's sleep, so the next frame's elapsed time covers everything since then.
	 */
	private long lastFrameTime;
	private long frameTime;

	public DebrisGLSurfaceView _surfaceView;
	private boolean collisionActive;
	/**
	 * Random wobble axis; null until notifyHit and read only while collisionActive.
	 */
	private float[] collisionAxis;
	private float zoom;

	private float[] viewMatrix = new float[16];
	private float[] projectionMatrix = new float[16];
	/**
	 * Extra frustums with other near planes and fields of view, passed to the scene beside
	 * projectionMatrix.
	 */
	private float[] nearProjectionMatrix = new float[16];
	private float[] farProjectionMatrix = new float[16];

	int viewportWidth;
	int viewportHeight;
	float aspectRatio;

	/**
	 * Starts true, so onDrawFrame skips rendering until Pause toggles it or Continue clears it.
	 */
	private boolean paused = true;
	private final float[] identityMatrix = new float[16];

	private float[] upAxis = new float[] { 0, 1, 0, 0 };
	private float[] rightAxis = new float[] { 1, 0, 0, 0 };
	private float[] forwardAxis = new float[] { 0, 0, 1, 0 };

	float[] lookPosition = new float[] { 0, 0, 0, 0 };
	float[] upDirection = new float[] { 0, 1, 0, 0 };
	float[] eyePosition = new float[] { 0, 0, 0, 0 };

	int indexA = 0;
	int indexB = 0;

	float[] scratchMatrixA = new float[16];
	float[] scratchMatrixB = new float[16];

	public float _density;

	private DebrisScene scene;

	private float pitchRadians;
	private float rollRadians;
	private float pitchFactor;

	float yawDegrees;
	protected Context _context;
	protected boolean _gameOn;
	protected boolean _loading = true;
	protected float[] _pitchMatrix = new float[16];
	protected float[] _collitionMatrix = new float[16];
	/**
	 * Its first component's sign picks the tilt direction; the tilt is skipped while it is null.
	 */
	private float[] deviceOrientationVector;

	protected float _currentHitAngle;

	protected Random _random = new Random();

	/**
	 * Pending touch ray set by handleTouchPress, cleared once scene.draw returns a non-null ray.
	 */
	Ray pickRay = null;

	private Settings settings;

	/**
	 * Kept from the last drawn frame so handleTouchPress can map screen points back into the
	 * world.
	 */
	private final float[] viewProjectionMatrix = new float[16];
	private final float[] inverseViewProjectionMatrix = new float[16];

	private boolean sceneFlag;

	float[] deviceRotationMatrix = new float[16];

	// Initialize Renderer
	public DebrisRenderer(DebrisGLSurfaceView surfaceView, Context context, boolean flag, boolean gameOn) {
		super();

		sceneFlag = flag;
		_surfaceView = surfaceView;
		settings = new Settings(context);

		_gameOn = gameOn;
		_context = context;
	}

	public DebrisScene getScene() {
		return scene;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Resuming rereads the pitch factor and renders continuously; pausing renders only on request.
	 * Returns the new state.
	 */
	public boolean Pause() {
		paused = !paused;
		if (!paused) {
			pitchFactor = settings.getPitchFactor();
			_surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		} else {
			_surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		}
		return paused;
	}

	public void Continue() {
		paused = false;
		pitchFactor = settings.getPitchFactor();
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		// The scene is rebuilt on every surface creation, which also happens after the GL context
		// is lost.
		scene = new DebrisScene(_surfaceView, sceneFlag);
		Matrix.setIdentityM(identityMatrix, 0);
		zoom = 2;
	}

	@Override
	// Setup view Matrices
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		viewportWidth = width;
		viewportHeight = height;

		GLES20.glViewport(0, 0, width, height);

		// Float division; e.g. 1080x1920 gives 0.5625.
		aspectRatio = (float) width / height;

		// tan(15°) ≈ 0.268 is the half-height ratio, so the view is 30 degrees tall; at the 0.1
		// near plane the half-height is about 0.0268 and, for aspect 0.5625, the half-width about
		// 0.0151.
		final float tangentOfHalfFovy = (float) Math.tan(15 * Math.PI / 180.0f);
		final float nearPlane = 0.1f;
		final float farPlane = 500000.0f;
		final float size = nearPlane * tangentOfHalfFovy;

		final float left = -aspectRatio * size;
		final float right = aspectRatio * size;
		final float bottom = -size;
		final float top = size;

		Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, nearPlane, farPlane);

		// NEAR PROJECTION MATRIX
		final float tangentOfNearHalfFovy = (float) Math.tan(12.5 * Math.PI / 180.0f);
		// 12.5-degree half angle and a near plane ten times closer than the main frustum.
		final float nearNearPlane = 0.01f;
		final float nearSize = nearNearPlane * tangentOfNearHalfFovy;

		final float nearTop = nearSize;

		Matrix.frustumM(nearProjectionMatrix, 0, -aspectRatio * nearSize, aspectRatio * nearSize, -nearSize, nearTop, nearNearPlane, farPlane);

		// FAR PROJECTION MATRIX
		final float tangentOfFarHalfFovy = (float) Math.tan(15 * Math.PI / 180.0f);
		// Same 30-degree view as the main frustum, with its near plane at 0.03.
		final float farNearPlane = 0.03f;
		final float farLarPlane = 500000.0f;
		final float farSize = farNearPlane * tangentOfFarHalfFovy;

		final float farTop = farSize;

		Matrix.frustumM(farProjectionMatrix, 0, -aspectRatio * farSize, aspectRatio * farSize, -farSize, farTop, farNearPlane, farLarPlane);

		pitchFactor = settings.getPitchFactor();
	}

	@Override
	// Primary draw and fps cap
	public void onDrawFrame(GL10 unused) {
		try {
			// Event 51 is reported once, on the first frame call, even while paused.
			if (_loading) {
				_surfaceView.reportEvent(51, null);
				_loading = false;
			}
			if (!paused) {
				GLES20.glEnable(GLES20.GL_DEPTH_TEST);
				GLES20.glDepthFunc(GLES20.GL_LEQUAL);
				GLES20.glDepthMask(true);

				GLES20.glClearColor(0.0f, 0, 0, 1.0f);

				GLES20.glClearDepthf(1.0f);
				GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

				eyePosition = scene.getEyePosition();
				lookPosition = scene.getLookPosition();

				// The tilt rotates about the eye position vector; e.g. pitch 0.2 with factor 1 is
				// about 11.5 degrees, negated when the orientation's first component is not
				// negative. Without sensor data the matrix stays identity.
				Matrix.setIdentityM(_pitchMatrix, 0);
				if (deviceOrientationVector != null) {
					if (deviceOrientationVector[0] < 0)
						Matrix.rotateM(_pitchMatrix, 0,
								(float) ((pitchRadians * pitchFactor * 180) / Math.PI), eyePosition[0],
								eyePosition[1], eyePosition[2]);
					else
						Matrix.rotateM(_pitchMatrix, 0,
								-(float) ((pitchRadians * pitchFactor * 180) / Math.PI), eyePosition[0],
								eyePosition[1], eyePosition[2]);
				}
				// Up is rebuilt from (0, 1, 0) here, so pitch rotations and hit wobbles do not
				// pile up from frame to frame.
				Matrix.multiplyMV(upDirection, 0, _pitchMatrix, 0, new float[] { 0, 1, 0, 0 }, 0);
				// The wobble adds 10 degrees per frame: frames 1 to 36 rotate by 10 to 360
				// degrees, and the next frame ends it, about 1.2 s at the 33 ms cap.
				if (collisionActive) {
					if (_currentHitAngle >= 360f) {
						_currentHitAngle = 0;
						collisionActive = false;
					} else {
						_currentHitAngle += 10f;
						Matrix.setIdentityM(_collitionMatrix, 0);
						Matrix.rotateM(_collitionMatrix, 0, _currentHitAngle, collisionAxis[0], collisionAxis[1],
								collisionAxis[2]);
						Matrix.multiplyMV(upDirection, 0, _collitionMatrix, 0, upDirection, 0);
					}
				} else
					_currentHitAngle = 0;

				float[] scratch = new float[16];
				Matrix.setIdentityM(scratch, 0);

				// Set the camera position (View matrix)
				Matrix.setLookAtM(viewMatrix, 0, eyePosition[0], eyePosition[1], eyePosition[2], lookPosition[0],
						lookPosition[1], lookPosition[2], upDirection[0], upDirection[1], upDirection[2]);

				// Saved for handleTouchPress, which unprojects touches through the inverse.
				Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
				Matrix.invertM(inverseViewProjectionMatrix, 0, viewProjectionMatrix, 0);

				Ray ray = scene.draw(scratch, viewMatrix, projectionMatrix, nearProjectionMatrix,
						farProjectionMatrix, identityMatrix, pickRay, collisionActive, collisionAxis, viewportWidth,
						viewportHeight);
				if (ray != null) {
					pickRay = null;
				}
			}
			// e.g. 12 ms of work since the last sleep leaves a 21 ms sleep; over 33 ms sleeps 0.
			frameTime = SystemClock.uptimeMillis();
			long elapsedTime = frameTime - lastFrameTime;
			long waitTime = 33 - elapsedTime;
			Thread.sleep(waitTime < 0 ? 0 : waitTime);

			lastFrameTime = SystemClock.uptimeMillis();
		} catch (InterruptedException e) {

		}
	}

	/**
	 * Each component is in [0, 1), so the axis points into the positive octant; a new hit restarts
	 * the sweep from 0.
	 */
	public void notifyHit() {
		collisionActive = true;
		collisionAxis = new float[] { _random.nextFloat(), _random.nextFloat(), _random.nextFloat() };
		_currentHitAngle = 0f;
	}

	/**
	 * Takes normalized device coordinates. The same screen spot at depths 1 and 100 is unprojected
	 * through the last frame's inverse view-projection; the ray starts at the first point and
	 * points toward the second. Ignored while paused.
	 */
	public void handleTouchPress(float normalizedX, float normalizedY) {
		if (!paused) {
			float[] ptA = { normalizedX, normalizedY, 1, 1 };
			float[] ptB = { normalizedX, normalizedY, 100, 1 };

			float[] nearPointWorld = new float[4];
			float[] farPointWorld = new float[4];

			Matrix.multiplyMV(nearPointWorld, 0, inverseViewProjectionMatrix, 0, ptA, 0);
			Matrix.multiplyMV(farPointWorld, 0, inverseViewProjectionMatrix, 0, ptB, 0);

			perspectiveDivide(nearPointWorld);
			perspectiveDivide(farPointWorld);

			Point nearPointRay = new Point(nearPointWorld[0], nearPointWorld[1], nearPointWorld[2]);
			Point farPointRay = new Point(farPointWorld[0], farPointWorld[1], farPointWorld[2]);

			pickRay = new Ray(nearPointRay, Geometry.vectorBetween(nearPointRay, farPointRay));
		}
	}

	/**
	 * Divides x, y and z by w in place, leaving w; a zero w yields infinite or NaN coordinates.
	 */
	private static void perspectiveDivide(float[] value) {
		value[0] /= value[3];
		value[1] /= value[3];
		value[2] /= value[3];
	}

	/**
	 * rotationMatrix is stored by reference. getOrientation yields azimuth, pitch and roll in
	 * radians; only azimuth becomes degrees. The pitch sent to the scene is negated when the
	 * orientation's first component is not negative, matching onDrawFrame.
	 */
	public void setDeviceRotation(float[] rotationMatrix, float[] rotationVector, float[] orientationVector) {
		deviceRotationMatrix = rotationMatrix;
		float[] passThru = new float[3];
		SensorManager.getOrientation(deviceRotationMatrix, passThru);
		yawDegrees = (passThru[0] * 180f) / (float) Math.PI;
		pitchRadians = passThru[1];
		rollRadians = passThru[2];

		deviceOrientationVector = orientationVector;
		if (scene != null) {

			if (orientationVector[0] < 0) {
				scene.setDeviceOrientation(pitchRadians, yawDegrees, rollRadians, orientationVector[0]);
			} else {
				scene.setDeviceOrientation(-pitchRadians, yawDegrees, rollRadians, orientationVector[0]);
			}
		}
	}

	/**
	 * Unprojects the touch at depths 0 and 1 through projection times view and takes far minus
	 * near. A non-negative z returns that vector as a direction; otherwise it is added to the eye
	 * position and returned as a point.
	 */
	public float[] getPickingRay(int touchX, int touchY) {
		float[] modelView = new float[16];
		float[] viewMatrixScene = new float[16];
		float[] modelAndView = new float[16];
		float[] pickPosition;
		Matrix.setIdentityM(viewMatrixScene, 0);

		Matrix.multiplyMM(modelAndView, 0, viewMatrix, 0, viewMatrixScene, 0);
		Matrix.multiplyMM(modelView, 0, projectionMatrix, 0, modelAndView, 0);
		float[] near = unProject(touchX, touchY, 0f, modelView, viewportWidth, viewportHeight);
		float[] far = unProject(touchX, touchY, 1f, modelView, viewportWidth, viewportHeight);

		float[] pickVector;
		float[] zNormal = new float[] { 0f, 0f, 1f };
		pickVector = Vector3.Sub(far, near);

		float theta = MatrixUtils.dot(zNormal, pickVector);
		if (theta == 0 || pickVector[2] >= 0) {
			return pickVector;
		} else {
			pickPosition = Vector3.multiply(pickVector, 1.0);

			pickPosition = Vector3.add(eyePosition, pickPosition);

			return pickPosition;
		}
	}

	/**
	 * Window pixels become normalized coordinates with y flipped: x 540 of width 1080 gives 0, y 0
	 * of height 1920 gives 1. winZ 0 and 1 map to -1 and 1. Returns a 3-element point, or null if
	 * w is 0.
	 */
	public static float[] unProject(float winX, float winY, float winZ, float[] modelView, float width, float height) {
		float[] project = new float[16];
		float[] pickVector = new float[3];
		Matrix.invertM(project, 0, modelView, 0);
		float[] in = new float[4];
		float[] out = new float[4];
		in[0] = winX / width * 2.0f - 1.0f;
		in[1] = (height - winY) / height * 2.0f - 1.0f;
		in[2] = 2.0f * winZ - 1.0f;
		in[3] = 1.0f;

		Matrix.multiplyMV(out, 0, project, 0, in, 0);

		if (out[3] == 0.0)
			return null;

		out[3] = 1.0f / out[3];

		pickVector[0] = out[0] * out[3];
		pickVector[1] = out[1] * out[3];
		pickVector[2] = out[2] * out[3];

		return pickVector;
	}

	/**
	 * zoom starts at 2: input 2 gives 1, input 0.5 gives 4, and input 0 gives infinity.
	 */
	public void processZoom(float zoomInput) {
		zoom /= zoomInput;
		_surfaceView.requestRender();
	}
}
