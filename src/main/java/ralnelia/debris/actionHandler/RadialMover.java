/*
 * Moves one drawable along a line from the origin in the XZ plane at a fixed angle. The drawable's
 * distance changes every frame, and it can also be twisted around that line. draw checks Ended,
 * cuts _radius by _radiusDecrement plus the size of dt, and hands the point from getPosition to
 * the drawable. Subclasses in this package override draw or getPosition to add drift or change the
 * height.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

/**
 * This is superclass to move a set of drawables at same radio and same angle respect
 * to viewer.
 */
public class RadialMover extends ActionHandler{
	protected float _radius;
	/**
	 * _radius0 keeps the starting radius because _radius changes on every draw, and Ended needs
	 * the start value when the radius grows.
	 */
	protected float _radius0;
	protected float _radiusDecrement;
	protected float _angle;
	protected float _yOffset;
	protected float _observerRadius;
	protected float _pivotRadius; // Zero disables pivoting; its sign sets the rotation direction.
	protected float _offsetPivotAngle;
	
	public RadialMover(Context context, int id, RalneliaDrawableStatic tunnelDrawable,
			float radius, float radiusDecrement, float angle, float yOffset, float observerRadius,
			float pivotRadius, float offsetPivotAngle){
		super(context, id, tunnelDrawable, 0);
		_radius = radius;
		_radius0 = radius;
		_radiusDecrement = radiusDecrement;
		_angle = angle;
		_yOffset = yOffset;
		_observerRadius = observerRadius;
		_pivotRadius = pivotRadius;
		_offsetPivotAngle = offsetPivotAngle;
	}

	/**
	 * The angle is in radians, since it feeds Math.cos and Math.sin, and the change shows on the
	 * next position call.
	 */
	public void updateAngle(float angle){
		_angle = angle;
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme pRenderTheme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] mNormalMatrix, float[] lightDirection, float[] targetPosition, float targetAngleY, boolean inFrontOfPlayer, float dt)
	{
		// Ended is tested before the step, so the frame that carries _radius past its limit is
		// still drawn; later calls return null without moving.
		if(!Ended()){
			// Example: with _radiusDecrement 0.5 and dt 0.016 the radius drops 0.516 a frame, so
			// from 20 it passes an observer radius of 2 after 35 frames.
			_radius -= _radiusDecrement + Math.abs(dt);
			// A frame is drawn only when the drawable is flagged drawable and inFrontOfPlayer is set;
			// otherwise the cached state is cleared so callers see null.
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
	
	public float[] getPositionRadial(float targetAngleY){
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
			// Matrix.rotateM takes degrees, and _pivotRadius/|_pivotRadius| is just 1 or -1 here
			// because zero was ruled out. With offset 30, radius 10 and pivot -2 the angle is 30 -
			// 50 = -20, so the twist follows the radius.
			Matrix.rotateM(pivotMatrix, 0, _offsetPivotAngle + _radius * 5.0f * (_pivotRadius/Math.abs(_pivotRadius)), modelPos[0], modelPos[1], modelPos[2]);
			xzRotation = new float[4];
			Matrix.multiplyMV(xzRotation, 0, pivotMatrix, 0, Vector3.add(modelPos, Vector3.multiply(_yAxys, _pivotRadius)), 0);

			return xzRotation;
		}else{
			return modelPos;
		}
	}
	
	public float[] getRadialPosition(float targetAngleY, float[] targetPosition){
		float[] modelPos =
		{
				(float)(_radius*Math.cos(_angle)),
				_yOffset,
				(float)(_radius*Math.sin(_angle)),
				0f
		};
		return modelPos;
			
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
		// Math.signum gives 0 for a zero _pivotRadius, so the angle is then just
		// _offsetPivotAngle; the rotated vector is the scaled _yAxys offset alone, without the
		// radial point.
		Matrix.rotateM(pivotMatrix, 0, _offsetPivotAngle + _radius * 5.0f * Math.signum(_pivotRadius), modelPos[0], modelPos[1], modelPos[2]);
		xzPivot = new float[4];
		Matrix.multiplyMV(xzPivot, 0, pivotMatrix, 0, Vector3.multiply(_yAxys, _pivotRadius), 0);
		
		return xzPivot;
	}
	
	public float getRadius(){
		return _radius;
	}
		
	@Override 
	public boolean Ended(){
		// With a negative _radiusDecrement it ends once _radius exceeds its start; otherwise it
		// ends when _radius is at or below _observerRadius.
		if(_radiusDecrement < 0)
			return _radius > _radius0;
		else
			return (_radius <= _observerRadius);
	}
}
