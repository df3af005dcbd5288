/*
 * Flies an EnemyShip along a quadratic Bezier curve toward a target. If no target was given, the
 * player position is used on the first drawn frame, and a missing control point gets a random
 * vertical bend of 5. The curve parameter is eased differently depending on which stored length is
 * larger. Once the parameter has passed 0.5 the ship launches rockets on every frame. Inside the
 * frustum the glow, axis and body passes are drawn in that order.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyShip;

public class EnemyShipBezierMover extends RadialBezierMover {

	public EnemyShipBezierMover(Context context, int programHandle,
			RalneliaDrawableStatic drawable, float[] startingPosition,
			float[] p1, float[] endingPosition, float speedFactor) {
		super(context, programHandle, drawable, startingPosition, p1, endingPosition, speedFactor);
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme,
			float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] normalMatrix, float[] axysMatrix, float[] playerPosition,
      float time, boolean inFrontOfPlayer, float timeEllapsed) 
	{		
    	if (!Ended())
    	{
    		if (_drawable.isDrawable && inFrontOfPlayer)
    		{
    			EnemyShip ship = (EnemyShip)_drawable;
				if (_endingPosition == null) {
					// This stores the caller's array reference, so the target follows any later
					// change to that array.
					_endingPosition = playerPosition;
				}
				
				// _t still holds the previous frame's value here, because getPosition advances it
				// below.
				if (_t > 0.5f) {
					ship.launchRockets();
				}
				
				float [][] frustum = Frustum.getFrustum (viewMatrix, projectionMatrix);
				float [] newCopyPos = getPosition (time, _endingPosition);
				boolean frustumed = Frustum.isPointInFrustum(frustum,  newCopyPos[0], newCopyPos[1], newCopyPos[2]);
				
				if (frustumed) {
          // Each pass starts from a fresh copy of modelMatrix, so changes one pass makes to its
          // matrix reach neither the next pass nor the caller.
          float [] currentCopyMatrix = new float [16];
          System.arraycopy(modelMatrix, 0, currentCopyMatrix, 0, 16);
          // When _startingPositionLength is smaller than _endingPositionLength the drawable gets 1
          // - _t, otherwise _t itself; for example _t = 0.3 gives 0.7 or 0.3.
          ship.drawGlow(theme, currentCopyMatrix, viewMatrix, projectionMatrix, axysMatrix, newCopyPos, timeEllapsed, _startingPositionLength < _endingPositionLength ? 1f-_t : _t);
          System.arraycopy(modelMatrix, 0, currentCopyMatrix, 0, 16);
          ship.drawAxys(theme, currentCopyMatrix, viewMatrix, projectionMatrix, axysMatrix, newCopyPos);
          System.arraycopy(modelMatrix, 0, currentCopyMatrix, 0, 16);
          _drawState = ship.draw(theme, currentCopyMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, _endingPosition, timeEllapsed, _startingPositionLength < _endingPositionLength ? 1f-_t : _t);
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
		 Vector3.length(_startingPosition);
		 
		 if (_p1 == null) {
			 _p1 = Vector3.multiply(Vector3.add(endingPosition, _startingPosition), 0.5);
			 _p1[1] += _random.nextBoolean() ? -1 * 5f : 1 * 5f;
		 }
		 
		 // 0.01 times the speed factor per call, so the curve takes 100 calls to reach t = 1 at
		 // factor 1.
		 _t += 0.01f * _speedFactor;
		 
		 // Ease the curve parameter depending on whether the start or the end lies farther out
		 if (_startingPositionLength > _endingPositionLength) {
			 // Squaring starts slow and speeds up: t = 0.5 gives 0.25.
			 _tsquare = _t * _t;
		 } else {
			 // The square root starts fast and slows down: t = 0.5 gives about 0.707.
			 _tsquare = (float) Math.sqrt(_t);
		 }

		 _bezier[0] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[0] + 2 * (1-_tsquare) * _tsquare * _p1[0] + _tsquare * _tsquare * endingPosition[0]);
		 _bezier[1] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[1] + 2 * (1-_tsquare) * _tsquare * _p1[1] + _tsquare * _tsquare * endingPosition[1]);
		 _bezier[2] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[2] + 2 * (1-_tsquare) * _tsquare * _p1[2] + _tsquare * _tsquare * endingPosition[2]);
		 _bezier[3] = 0f;
		
		 // Returns the shared _bezier array, which the next call overwrites.
		 return _bezier;
	 }
}
