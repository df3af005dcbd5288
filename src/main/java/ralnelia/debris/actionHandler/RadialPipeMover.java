/*
 * Extends RadialMover with a random drift. Each frame it shrinks the radius like the base class
 * and also nudges the angle or the height. It keeps one kind of nudge for a run of frames, then
 * picks another at random. getPosition drops the pivot twist and adds the drift height _y to
 * _yOffset.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

/**
 * Moves a drawable along a radius toward the viewer while randomly drifting
 * its angle and height.
 */
public class RadialPipeMover extends RadialMover{
	protected int _currentDisplacement;
	protected int _maxDisplacement;
	protected int _displacementType;
	protected float _y;
	
	public RadialPipeMover(Context context, int id, RalneliaDrawableStatic tunnelDrawable,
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
			// The first run is 11 frames of angle increase, because the counter starts at 0
			// against a max of 10. Later runs pick one of four types and last max+1 frames, where
			// max is 5 to 10.
			if(_currentDisplacement > _maxDisplacement){
				_currentDisplacement = 0;
				_displacementType = _random.nextInt(4);
				_maxDisplacement = _random.nextInt(6) + 5;
			}
			switch(_displacementType){
			case 0:
				// Cases 0 and 1 turn the radial angle by a fixed small step in radians; cases 2
				// and 3 move _y by 0.2 with no bound.
				_angle += 0.008726646259971648;
				break;
			case 1:
				_angle -= 0.008726646259971648;
				break;
			case 2:
				_y += 0.2f;
				break;
			case 3:
				_y -= 0.2f;
				break;
			}
			_radius -= _radiusDecrement + Math.abs(dt);
			_currentDisplacement++;
			if(_drawable.isDrawable && inFrontOfPlayer){
				_drawState = _drawable.draw(pRenderTheme, modelMatrix, viewMatrix, projectionMatrix, mNormalMatrix, lightDirection,
						getPosition(targetAngleY, targetPosition), targetPosition, dt);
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
