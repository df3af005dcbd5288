/*
 * Holds a list of Path objects and draws each one in turn, giving every path a fresh copy of the
 * incoming model matrix. getPaths returns the live list, so anything a caller adds to it is drawn
 * on the next draw call.
 */
package ralnelia.debris.path;

import java.util.ArrayList;
import java.util.List;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public class PathCollection extends RalneliaDrawableStatic {
	protected int _texture;
	protected List<Path> _paths = new ArrayList<Path>();

	protected int _dimension;

	/**
	 * Initialize the model data.
	 */
	public PathCollection(int programHandle, int dimension, float[] collectionPosition, int texture) {

		super(programHandle);
		_texture = texture;
		_dimension = dimension;
	}

	public List<Path> getPaths() {
		return _paths;
	}

	/**
	 * Out-of-range indices wrap to the other end: with 3 paths, getPath(3) returns path 0 and
	 * getPath(-1) returns path 2. On an empty list the first test (0 > -1) is true and get(0)
	 * throws.
	 */
	public Path getPath(int i) {
		if (i > _paths.size() - 1)
			return _paths.get(0);
		if (i < 0)
			return _paths.get(_paths.size() - 1);
		return _paths.get(i);
	}

	public int getDimension() {
		return _dimension;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] lightPos, float[] parentMatrix, float[] position, float[] movementVector, float fHeading) {

		for (Path p : _paths) {
			float[] tempModelMatrix = new float[16];

			// Each path gets its own copy so transforms one path applies cannot carry into the
			// next.
			System.arraycopy(modelMatrix, 0, tempModelMatrix, 0, 16);

			p.draw(tempModelMatrix, viewMatrix, projectionMatrix, lightPos, parentMatrix, position, movementVector);
		}

		DrawState ds = new DrawState();
		// The returned state carries the light position as its position, with no destination.
		ds.position = lightPos;
		ds.destination = null;

		return ds;

	}

}
