/*
 * Moves like RadialMover, shrinking the radius each frame, but draws at a mixed point: x and z
 * come from the pivoted getPosition, while y comes from the plain radial position.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

/**
 * Radial mover that draws at the pivoted position but keeps the height of the
 * unpivoted radial position.
 */
public class RadialWaveMover extends RadialMover{
	public RadialWaveMover(Context context, int id, RalneliaDrawableStatic tunnelDrawable,
			float radius, float radiusDecrement, float angle, float yOffset, float observerRadius,
			float pivotRadius, float offsetPivotAngle){
		super(context, id, tunnelDrawable, radius, radiusDecrement, angle, yOffset, observerRadius, 
				pivotRadius, offsetPivotAngle);
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme pRenderTheme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] mNormalMatrix, float[] lightDirection, float[] targetPosition, float targetAngleY, boolean inFrontOfPlayer, float dt)
	{
		if(!Ended()){
			_radius -= _radiusDecrement + Math.abs(dt);
			if(_drawable.isDrawable && inFrontOfPlayer){
				float[] tP = getPosition(targetAngleY, targetPosition);
				// getRadialPosition gives _yOffset as its height, so the twist shifts the drawable
				// only sideways, never up or down; with _pivotRadius 0 the point equals the base
				// class one.
				tP[1] = getRadialPosition(targetAngleY, targetPosition)[1];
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
}
