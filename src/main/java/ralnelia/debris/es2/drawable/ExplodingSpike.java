/*
 * Spike explosion: fragments spread wider than in the base, with r1 in [-π/4, π/4) and a1 over a
 * full turn around the position angle. End points are built from five times the position's x and z
 * at a radius of 40, and drawing keeps the base behavior.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.meshBlender.Mesh;

public class ExplodingSpike extends Exploding {

	public ExplodingSpike(Context context, int programHandle, float[] position,
			float positionAngleInRadians, Mesh[] meshes, int fragmentTexture,
			int nFragments, float[] sizeFactor) {
		super(context, programHandle, position, positionAngleInRadians, meshes,
				fragmentTexture, nFragments, sizeFactor);

	}

	@Override
	protected void loadFragments(int programHandle, int nFragments,
			float[] position, Mesh[] meshes, float[] sizeFactor) {
		float r = getRadius();
		float r1;
		float a1;
		float a2;
		int meshIndex = 0;
		for (int i = 0; i < nFragments; i++) {

			// Twice the base tilt range, so pieces rise and fall further from the horizontal
			// plane.
			r1 = (float) (((1f * _random.nextFloat()) * Math.PI / (2.0))
					- (.25 * Math.PI));
			// a1 is in [angle - π, angle + π), twice the base range.
			a1 = (float) (((1f * _random.nextFloat()) * 2 * Math.PI)
					/ (1.0) - Math.PI
					+ _positionAngleInRadians);

			a2 = (float) (r * Math.cos(r1) * Math.sin(a1));
			float a3 = (float) (r * Math.sin(r1) * Math.sin(a1));
			float a4 = (float) (r * Math.cos(a1));
			// With position (1, 2, 3), the scaled point is (5, 2, 15) before the offset of length
			// 40 is added.
			float[] scaledPosition = Vector3.multiply(position, 5);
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
