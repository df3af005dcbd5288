/*
 * Moves one fragment from a start point to an end point as t goes from 0 to 1, spinning it about a
 * random axis at a random rate. The constructor fixes the start, end and control points and the
 * speed. Each draw computes the position for the given t, builds the model, model-view and
 * projection matrices and draws the mesh. The position is kept in currentPosition, which
 * getCurrentPosition returns as is and the next draw overwrites.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.meshBlender.Mesh;

public class ExplodingFragment extends DebrisDrawableBase {

	/* p0 initial vertex position */
	protected float[] _staticPosition;

	/* p1 secondary control vertex position */
	protected float[] _p1 = new float[3];

	/* p2 final vertex position */
	protected float[] _destination;

	protected float[] _rotationAxis;
	protected int _speedFactor;

	protected float _speedAngle;
	float[] currentPosition = new float[4];
	float[] tempMatrix = new float[16];

	public ExplodingFragment(int programHandle, float[] position,
			float[] destination, Mesh mesh, float[] sizeFactor) {
		super(programHandle);
		_staticPosition = position;
		_destination = destination;

		_mesh = mesh;

		_size = sizeFactor;

		_speedFactor = getSpeedFactor();
		_rotationAxis = getRotationAxys();
		// p1 is the midpoint of start and end, so the curve below reduces to the straight line (1
		// - t) p0 + t p2; at t = .5 the fragment sits exactly halfway.
		_p1 = Vector3.add(
				Vector3.multiply(Vector3.Sub(_destination, _staticPosition),
						.5f), position);

	}

	public void draw(float[] modelMatrix, float[] probeViewMatrix,
			float[] probeProjectionMatrix, float[] worldMatrix, float t,
			float[] lightPosition) {
		setVBOs();
		// The spin period is _speedFactor * 500 ms: with factor 2 at an uptime of 1250 ms, the
		// angle is 360/1000 * 250 = 90 degrees. The zero check keeps the modulo from dividing by
		// zero.
		if (_speedFactor != 0)
			_speedAngle = (360f / (_speedFactor * 500f)) * ((int) SystemClock
					.uptimeMillis() % (_speedFactor * 500L));
		else
			_speedAngle = 0f;

		// Quadratic Bezier curve between p0, p1 and p2
		currentPosition[0] = (float) (Math.pow(1 - t, 2) * _staticPosition[0]
				+ 2 * (1 - t) * t * _p1[0] + t * t * _destination[0]);
		currentPosition[1] = (float) (Math.pow(1 - t, 2) * _staticPosition[1]
				+ 2 * (1 - t) * t * _p1[1] + t * t * _destination[1]);
		currentPosition[2] = (float) (Math.pow(1 - t, 2) * _staticPosition[2]
				+ 2 * (1 - t) * t * _p1[2] + t * t * _destination[2]);
		currentPosition[3] = 0;
		Matrix.translateM(modelMatrix, 0, currentPosition[0],
				currentPosition[1], currentPosition[2]);

		// We need to translate it to local coordaints + world coordinates
		Matrix.multiplyMM(tempMatrix, 0, worldMatrix, 0, modelMatrix, 0);
		System.arraycopy(tempMatrix, 0, modelMatrix, 0, 16);

		// Rotation and scale come after the translation and the world matrix, so the fragment
		// spins and scales about its own center.
		Matrix.rotateM(modelMatrix, 0, _speedAngle, _rotationAxis[0],
				_rotationAxis[1], _rotationAxis[2]);

		Matrix.scaleM(modelMatrix, 0, _size[0], _size[1], _size[2]);
		Matrix.multiplyMM(_mvMatrix, 0, probeViewMatrix, 0, modelMatrix, 0);
		Matrix.multiplyMM(_mvpMatrix, 0, probeProjectionMatrix, 0, _mvMatrix, 0);

		
		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix, 0);
		


		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

		GLES20.glUniform1i(_objectToPaintHandle, 0);
		_mesh.draw();

	}

	protected float[] getRotationAxys() {
		return new float[] { _random.nextFloat(), _random.nextFloat(),
				_random.nextFloat() };
	}

	protected int getSpeedFactor() {
		// Gives a factor of 1 to 6, so periods run from 500 to 3000 ms.
		return _random.nextInt(6) + 1;
	}

	public float[] getCurrentPosition() {
		return currentPosition;
	}

}
