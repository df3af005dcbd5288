/*
 * Creates one meridian per slice, turned about y by 2πi/slices plus π/2 plus half a step; with 2
 * slices the angles are π and 2π.
 */
package ralnelia.debris.path;

public class MeridianPathCollection extends PathCollection{

	protected int _slices;
	
	public MeridianPathCollection(int id, int dimension, float[] pos, int slices, int texture){
		super(id, dimension, pos, texture);
		
		_slices = slices;
		
		for(int i = 0; i < _slices; i++){
			Path next = new MeridianPath(dimension,  (float) (i * 2 * (Math.PI)/_slices + (Math.PI/2) + ((Math.PI)/_slices) ), id, pos, texture, 1);
			_paths.add(next);
		}
	}
}
