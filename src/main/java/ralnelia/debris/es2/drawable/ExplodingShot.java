/*
 * A bomb-style explosion whose fragment spread grows with its size. loadFragments follows the base
 * loop but multiplies the radius of 40 by sizeFactor[0]; drawing, the glowing body and the
 * blending come from ExplodingBomb.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.meshBlender.Mesh;

public class ExplodingShot extends ExplodingBomb {

	public ExplodingShot(Context context, int programHandle, float[] position,
			float positionAngleInRadians, Mesh[] meshes, int fragmentTexture,
			int nFragments, Mesh explodingBomb, int explodingTexture,
			float magnifyingFactor, float[] sizeFactor) {

		super(context, programHandle, position, positionAngleInRadians, meshes,
				fragmentTexture, nFragments, explodingBomb, explodingTexture,
				magnifyingFactor, sizeFactor);

	}

	@Override
	protected void loadFragments(int programHandle, int nFragments,
			float[] position, Mesh[] meshes, float[] sizeFactor) {
		// With sizeFactor[0] = .5, every end point lies 20 units from the scaled start point.
		// sizeFactor must hold at least one value.
		float r = getRadius() * sizeFactor[0];
		float r1;

		float a1;
		float a2;
		int meshIndex = 0;
		for (int i = 0; i < nFragments; i++) {
			r1 = (float) (((1f * _random.nextFloat()) * Math.PI / (4.0))
					- (.125 * Math.PI));
			a1 = (float) (((1f * _random.nextFloat()) * Math.PI / (1.0))
					- Math.PI / 2.0 + _positionAngleInRadians);
			a2 = (float) (r * Math.cos(r1) * Math.sin(a1));
			float a3 = (float) (r * Math.sin(r1) * Math.sin(a1));
			float a4 = (float) (r * Math.cos(a1));
			// As in the base, the end point uses a fifth of the x and z but the full y.
			float[] scaledPosition = Vector3.multiply(position, .2f);
			scaledPosition[1] = position[1];
			float[] myposition = Vector3.add(scaledPosition,
					new float[] { a4, a3, a2 });
			if (i + 1 > ((meshIndex + 1) * meshes.length)) {
				meshIndex++;
			}

			_fragments[i] = getFragmentInstance(programHandle, position, myposition,
					meshes[i - meshes.length * meshIndex], sizeFactor);

		}
	}
	
	@Override
	protected float getRadius() {
		return 40;
	}
}
