/*
 * Abstract drawable base that holds launch and trajectory state (launched flag, parameter _t,
 * completion flag) for subclasses, which must supply a draw taking destination, rotation and
 * translation inputs and returning a DrawState.
 */
package ralnelia.debris.es2;

import ralnelia.debris.es2.drawable.DrawState;

public abstract class RalneliaDrawableBouncerOld extends DebrisDrawableBase {

	protected boolean _isLaunched=false;
	protected float _t=0;
	protected boolean _completedTrajectory; 

	public RalneliaDrawableBouncerOld(int id){
		super(id);
	}

	public abstract DrawState draw(float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] destination, float[] destinationVector, float rotationAngle, float[] rotationVector, float[] translationVector, float currentTimeInSeconds, float[] destinationLocalCoordinate); //Instructions on how to draw the object

}
