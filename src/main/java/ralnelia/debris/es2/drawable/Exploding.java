/*
 * Splits an object into fragments that fly out from its position, all animated by one shared
 * parameter _t. The constructor calls loadFragments, which gives each fragment the object's
 * position as start point and a random end point, taking the meshes in turn. draw sets up the
 * shared GL state, draws every fragment at the current _t and then advances _t by .05 until it
 * reports the end. Subclasses change the spread through getRadius and loadFragments, the fragment
 * type through getFragmentInstance, and the blending through setBlending.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.meshBlender.Mesh;

public class Exploding extends DebrisDrawableBase {

	protected ExplodingFragment[] _fragments;
	protected int _fragmentTexture;
	protected float _positionAngleInRadians;

	protected float[] _position;
	protected float _t = 0f;
	protected float[] _sizeFactor;
	protected Mesh[] _meshes;
	
	public Exploding(Context context, int programHandle, float[] position,
			float positionAngleInRadians, Mesh[] meshes, int fragmentTexture,
			int nFragments, float[] sizeFactor) {
		super(programHandle);
		_fragmentTexture = fragmentTexture;
		_fragments = new ExplodingFragment[nFragments];
		_mesh = meshes[0];
		_meshes=meshes;
		_positionAngleInRadians = positionAngleInRadians;
		_position = position;
		_sizeFactor = sizeFactor;
		// loadFragments and the factory methods it calls run before any subclass constructor body,
		// so overrides must not read subclass fields.
		loadFragments(programHandle, nFragments, position, meshes, sizeFactor);

	}

	protected void loadFragments(int programHandle, int nFragments,
			float[] position, Mesh[] meshes, float[] sizeFactor) {
		float r = getRadius();
		float r1;

		float a1;
		float a2;
		int meshIndex = 0;
		for (int i = 0; i < nFragments; i++) {
			// r1 lies in [-π/8, π/8) and a1 in [angle - π/2, angle + π/2). The offset (a4, a3, a2)
			// always has length r, because a4² + a3² + a2² = r²(cos²a1 + sin²a1); with r = 20, r1
			// = 0 and a1 = 0 it is (20, 0, 0).
			r1 = (float) (((1f * _random.nextFloat()) * Math.PI / (4.0))
					- (.125 * Math.PI));
			a1 = (float) (((1f * _random.nextFloat()) * Math.PI / (1.0))
					- Math.PI / 2.0 + _positionAngleInRadians);
			a2 = (float) (r * Math.cos(r1) * Math.sin(a1));
			float a3 = (float) (r * Math.sin(r1) * Math.sin(a1));
			float a4 = (float) (r * Math.cos(a1));
			// The end point starts from a fifth of the position's x and z but keeps its full
			// height y.
			float[] scaledPosition = Vector3.multiply(position, .2f);
			scaledPosition[1] = position[1];
			float[] myposition = Vector3.add(scaledPosition,
					new float[] { a4, a3, a2 });
			// Cycles through the meshes: with three meshes, fragments 0-2 get meshes 0-2, then
			// fragment 3 raises meshIndex to 1 and gets mesh 0 again.
			if (i + 1 > ((meshIndex + 1) * meshes.length)) {
				meshIndex++;
			}
			_fragments[i] = getFragmentInstance(programHandle, position, myposition,
					meshes[i - meshes.length * meshIndex], sizeFactor);

		}
	}

	public boolean draw(float[] probeMatrix, float[] probeViewMatrix,
			float[] probeProjectionMatrix, float[] worldMatrix,
			float[] lightPosition) {

		setVBOs();

		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_FRONT);
		setBlending();
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _fragmentTexture);
		GLES20.glUniform1i(_objectToPaintHandle, 1);
		for (int i = 0; i < _fragments.length; i++) {
			float[] modelMatrix = new float[16];
			System.arraycopy(probeMatrix, 0, modelMatrix, 0, 16);
			_fragments[i].draw(modelMatrix, probeViewMatrix,
					probeProjectionMatrix, worldMatrix, _t, lightPosition);
		}

		// Each call draws at the current _t before advancing it, so frames use 0, .05, ..., 1.0
		// and the 21st call returns true.
		if (_t < .99f)
			_t += .05f;
		else
			return true;

		return false;
	}

	protected ExplodingFragment getFragmentInstance(int programHandle,
			float[] position, float[] myposition, Mesh mesh,
			float[] sizeFactor) {
		return new ExplodingFragment(programHandle, position, myposition, mesh,
				sizeFactor);
	}

	protected Mesh getMeshBody() {
		return null;
	}

	protected float getRadius() {
		return 20;
	}

	protected void setBlending() {
		GLES20.glDisable(GLES20.GL_BLEND);
	}
}
