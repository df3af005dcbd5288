/*
 * Builds one CylinderPath per slice, spaced 2 units apart along x around zero; with 4 slices the x
 * offsets are -4, -2, 0 and 2.
 */
package ralnelia.debris.path;

public class CylinderPathCollection extends PathCollection{

	protected int _slices;
	
	public CylinderPathCollection(int id, int dimension, float[] pos, int slices, float radius, int texture){
		super(id, dimension, pos, texture);
		
		_slices = slices;
		
		for(int i = 0; i < _slices; i++){
			Path next = new CylinderPath(dimension, id,  new float[]{(i - (slices/2)) * 2, 0, 0}, texture, 1, radius);
			_paths.add(next);
		}
	}
	
	public int getSliceCount(){
		return _slices;
	}
}
