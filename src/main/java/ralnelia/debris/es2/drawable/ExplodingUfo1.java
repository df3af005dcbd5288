/*
 * UFO explosion: fragments are ExplodingUfo1Fragment pieces placed on a radius of 15 times
 * sizeFactor[0]. Its own draw animates only those fragments, with a step of .03 per call and
 * blending off. Because this draw does not call the ExplodingBomb draw, it does not render the
 * exploding mesh given to the constructor.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.meshBlender.Mesh;

public class ExplodingUfo1 extends ExplodingBomb {

	public ExplodingUfo1(Context context, int programHandle, float[] position,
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
		// With sizeFactor[0] = 2, every end point lies 30 units from the scaled start point.
		float r = getRadius() * sizeFactor[0];
		float r1;

		float a1;
		float a2;
		int meshIndex = 0;
		for (int i = 0; i < nFragments; i++) {
			// r1 covers a full turn, so (a3, a2) can point anywhere in the y-z plane, unlike the
			// narrow tilt in the base.
			r1 = (float) (1f * _random.nextFloat() * 2 * Math.PI);
			a1 = (float) (((1f * _random.nextFloat()) * Math.PI / (1.0))
					- Math.PI / 2.0 + _positionAngleInRadians);
			a2 = (float) (r * Math.cos(r1) * Math.sin(a1));
			float a3 = (float) (r * Math.sin(r1) * Math.sin(a1));
			float a4 = (float) (r * Math.cos(a1));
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
	public boolean draw(float[] probeMatrix, float[] probeViewMatrix,
			float[] probeProjectionMatrix, float[] worldMatrix,
			float[] lightPosition) {

		// setVBOs isn't called here, because each fragment's draw sets up its own buffers.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_FRONT);
		setBlending();

		// Bind texture to fragment shader
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _fragmentTexture);
		GLES20.glUniform1i(_objectToPaintHandle, 1);

		for (int i = 0; i < _fragments.length; i++) {

			float[] modelMatrix = new float[16];
			System.arraycopy(probeMatrix, 0, modelMatrix, 0, 16);
			_fragments[i].draw(modelMatrix, probeViewMatrix,
					probeProjectionMatrix, worldMatrix, _t, lightPosition);
		}

		// With a .03 step the animation runs about 1 / .03 ≈ 33 steps, against 20 in the base.
		if (_t < .99f)
			_t += .03f;
		else
			return true;

		return false;

	}

	@Override
	protected ExplodingUfo1Fragment getFragmentInstance(int programHandle,
			float[] position, float[] myposition, Mesh mesh,
			float[] sizeFactor) {
		return new ExplodingUfo1Fragment(programHandle, position, myposition, mesh,
				sizeFactor);

	}

	@Override
	protected void setBlending() {
		GLES20.glDisable(GLES20.GL_BLEND);

	}

	@Override
	protected float getRadius() {
		return 15;
	}

}
