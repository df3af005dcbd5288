/*
 * Scatters a fixed number of spike meshes at random points on a sphere and draws them as one
 * slowly spinning group. The constructor picks each spike's position, texture and mesh once. Each
 * frame, draw sets blending or culling, grows a shared spin matrix, and draws each spike whose
 * spun position lies in the view frustum. The set* methods fan one value out to every spike, while
 * setMeshes supplies the override array that draw assigns to spikes by their mesh index every
 * frame.
 */
package ralnelia.debris.es2;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Spike;
import ralnelia.debris.meshBlender.Mesh;

public class DebrisSpikesGlobe extends DebrisDrawableBase {

	public enum Axis {
		x, y, z
	}

	protected boolean _transparency;

	protected int _rotationPeriodFactor = 4800;
	/**
	 * Shared rotation that never resets: draw multiplies one small step into it per spike per
	 * frame.
	 */
	float[] accumulatedSpin = new float[16];
	protected Spike[] _spikes;

	protected Mesh[] _meshes = new Mesh[10];
	/**
	 * Read by draw as _meshIndex - 1, so mesh indexes must be 1 to 3; entries stay null until
	 * setMeshes replaces the array.
	 */
	protected Mesh[] _meshesOverride = new Mesh[3];
	protected float[] _collisionFactorOverride = new float[3];

	protected int[] _textures = new int[10];

	protected float[][] _positions;
	private float spikeScale;

	public DebrisSpikesGlobe(int shaderProgramHandle, Mesh[] meshes, int[] textures, float size, int count,
			boolean transparency, boolean loadBuffers, float distanceBehindPlane, boolean gameOn) {
		super(shaderProgramHandle);

		_meshes = meshes;
		_textures = textures;
		// e.g. size 40 gives scale 1; size is also the sphere radius passed to loadSpikes.
		spikeScale = size / 40.0f;
		_transparency = transparency;

		Matrix.setIdentityM(accumulatedSpin, 0);

		_spikes = new Spike[count];
		_positions = new float[count][4];

		loadSpikes(shaderProgramHandle, count, size, distanceBehindPlane);
	}

	public void setMeshes(Mesh[] meshes) {
		_meshesOverride = meshes;
	}

	public void setCollisionFactor(float[] collisionFactor) {
		_collisionFactorOverride = collisionFactor;
	}

	public void setTexture(int texture) {
		for (int i = 0; i < _spikes.length; i++) {
			_spikes[i].setTexture(texture);
		}
	}

	public void setSpinning(boolean spin) {
		for (int i = 0; i < _spikes.length; i++) {
			_spikes[i].setSpinning(spin);
		}
	}

	public void setVisible(boolean visible) {
		for (int i = 0; i < _spikes.length; i++) {
			_spikes[i].setVisible(visible);
		}
	}

	/**
	 * Reads spike 0, so count must be at least 1.
	 */
	public int getTexture() {
		return _spikes[0].getTexture();
	}

	public void setTransparency(boolean flag) {
		_transparency = flag;
	}

	/**
	 * x is an azimuth in [0, 2π) and y a polar angle in [0, π); the spherical conversion puts each
	 * spike at distance radius × offset, e.g. 40 × 1.5 = 60.
	 */
	protected void loadSpikes(int shaderProgramHandle, int count, float radius, float offset) {
		int counter = 0;
		for (int i = 0; i < count; i++) {
			float x = ((float) (_random.nextFloat() * Math.PI * 2));
			float y = ((float) (_random.nextFloat() * Math.PI));

			float positionX = (float) (radius * offset * Math.cos(x) * Math.sin(y));
			float positionY = (float) (radius * offset * Math.sin(x) * Math.sin(y));
			float positionZ = (float) (radius * offset * Math.cos(y));

			// One index for both _textures and _meshes, so each needs at least 10 entries.
			int index = _random.nextInt(10);

			// Cycles 1, 2, 3, 1, … across spikes.
			counter++;
			if (counter > 3)
				counter = 1;

			Spike spike = new Spike(_programHandle, _textures[index],
					new float[] { spikeScale, spikeScale, spikeScale }, _meshes[index], false, counter);
			_spikes[i] = spike;

			_positions[i] = new float[] { positionX, positionY, positionZ, 1.0f };
		}
	}

	public Spike[] getSpikes() {
		return _spikes;
	}

	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] mMatrix, float[] vMatrix, float[] mvMatrix,
			float[] pMatrix, float[] vpMatrix, float[] position, float[] axys, float angle, boolean applyEffect,
			float elapsed) {
		GLES20.glUniform1i(_objectToPaintHandle, 0);
		if (_transparency) {
			GLES20.glDisable(GLES20.GL_CULL_FACE);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);
			GLES20.glDisable(GLES20.GL_BLEND);
		}

		// Crossing with the y axis gives a spin axis perpendicular to both; axys parallel to y
		// gives a zero axis.
		float[] direction = Vector3.normalise(axys);
		direction = Vector3.cross(direction, _yAxys);
		float[][] frustum = Frustum.getFrustum(vMatrix, pMatrix);

		float[] spikeMatrix = new float[16];
		float[] spinMatrix = new float[16];
		float[] partialSpike = new float[16];

		for (int i = 0; i < _spikes.length; i++) {

			Matrix.setIdentityM(partialSpike, 0);
			Matrix.translateM(partialSpike, 0, position[0], position[1], position[2]);
			Matrix.setIdentityM(spikeMatrix, 0);
			// +1 or -1 from the sign of y, flipping the spin; a y of exactly 0 gives NaN.
			float signumY = position[1] / Math.abs(position[1]);
			// About -0.00199 degrees per step.
			float angleY = (-100f / (1000f * 50.2f));
			Matrix.rotateM(spikeMatrix, 0, (signumY * angleY), direction[0], direction[1], direction[2]);

			// Advancing once per spike, the spin turns about 0.1 degree per frame with 50 spikes,
			// and each spike in a frame sees a slightly different spin.
			Matrix.multiplyMM(spinMatrix, 0, spikeMatrix, 0, accumulatedSpin, 0);
			System.arraycopy(spinMatrix, 0, accumulatedSpin, 0, 16);
			// The spike's model matrix is mMatrix × translate(position) × spin.
			Matrix.multiplyMM(spinMatrix, 0, partialSpike, 0, accumulatedSpin, 0);

			Matrix.multiplyMM(spikeMatrix, 0, mMatrix, 0, spinMatrix, 0);

			float[] prevPosition = new float[4];

			// Visibility is tested on the point under spin and translation only, without mMatrix.
			Matrix.multiplyMV(prevPosition, 0, spinMatrix, 0, _positions[i], 0);

			_spikes[i].setMesh(_meshesOverride[_spikes[i]._meshIndex - 1]);
			if (Frustum.isPointInFrustum(frustum, prevPosition[0], prevPosition[1], prevPosition[2]))
				_spikes[i].draw(theme, spikeMatrix, vMatrix, mvMatrix, pMatrix, vpMatrix, _positions[i], axys, elapsed);
		}

		// Resets the iteration uniform after the spikes; null is always returned.
		GLES20.glUniform1f(_uIterationHandle, 0.0f);

		return null;
	}
}
