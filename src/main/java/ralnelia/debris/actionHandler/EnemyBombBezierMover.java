/*
 * Flies an EnemyBomb2 along a quadratic Bezier curve from its start point to a target. Each
 * getPosition call moves the curve parameter forward by a small step. If no target was given, the
 * first drawn frame uses the player position array. If no control point was given, one is built at
 * the midpoint and moved up or down by 5. draw checks the point against the view frustum before
 * drawing, and drawGlow draws the glow pass.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyBomb2;

public class EnemyBombBezierMover extends RadialBezierMover
{

	public EnemyBombBezierMover(Context context, int programHandle,
			RalneliaDrawableStatic drawable, float[] startingPosition, float[] p1, float[] endingPosition, float speedFactor) {
		super(context, programHandle, drawable, startingPosition, p1, endingPosition, speedFactor);
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme,
			float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] normalMatrix, float[] axysMatrix, float[] playerPosition,
      float time, boolean inFrontOfPlayer, float timeElapsed) {
		
    	if (!Ended())
    	{
    		if (_drawable.isDrawable && inFrontOfPlayer)
    		{
				if (_endingPosition == null) {
					// This stores the caller's array reference itself, so if that array changes
					// later, the target changes with it.
					_endingPosition = playerPosition;
				}
				
				float [][] frustum = Frustum.getFrustum (viewMatrix, projectionMatrix);
				float [] newCopyPos = getPosition (time, _endingPosition);
				// The curve advances even when the point falls outside the frustum; only the draw
				// is skipped, and the method returns a null state.
				boolean frustumed = Frustum.isPointInFrustum(frustum,  newCopyPos[0], newCopyPos[1], newCopyPos[2]);
				
				if (frustumed) {
					// The curve parameter _t is passed on as the bomb's progress.
					_drawState = ((EnemyBomb2)_drawable).draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, _endingPosition, timeElapsed, _t);
				} else {
					_drawState = null;
				}
    		}
    		else
    		{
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
	
	public DrawState drawGlow(DebrisRenderer.RenderTheme theme, float [] modelMatrix, float [] viewMatrix, float[] projectionMatrix, float [] normalMatrix, float [] playerPosition, float time, boolean inFrontOfPlayer, float timeEllapsed) {

    	if (!Ended())
    	{
    		if (_drawable.isDrawable && inFrontOfPlayer) {
				if (_endingPosition == null) {
					_endingPosition = playerPosition;
				}
				// getPosition moves _t forward here too, so calling both draw and drawGlow in one
				// frame moves the bomb two steps.
				float [] newCopyPos = getPosition (time, _endingPosition);
				((EnemyBomb2)_drawable).drawGlow(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, newCopyPos, timeEllapsed);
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
	
	
	 @Override
	 public float[] getPosition(float time, float [] endingPosition)
	 { 
		 if (_p1 == null) {
		 	// Midpoint of target and start. Example: start (0,0,0) and target (10,0,10) give
		 	// (5,0,5), and then Y becomes -5 or 5 at random.
		 	_p1 = Vector3.multiply(Vector3.add(endingPosition, _startingPosition), 0.5);
		 	_p1[1] += _random.nextBoolean() ? -1 * 5f : 1 * 5f;
		 }
		
		 // Each call adds 0.001 times the speed factor, so at factor 1 the curve reaches t = 1
		 // after 1000 calls.
		 _t += 0.001f * _speedFactor;
		 _tsquare = _t;
		 
		 // Per axis this computes (1-t)^2 P0 + 2(1-t)t P1 + t^2 P2 with t unchanged. In the
		 // example above, t = 0.5 gives (5, ±2.5, 5).
		 _bezier[0] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[0] + 2 * (1-_tsquare) * _tsquare * _p1[0] + _tsquare * _tsquare * endingPosition[0]);
		 _bezier[1] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[1] + 2 * (1-_tsquare) * _tsquare * _p1[1] + _tsquare * _tsquare * endingPosition[1]);
		 _bezier[2] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[2] + 2 * (1-_tsquare) * _tsquare * _p1[2] + _tsquare * _tsquare * endingPosition[2]);
		 _bezier[3] = 0f;
		
		 // The shared _bezier array is returned and gets overwritten on the next call.
		 return _bezier;
	 }
	 
}
