/*
 * Moves a CoreSpike inward along a radial path and tells it to deploy its spikes once it has
 * covered two thirds of its starting radius. Placement combines getPosition for X and Z with the
 * height from getRadialPosition. As with the other radial movers, it draws only while not ended,
 * drawable and in front of the player.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.CoreSpike;
import ralnelia.debris.es2.drawable.DrawState;

public class CoreSpikeMover extends RadialMover
{
	/**
	 * Radius at construction, kept so the spike trigger sits at a fixed fraction of the starting
	 * distance.
	 */
	protected float _initialRadius = 0;
	
	public CoreSpikeMover(Context context,	int programHandle, RalneliaDrawableStatic drawable, 
                         float radius, float radiusDecrement, float angle, float yOffset, float observerRadius, float pivotRadius, float offsetPivotAngle)
	{
    super(context, programHandle, drawable, radius, radiusDecrement, angle, yOffset, observerRadius, pivotRadius, offsetPivotAngle);
		_initialRadius = radius;
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] normalMatrix, float[] axysMatrix, float[] playerPosition, float time, boolean inFrontOfPlayer, float timeEllapsed)
	{
		if (!Ended())
		{
			CoreSpike coreSpike = (CoreSpike)_drawable;
			_radius -= _radiusDecrement + Math.abs(timeEllapsed);
			
			// Example: with a starting radius of 90, spikes deploy once the radius drops below 30.
			// deploySpikes is called again on every later frame while the radius stays below that
			// value.
			if (_radius < _initialRadius / 3f) {
				coreSpike.deploySpikes();
			}
			
			if (_drawable.isDrawable && inFrontOfPlayer) {
				float [] newCopyPos = getPosition(time, playerPosition);
				// Only the height comes from the radial position; X and Z keep the getPosition
				// values.
				newCopyPos[1] = getRadialPosition (time, playerPosition)[1];
				_drawState = coreSpike.draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, playerPosition, timeEllapsed);
			}
			else {
				_drawState = null;
				return null;
			}
		}
		else {
			return null;
		}
		
		return _drawState;
	}
}
