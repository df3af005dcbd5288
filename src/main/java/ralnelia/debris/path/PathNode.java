package ralnelia.debris.path;

public class PathNode {

	/**
	 * Holds a PathNode$NodeType ordinal, not the enum.
	 */
	public int NodeType;
	
	/**
	 * Holds x, y, z and a trailing 0; draw reads only the first three.
	 */
	public float[] position = new float[4];
	
}
