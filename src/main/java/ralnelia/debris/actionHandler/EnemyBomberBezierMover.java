/*
 * Flies an EnemyBomber along a Bezier curve whose target is rebuilt every frame from the
 * observer's plane position. The direction of that position is kept, its distance is multiplied by
 * five, and its height is set to 50. A square root eases the curve parameter, and once the
 * parameter has passed 0.9 the bomber launches bombs on every frame.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyBomber;

public class EnemyBomberBezierMover extends RadialBezierMover
{
	/**
	 * Source of the plane position that sets the target on each frame.
	 */
	private DebrisObserver observer;
	
	public EnemyBomberBezierMover(Context context, int programHandle, RalneliaDrawableStatic drawable, float[] startingPosition, float[] p1, float[] endingPosition, float speedFactor, DebrisObserver observer) {
		super(context, programHandle, drawable, startingPosition, p1, endingPosition, speedFactor);
		this.observer = observer;
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float [] modelMatrix, float [] viewMatrix, float[] projectionMatrix,	float [] normalMatrix, float [] axysMatrix, float [] playerPosition, float time, boolean inFrontOfPlayer, float timeEllapsed)
	{
		if (!Ended()) {
			if (_drawable.isDrawable && inFrontOfPlayer) {
				
				// _t is read before getPosition advances it, so this test uses the previous
				// frame's value.
				if (_t > .9f) {
					((EnemyBomber)_drawable).launchBombs();
				}
				
				Frustum.getFrustum (viewMatrix, normalMatrix);
				float [] planePos = observer.getPlanePosition();
				float shipRadius = Vector3.length(planePos);
				float [] normalisedPlanePos = Vector3.normalise(planePos);
				// Example: a plane at (3,0,4) has length 5, so the target is (15,0,20) before its
				// height is set to 50.
				float [] newCopyPos = Vector3.multiply(normalisedPlanePos, shipRadius*5f);
				newCopyPos[1] = 50f;
				newCopyPos = getPosition (time, newCopyPos);
				_drawState = ((EnemyBomber)_drawable).draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, _endingPosition, timeEllapsed, _t);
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
	 public float[] getPosition(float time, float [] endingPosition) {
		 if (_p1 == null) {
			 	// Built only on the first call, from the first target. Later targets move the end
			 	// point but leave this control point in place.
			 	_p1 = Vector3.multiply(Vector3.add(endingPosition, _startingPosition), 0.5);
			 	_p1[1] += _random.nextBoolean() ? -1 * 5f : 1 * 5f;
			 }
			
			 // At factor 1 the parameter passes 0.9, where bombs start, after about 900 calls.
			 _t += 0.001f * _speedFactor;
			 // A square root makes the motion fast at first and slow near the end. Example: t =
			 // 0.25 already gives curve parameter 0.5.
			 _tsquare = (float) Math.sqrt(_t);
			 
			 _bezier[0] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[0] + 2 * (1-_tsquare) * _tsquare * _p1[0] + _tsquare * _tsquare * endingPosition[0]);
			 _bezier[1] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[1] + 2 * (1-_tsquare) * _tsquare * _p1[1] + _tsquare * _tsquare * endingPosition[1]);
			 _bezier[2] = (float) (Math.pow(1-_tsquare, 2.f) * _startingPosition[2] + 2 * (1-_tsquare) * _tsquare * _p1[2] + _tsquare * _tsquare * endingPosition[2]);
			 _bezier[3] = 0f;
			
			 // Returns the shared _bezier array, which the next call overwrites.
			 return _bezier;
	 }
	
}
