package ralnelia.debris.es2;

import ralnelia.debris.es2.geometry.Geometry.Ray;

/**
 * Stand-in for the game scene (ralnelia.debris.es2.DebrisScene, still to be written), so that
 * DebrisRenderer, and with it every class that names DebrisRenderer.RenderTheme, compiles. It has
 * only the members DebrisRenderer calls: the player's eye and look points come from a
 * DebrisObserver, and draw draws nothing and picks nothing. Delete this file when the real
 * DebrisScene lands in src/main/java.
 */
public class DebrisScene
{
	protected DebrisObserver _observer;

	public DebrisScene(DebrisGLSurfaceView surfaceView, boolean flag)
	{
		_observer = new DebrisObserver(surfaceView.getContext(), 0, null, 0);
	}

	public float[] getEyePosition()
	{
		return _observer.getEyePosition();
	}

	public float[] getLookPosition()
	{
		return _observer.getLookPosition();
	}

	/**
	 * Returns the pick ray it was given, with objPicked left false, so the renderer clears it.
	 */
	public Ray draw(float[] m, float[] v, float[] p, float[] nearP, float[] farP, float[] world,
			Ray pickRay, boolean collisionActive, float[] collisionAxis, int viewportWidth,
			int viewportHeight)
	{
		return pickRay;
	}

	public void setDeviceOrientation(float pitchRadians, float yawDegrees, float rollRadians,
			float orientation)
	{
		_observer.updatePitch(pitchRadians);
	}
}
