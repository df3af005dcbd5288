/*
 * Moves a drawable, which must be a TunnelBrick, along a radius toward _observerRadius the way
 * RadialMover does. It draws through drawPivot, which gets the pivoted position, the plain radial
 * point and the rotated pivot vector together. It keeps its own radius, angle and pivot fields
 * rather than extending RadialMover. It ends only when the radius reaches the observer radius.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.TunnelBrick;

/**
 * This is a class to move a set of drawables at same radio and same angle respect
 * to viewer.
 */
public class RadialPivotMover extends ActionHandler{
	protected float _radius;
	protected float _radiusDecrement;
	protected float _angle;
	protected float _yOffset;
	protected float _observerRadius;
	protected float _pivotRadius; // Zero disables pivoting; its sign sets the rotation direction.
	protected float _offsetPivotAngle;
	
	public RadialPivotMover(Context context, int id, RalneliaDrawableStatic tunnelDrawable,
			float radius, float radiusDecrement, float angle, float yOffset, float observerRadius,
			float pivotRadius, float offsetPivotAngle){
		super(context, id, tunnelDrawable, 0);
		_radius = radius;
		_radiusDecrement = radiusDecrement;
		_angle = angle;
		_yOffset = yOffset;
		_observerRadius = observerRadius;
		_pivotRadius = pivotRadius;
		_offsetPivotAngle = offsetPivotAngle;
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme pRenderTheme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] mNormalMatrix, float[] lightDirection, float[] targetPosition, float targetAngleY, boolean inFrontOfPlayer, float dt)
	{
		// As in RadialMover, Ended is checked before the radius step, so the frame that crosses
		// the limit is still drawn.
		if(!Ended()){
			_radius -= _radiusDecrement + Math.abs(dt);
			if(_drawable.isDrawable && inFrontOfPlayer){
				// The cast needs _drawable to be a TunnelBrick, or a ClassCastException is thrown;
				// the normal matrix and dt are not passed on.
				_drawState = ((TunnelBrick)_drawable).drawPivot(pRenderTheme, modelMatrix, viewMatrix, projectionMatrix, lightDirection,
						getPosition(targetAngleY, targetPosition), targetPosition,
						getPositionRadial(), getPivotVector());
				return _drawState;
			}else{
				_drawState = null;
				return null;
			}
		}
		return null;
	}		
	
	/**
	 * Gives the unpivoted point at height _yOffset, with w set to 0.
	 */
	public float[] getPositionRadial(){
		float[] modelPos =
		{
				(float)(_radius*Math.cos(_angle)),
				_yOffset,
				(float)(_radius*Math.sin(_angle)),
				0f
		};
		return modelPos;		
	}
	
	@Override
	public float[] getPosition(float targetAngleY, float[] targetPosition){
		float[] modelPos =
		{
				(float)(_radius*Math.cos(_angle)),
				_yOffset,
				(float)(_radius*Math.sin(_angle)),
				0f
		};
		
		if(_pivotRadius != 0.0f){
			// Rotate the pivot offset around the radial axis
			float[] pivotMatrix = new float[16];
			float[] xzRotation;

			Matrix.setIdentityM(pivotMatrix, 0);
			// Angle in degrees for Matrix.rotateM: _offsetPivotAngle plus five times the radius,
			// signed by _pivotRadius; for offset 0, radius 4 and pivot 1.5 that is 20.
			Matrix.rotateM(pivotMatrix, 0, _offsetPivotAngle + _radius * 5.0f * (_pivotRadius/Math.abs(_pivotRadius)), modelPos[0], modelPos[1], modelPos[2]);
			xzRotation = new float[4];
			Matrix.multiplyMV(xzRotation, 0, pivotMatrix, 0, Vector3.add(modelPos, Vector3.multiply(_yAxys, _pivotRadius)), 0);

			return xzRotation;
		}else{
			return modelPos;
		}
	}
	
	// Pivot offset vector rotated around the radial axis
	public float[] getPivotVector(){
		float[] modelPos =
			{
					(float)(_radius*Math.cos(_angle)),
					_yOffset,
					(float)(_radius*Math.sin(_angle)),
					0f
			};
			
		float[] pivotMatrix = new float[16];
		float[] xzPivot;

		Matrix.setIdentityM(pivotMatrix, 0);
		// Math.signum is used here without a zero check; a zero _pivotRadius leaves the angle at
		// _offsetPivotAngle and scales the _yAxys offset by 0.
		Matrix.rotateM(pivotMatrix, 0, _offsetPivotAngle + _radius * 5.0f * Math.signum(_pivotRadius), modelPos[0], modelPos[1], modelPos[2]);
		xzPivot = new float[4];
		Matrix.multiplyMV(xzPivot, 0, pivotMatrix, 0, Vector3.multiply(_yAxys, _pivotRadius), 0);
		
		return xzPivot;
	}
	
	@Override 
	public boolean Ended(){
		// Ends only when _radius is at or below _observerRadius; there is no check against the
		// starting radius.
		return (_radius <= _observerRadius);
	}
}
