/*
 * Leaves a smoke trail behind the plane, each spawned drawable being a small SmokeDrawable at the
 * observer's exact heading, just below the path. The radius is taken once, at construction, from
 * the plane position. Drawing is passed to the parent class only while the public hit flag is
 * true; otherwise draw returns null.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.SmokeDrawable;
import ralnelia.debris.meshBlender.Mesh;

public class RadialPlaneTrailGenerator extends RadialGenerator
{

	/**
	 * Starts true, so the trail draws until a caller clears it.
	 */
	public boolean hit = true;

	public RadialPlaneTrailGenerator(Context context, int programHandle,
			Mesh mesh, int texture, float countPerSecond,
			DebrisObserver observer)
	{

		// The radius is read once, here, as the length of the plane position vector;
		// radiusDecrement is fixed at 0.1 and transparency is always on.
		super(context, programHandle, mesh, texture, Vector3.length(observer
				.getPlanePosition()), 0.1f, countPerSecond, observer, 0, 0, true);
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix,
			float[] viewMatrix, float[] projectionMatrix,
			float[] viewProjectionMatrix, float[] theProjectionAndModalViewMatrix, float bonusAngle)
	{
		// When hit is false none of the parent class's draw runs for this call.
		if (hit)
			return super.draw(theme, modelMatrix, viewMatrix, projectionMatrix,
					viewProjectionMatrix, theProjectionAndModalViewMatrix,
					bonusAngle);
		else
			return null;
	}

	@Override
	protected float getDisperseAngle(float bonusAngle)
	{
		// No random spread and no bonus term, so the puffs line up on the observer's current
		// heading and bonusAngle is ignored.
		return (float) (_observer.getCurrentAngleInRadians() * 180.0f / Math.PI);
	}

	@Override
	protected float getYOffset()
	{
		return -0.05f;
	}

	@Override
	protected RalneliaDrawableStatic getDrawable()
	{
		// Fixed scale of 0.1 on each axis.
		return new SmokeDrawable(_programHandle, _texture, new float[]
		{ .1f, .1f, .1f }, _mesh);
	}

}
