/*
 * A fragment with a fixed size of .3 on each axis. Its rotation axis and speed factor come
 * unchanged from ExplodingFragment.
 */
package ralnelia.debris.es2.drawable;

import ralnelia.debris.meshBlender.Mesh;

public class ExplodingRockFragment extends ExplodingFragment {

	public ExplodingRockFragment(int programHandle, float[] position,
			float[] destination, Mesh mesh) {
		super(programHandle, position, destination, mesh, new float[] { .3f, .3f,
				.3f });
	}

	@Override
	protected float[] getRotationAxys() {
		return super.getRotationAxys();
	}

	@Override
	protected int getSpeedFactor() {
		return super.getSpeedFactor();
	}

}
