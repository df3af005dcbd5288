/*
 * Flies an EnemyRocket on a quadratic Bezier curve from its start point to a target. It steps the
 * curve parameter by 0.04 times the speed factor on each position call, forty times the bomb's
 * step. A missing target is taken from the player position on the first drawn frame. A missing
 * control point becomes the plain midpoint, so the path is a straight line. Frames whose point
 * lies outside the view frustum still advance the rocket but draw nothing.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyRocket;

public class EnemyRocketBezierMover extends RadialBezierMover
{

	public EnemyRocketBezierMover(Context context, int programHandle,
			RalneliaDrawableStatic drawable, float[] startingPosition, float[] p1, float[] endingPosition, float speedFactor) {
		super(context, programHandle, drawable, startingPosition, p1, endingPosition, speedFactor);
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme,
			float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] normalMatrix, float[] axysMatrix, float[] playerPosition,
      float time, boolean inFrontOfPlayer, float timeEllapsed) {
		
    	if (!Ended())
    	{
    		if (_drawable.isDrawable && inFrontOfPlayer)
    		{
				if (_endingPosition == null) {
					// This stores the caller's array reference itself, so the target follows any
					// later change to that array.
					_endingPosition = playerPosition;
				}
				
				float [][] frustum = Frustum.getFrustum (viewMatrix, projectionMatrix);
				float [] newCopyPos = getPosition (time, _endingPosition);
				boolean frustumed = Frustum.isPointInFrustum(frustum,  newCopyPos[0], newCopyPos[1], newCopyPos[2]);
				
				if (frustumed) {
					// The raw curve parameter _t is passed on as the rocket's progress.
					_drawState = ((EnemyRocket)_drawable).draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, _endingPosition, timeEllapsed, _t);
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
	
	 @Override
	 public float[] getPosition(float time, float [] endingPosition)
	 { 
		 if (_p1 == null) {
			 	// With the control point at the midpoint the curve reduces to (1-t)P0 + tP2, a
			 	// straight line at even speed. Example: start (0,0,0), target (8,0,0) and t = 0.25
			 	// give (2,0,0).
			 	_p1 = Vector3.multiply(Vector3.add(endingPosition, _startingPosition), 0.5);
			 }
			
			 // At factor 1 the rocket reaches t = 1 after 25 calls.
			 _t += 0.04f * _speedFactor;
			 _tsquare = _t;
			 
			 _bezier[0] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[0] + 2 * (1-_tsquare) * _tsquare * _p1[0] + _tsquare * _tsquare * endingPosition[0]);
			 _bezier[1] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[1] + 2 * (1-_tsquare) * _tsquare * _p1[1] + _tsquare * _tsquare * endingPosition[1]);
			 _bezier[2] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[2] + 2 * (1-_tsquare) * _tsquare * _p1[2] + _tsquare * _tsquare * endingPosition[2]);
			 _bezier[3] = 0f;
			
			 // Returns the shared _bezier array, which the next call overwrites.
			 return _bezier;
	 }
}
