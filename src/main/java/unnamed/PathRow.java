package unnamed;

import ralnelia.debris.path.Path1;
import ralnelia.debris.path.PathNode;

/**
 * One row of a Path1 grid.
 */
public class PathRow
{
	public PathNode[] nodes;

	public PathRow(Path1 owner)
	{
	}
}
