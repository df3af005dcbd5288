/*
 * A fragment that always spins at speed factor 1, one full turn every 500 ms, about a random axis
 * taken from the base class.
 */
package ralnelia.debris.es2.drawable;

import ralnelia.debris.meshBlender.Mesh;

public class ExplodingBombFragment extends ExplodingFragment {

	public ExplodingBombFragment(int programHandle, float[] initPosition,
			float[] destination, Mesh mesh, float[] size) {
		super(programHandle, initPosition, destination, mesh, size);

	}

	@Override
	protected float[] getRotationAxys() {
		return super.getRotationAxys();
	}

	@Override
	protected int getSpeedFactor() {
		return 1;
	}

	

}
