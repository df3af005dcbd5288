/*
 * Creates one latitude ring per slice at polar angle iπ/slices; with 4 slices these are 0, π/4,
 * π/2 and 3π/4, the first being a single point.
 */
package ralnelia.debris.path;

public class ParallelPathCollection extends PathCollection{

	protected int _slices;
	
	public ParallelPathCollection(int id, int dimension, float[] pos, int slices, int texture){
		super(id, dimension, pos, texture);
		
		_slices = slices;
		
		for(int i = 0; i < _slices; i++){
			Path next = new ParallelPath(dimension,  (float) (i * (Math.PI)/_slices), id, pos, texture, 1);
			_paths.add(next);
		}
	}
}
