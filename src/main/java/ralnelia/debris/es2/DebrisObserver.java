/*
 * Models a viewer that orbits the origin on a horizontal circle of radius _radius at height _y,
 * plus a craft drawn a fixed distance ahead of it. _currentAngle is the shared state:
 * getEyePosition reads it, and the other position getters build on the eye. The plane sits 5 units
 * further out along the same horizontal direction, the look target 100 units out, and the
 * explosion point 5.5 units past the plane. Pitch input, through draw or updatePitch, nudges
 * _currentAngle, which moves the eye and every point derived from it.
 */
package ralnelia.debris.es2;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.meshBlender.Mesh;

public class DebrisObserver extends DebrisDrawableBase {

	protected int _texture;

	protected float _radius = 10.0f;

	/**
	 * Orbit angle, used as radians by the cos/sin in getEyePosition; pitch input adds to it and
	 * setCurrentAngleInRadians overwrites it.
	 */
	protected float _currentAngle = 0f;

	/**
	 * Eye height, copied as the elevation of the plane, look and explosion points; set by
	 * moveVertical.
	 */
	protected float _y = 0.0f;

	public DebrisObserver(Context context, int shaderProgramHandle, Mesh mesh, int texture) {
		super(shaderProgramHandle);

		// Uniform scale applied at the end of draw, so the mesh is drawn three times its modelled
		// size on each axis.
		_size = new float[] { 3, 3, 3 };
		_texture = texture;
		_mesh = mesh;
	}

	/**
	 * Overwrites m in place: translate to the plane position, optional spin, the pitch rotations,
	 * then scale, so the caller's matrix holds the final transform afterward. Each call also
	 * advances _currentAngle as updatePitch does, so calling both in one frame applies the pitch
	 * twice.
	 */
	public void draw(float[] m, float[] v, float[] p, float[] vp, float pitch, boolean applyUniques, float[] direction) {
		float[] pos = getPlanePosition();

		// Draw center
		Matrix.translateM(m, 0, pos[0], pos[1], pos[2]);

		if (applyUniques) {
			if (direction != null) {
				// Milliseconds modulo 1000 times 0.36 gives degrees; e.g. 250 ms into a second
				// gives 90, so the spin makes one turn per second.
				float angle = ((int) SystemClock.uptimeMillis() % 1000L) * 0.36f;
				Matrix.rotateM(m, 0, angle, direction[0], direction[1], direction[2]);
			}
		}
		// Pitch arrives in radians; e.g. 0.1 is about 5.73 degrees, which adds about 0.00286 to
		// _currentAngle, while the bank about the eye-to-plane axis uses twice that, about 11.5
		// degrees.
		float angle = (float) ((pitch * 180.0f) / Math.PI);
		// Torque effect
		_currentAngle += 0.0005f * (angle);

		// pos was taken before _currentAngle changed, while this eye position uses the updated
		// angle.
		float[] axys = Vector3.Sub(pos, getEyePosition());
		Matrix.rotateM(m, 0, 2 * (angle), axys[0], axys[1], axys[2]);

		// The orbit angle in degrees, negated, turns the mesh about the y axis as it moves around
		// the circle.
		float degAngle = (float) (_currentAngle * 180.0f / Math.PI);
		Matrix.rotateM(m, 0, -degAngle, _yAxys[0], _yAxys[1], _yAxys[2]);

		Matrix.scaleM(m, 0, _size[0], _size[1], _size[2]);

		Matrix.multiplyMM(_mvMatrix, 0, v, 0, m, 0);
		Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);
		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
		// The sampler reads unit 0, matching GL_TEXTURE0, to which _texture is bound below.
		GLES20.glUniform1i(_texture1UniformHandle, 0);

		setVBOs();
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		GLES20.glDisable(GLES20.GL_BLEND);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
		GLES20.glUniform1i(_objectToPaintHandle, 0);

		_mesh.draw();
	}

	/**
	 * Same orbit update as draw, without drawing.
	 */
	public void updatePitch(float pitch) {
		float angle = (float) ((pitch * 180.0f) / Math.PI);
		_currentAngle += (0.0005f * angle);
	}

	public float getCurrentAngleInRadians() {
		return _currentAngle;
	}

	public void setCurrentAngleInRadians(float angle) {
		_currentAngle = angle;
	}

	public float getCurrentWorldAngleInRadians() {
		return _currentAngle;
	}

	public float[] getEyePosition() {
		return new float[] { (float) (_radius * Math.cos(_currentAngle)), _y,
				(float) (_radius * Math.sin(_currentAngle)), 0 };
	}

	/**
	 * The eye's height is dropped, its horizontal distance measured, and that direction pushed 5
	 * units further; with the eye 10 out the plane sits at 15, then the height is restored.
	 */
	public float[] getPlanePosition() {
		float[] result = new float[4];
		float planeOffset = 5.0f;

		float[] eyePos = getEyePosition();
		// Eliminates the Y axis
		float elevation = eyePos[1];
		eyePos[1] = 0;
		float eyeLength = Vector3.length(eyePos);

		System.arraycopy(eyePos, 0, result, 0, 4);
		result = Vector3.normalise(result);

		result = Vector3.multiply(result, eyeLength + planeOffset);
		result[1] = elevation;

		return result;
	}

	/**
	 * Same construction with a 100-unit offset, so the target is 110 units out for a 10-unit
	 * orbit.
	 */
	public float[] getLookPosition() {
		float[] result = new float[4];
		float planeOffset = 100.0f;

		float[] eyePos = getEyePosition();
		// Eliminates the Y axis
		float elevation = eyePos[1];
		eyePos[1] = 0;
		float eyeLength = Vector3.length(eyePos);

		System.arraycopy(eyePos, 0, result, 0, 4);
		result = Vector3.normalise(result);

		result = Vector3.multiply(result, eyeLength + planeOffset);
		result[1] = elevation;

		return result;
	}

	/**
	 * Built from the plane position: 15 + 5.5 puts it 20.5 units out for a 10-unit orbit.
	 */
	public float[] getExplosionPosition() {
		float[] result = new float[4];
		float planeOffset = 5.5f;

		float[] planePos = getPlanePosition();
		// Eliminates the Y axis
		float elevation = planePos[1];
		planePos[1] = 0;
		float planeLength = Vector3.length(planePos);

		System.arraycopy(planePos, 0, result, 0, 4);
		result = Vector3.normalise(result);

		result = Vector3.multiply(result, planeLength + planeOffset);
		result[1] = elevation;

		return result;
	}

	public float getRadius() {
		return _radius;
	}

	public float getYOffset() {
		return _y;
	}

	/**
	 * Linear map: factor 0 gives -10, 2 gives 0, 4 gives 10.
	 */
	public float moveVertical(float factor) {
		_y = 5.0f * factor - 10.0f;
		return _y;
	}
}
