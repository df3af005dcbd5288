/*
 * Rock explosion: it passes its arguments to Exploding unchanged, so it uses the base radius of
 * 20, the base spread and plain ExplodingFragment pieces.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;

import ralnelia.debris.meshBlender.Mesh;

public class ExplodingRock extends Exploding {

	public ExplodingRock(Context context, int programHandle, float[] position,
			float positionAngleInRadians, Mesh[] mesh, int fragmentTexture,
			int nFragments, float[] sizeFactor) {
		super(context, programHandle, position, positionAngleInRadians, mesh,
				fragmentTexture, nFragments, sizeFactor);
	}

}
