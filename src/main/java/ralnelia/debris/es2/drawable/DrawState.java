/*
 * Holds what a draw call reports back: position, an optional destination, size, the drawable and a
 * matrix.
 */
package ralnelia.debris.es2.drawable;

import ralnelia.debris.es2.DebrisDrawableBase;

public class DrawState
{

	public float[] position;
	public float[] destination;

	public float[] size;

	public DebrisDrawableBase drawable;
	public float[] m;

	public DrawState()
	{
		position = new float[4];
		destination = new float[4];
		size = new float[3];
	}

	/**
	 * True when position and destination hold equal values; two nulls also count as equal.
	 */
	public boolean Arrived()
	{
		return java.util.Arrays.equals(position, destination);
	}
}
