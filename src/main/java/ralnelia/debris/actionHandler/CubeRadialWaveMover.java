/*
 * Moves a Cube along a shrinking radial path and adds a swing. The point on the circle is lifted
 * by a pivot distance, rotated about the axis through that circle point by an angle tied to the
 * radius, then cut down to only vertical or only horizontal motion. The plane is picked at random
 * once per mover, and the constructor overrides the pivot distance with 5.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Cube;
import ralnelia.debris.es2.drawable.DrawState;

public class CubeRadialWaveMover extends RadialMover {

	/**
	 * 0 keeps only the vertical part of the swing; 1 keeps only the horizontal part.
	 */
	protected int _oscillationPlane;
	
	public CubeRadialWaveMover(Context context, int programHandle, RalneliaDrawableStatic drawable, float radius, float radiusDecrement, float angle, float yOffset, float observerRadius, float pivotRadius, float offsetPivotAngle) {
		super(context, programHandle, drawable, radius, radiusDecrement, angle, yOffset, observerRadius, pivotRadius, offsetPivotAngle);
		_pivotRadius = 5f;
		_oscillationPlane = _random.nextInt(2);
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] normalMatrix, float[] axysMatrix, float[] playerPosition, float time, boolean inFrontOfPlayer, float timeEllapsed) {
    	if (!Ended()) {
    		// The radius shrinks before the visibility test, so the swing phase moves on even
    		// while the cube is hidden.
    		_radius -= _radiusDecrement + Math.abs(timeEllapsed);
    		if (_drawable.isDrawable && inFrontOfPlayer) {
				float [] newCopyPos = getPosition (time, playerPosition);
				_drawState = ((Cube)_drawable).draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, playerPosition, timeEllapsed);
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
	public float[] getPosition(float time, float [] playerPosition)
	{		
		// Point on a circle of the current radius at the fixed angle, at height _yOffset.
		float [] newCopyPos = new float[] { (float)(_radius*Math.cos(_angle)), _yOffset, (float)(_radius*Math.sin(_angle)), 0};

		if (_pivotRadius != 0)
		{
			float [] rotationMatrix = new float[16];
			Matrix.setIdentityM(rotationMatrix, 0);
			// The angle is in degrees and grows 7 degrees per unit of radius, with its sign taken
			// from the sign of the pivot distance. Example: radius 10, pivot 5 and offset 0 give
			// 70 degrees. The axis is the circle point treated as a direction.
			Matrix.rotateM(rotationMatrix, 0, (_offsetPivotAngle)+_radius*7f*(_pivotRadius/Math.abs(_pivotRadius)), newCopyPos[0], newCopyPos[1], newCopyPos[2]);
			// Point lifted by _pivotRadius along Y; the rotation then swings this lifted point
			// around the axis.
			float [] pivotPoint = Vector3.add(newCopyPos, Vector3.multiply(_yAxys, _pivotRadius));
			float [] tempPivot = new float[4];

			// The result goes to a fresh array because multiplyMV needs separate input and output
			// vectors.
			Matrix.multiplyMV(tempPivot, 0, rotationMatrix, 0, pivotPoint, 0);
			pivotPoint = tempPivot;

			// Oscillate either vertically or only in the horizontal plane
			if (_oscillationPlane == 0) {
				// Restoring X and Z leaves only the height change from the swing.
				pivotPoint[0] = newCopyPos[0];
				pivotPoint[2] = newCopyPos[2];
			}
			else {
				// Restoring Y leaves only the horizontal displacement.
				pivotPoint[1] =  newCopyPos[1];
			}

			newCopyPos = pivotPoint;
		}
		
		return newCopyPos;
	}
}
