/*
 * Moves an Antimatter drawable inward along a radial path and places it with the inherited
 * getPosition. Each call shrinks the radius, then draws only if the mover has not ended, the
 * drawable is drawable and the object is in front of the player. In every other case it returns
 * null.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.util.Log;

import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Antimatter;
import ralnelia.debris.es2.drawable.DrawState;

public class AntimatterMover extends RadialMover {

	public AntimatterMover(Context context, int programHandle, RalneliaDrawableStatic drawable, float radius, float radiusDecrement, float angle, float yOffset, float observerRadius, float pivotRadius, float offsetPivotAngle) {
		super(context, programHandle, drawable, radius, radiusDecrement, angle, yOffset, observerRadius, pivotRadius, offsetPivotAngle);
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] normalMatrix, float[] axysMatrix, float[] playerPosition, float time, boolean inFront, float timeElapsed) {
    	if (!Ended())
    	{
    		// Adding abs(timeElapsed) makes a negative step pull inward too: with decrement 0.5 and
    		// step -0.2, the radius drops by 0.7.
    		_radius -= _radiusDecrement + Math.abs(timeElapsed);
    		// The radius has already shrunk at this point, so the object keeps moving on frames
    		// where it is hidden or behind the player.
    		if (_drawable.isDrawable && inFront)
    		{
    			float [] newCopyPos = getPosition (time, playerPosition);
    			_drawState = ((Antimatter)_drawable).draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, playerPosition, timeElapsed);
    		}
    		else
    		{
    			// Clearing the cached state stops getDrawState from reporting a frame that was not
    			// drawn.
    			_drawState = null;
    			return null;
    		}
    	}
    	else 
    	{
    		// An ended mover neither moves nor updates _drawState, so getDrawState still holds the
    		// last drawn result.
    		Log.d("getDrawable", "ended");
    		return null;
    	}

    	return _drawState;
	}
}
