package ralnelia.debris.path;

public class PathNode {

	/**
	 * Holds a NodeType ordinal, not the enum.
	 */
	public int NodeType;
	
	/**
	 * Holds x, y, z and a trailing 0; draw reads only the first three.
	 */
	public float[] position = new float[4];
	
	/**
	 * Path1's row tables store these ordinals, so reordering changes what each number means.
	 */
	public enum NodeType { Empty, Flag, Star, Mine };
	
}
