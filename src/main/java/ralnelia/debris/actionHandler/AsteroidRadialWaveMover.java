/*
 * Drives an Asteroid along a shrinking radial path. Its horizontal placement comes from
 * getPosition and its height from getRadialPosition. The radius drops by the decrement plus the
 * absolute frame step, and drawing happens only while the mover has not ended, the drawable is
 * drawable and it is in front of the player.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Asteroid;
import ralnelia.debris.es2.drawable.DrawState;

public class AsteroidRadialWaveMover extends RadialMover
{
	public AsteroidRadialWaveMover(Context context,	int programHandle, RalneliaDrawableStatic drawable, 
                                 float radius, float radiusDecrement, float angle, float yOffset, float observerRadius, float pivotRadius, float offsetPivotAngle)
	{
    super(context, programHandle, drawable, radius, radiusDecrement, angle, yOffset, observerRadius, pivotRadius, offsetPivotAngle);
	}
  
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] normalMatrix, float[] axysMatrix, float[] playerPosition, float time, boolean inFrontOfPlayer, float timeEllapsed) {
    	if (!Ended())
    	{
    		// The shrink comes before the visibility check, so hidden frames still carry the
    		// asteroid inward.
    		_radius -= _radiusDecrement + Math.abs(timeEllapsed);
    		if (_drawable.isDrawable && inFrontOfPlayer)
    		{
					float [] newCopyPos = getPosition (time, playerPosition);
					float [] radialPosition = getRadialPosition(time, playerPosition);
					// Only Y is taken from the radial position. X and Z stay as getPosition
					// computed them.
					newCopyPos[1] = radialPosition[1];
					_drawState = ((Asteroid)_drawable).draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, playerPosition, timeEllapsed);
    		}
    		else
    		{
    			// Clearing the cached state keeps getDrawState in step with what was actually
    			// drawn.
    			_drawState = null;
    			return null;
    		}
    	}
    	else 
    	{
    		return null;
    	}

    	return _drawState;
	}
}
