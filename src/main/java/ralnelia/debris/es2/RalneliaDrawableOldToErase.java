/*
 * Abstract drawable base with per-object size, launch and trajectory state, a height adjustment
 * and its own Random. Both draw overloads return null unless a subclass overrides them.
 */
package ralnelia.debris.es2;

import android.media.MediaPlayer;

import java.util.Random;

import ralnelia.debris.es2.drawable.DrawState;

public abstract class RalneliaDrawableOldToErase extends DebrisDrawableBase {

	protected boolean _completedTrajectory;
	/**
	 * Each instance gets its own array, so changing one object's size does not affect another's.
	 */
	protected float[] _size = { 1, 1, 1 };
	protected boolean _isLaunched=false;
	protected float _t=0;
	public boolean isDrawable = true;
	protected float _heightAdjustment = 0; 
	protected Random _random = new Random();

	public RalneliaDrawableOldToErase(int id){
		super(id);
	}

	MediaPlayer mediaPlayer2 = null;

	public DrawState draw(float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] destination, float[] destinationVector, float currentTimeInSeconds, float[] rotationVector, float[] translationVector, float rotationAngle, float[] destinationLocalCoordinate) { return null;} //Instructions on how to draw the object

	public float[] draw(float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] destination, float[] destinationVector, float currentTimeInSeconds, float[] destinationLocalCoordinate) { return null; } //Instructions on how to draw the object

	/**
	 * Returns the stored _size array itself, so a caller that writes into it changes this object's
	 * size.
	 */
	@Override
	public float[] getSize(){
		return _size;
	}
}
