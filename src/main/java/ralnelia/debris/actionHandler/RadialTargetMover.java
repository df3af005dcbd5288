/*
 * Extends RadialMover with the same random angle and height drift as RadialPipeMover. Its draw
 * never changes _radius, so drawing does not change what Ended returns and the drawable stays at
 * its distance. The height drift is bounded so it stays roughly between 0 and 5.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

/**
 * Keeps a drawable at its radius while randomly drifting its angle and height.
 */
public class RadialTargetMover extends RadialMover{
	protected int _currentDisplacement;
	protected int _maxDisplacement;
	protected int _displacementType;
	protected float _y;
	
	public RadialTargetMover(Context context, int id, RalneliaDrawableStatic tunnelDrawable,
			float radius, float radiusDecrement, float angle, float yOffset, float observerRadius,
			float pivotRadius, float offsetPivotAngle){
		super(context, id, tunnelDrawable, radius, radiusDecrement, angle, yOffset, observerRadius, 
				pivotRadius, offsetPivotAngle);
		_y = 0f;
		_maxDisplacement = 10;
		_displacementType = 0;
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme pRenderTheme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] mNormalMatrix, float[] lightDirection, float[] targetPosition, float targetAngleY, boolean inFrontOfPlayer, float dt)
	{
		
		if(!Ended()){
			if(_currentDisplacement > _maxDisplacement){
				_currentDisplacement = 0;
				_displacementType = _random.nextInt(4);
				_maxDisplacement = _random.nextInt(6) + 5;
			}
			switch(_displacementType){
			case 0:
				_angle += 0.008726646259971648;
				break;
			case 1:
				_angle -= 0.008726646259971648;
				break;
			case 2:
				// Case 2 rises by 0.2 while _y is below 5 and falls by 0.2 otherwise. Case 3 falls
				// while _y is above 0.2 and rises otherwise, so neither can push _y far outside
				// that band.
				_y += _y < 5 ? 0.2f : -0.2f;
				break;
			case 3:
				_y -= _y > 0.2f ? 0.2f : -0.2f;
				break;
			}
			_currentDisplacement++;
			if(_drawable.isDrawable && inFrontOfPlayer){
				float[] tP = getPosition(targetAngleY, targetPosition);
				// The height passed to the drawable is _y alone, replacing the _yOffset + _y that
				// getPosition put there.
				tP[1] = _y;
				_drawState = _drawable.draw(pRenderTheme, modelMatrix, viewMatrix, projectionMatrix, mNormalMatrix, lightDirection,
						tP, targetPosition, dt);
				return _drawState;
			}else{
				_drawState = null;
				return null;
			}
		}
		return null;
	}		
	
	@Override
	public float[] getPosition(float targetAngleY, float[] targetPosition){
		float[] modelPos =
		{
				(float)(_radius*Math.cos(_angle)),
				_yOffset + _y,
				(float)(_radius*Math.sin(_angle)),
				0f
		};
		return modelPos;
	}	
}
