package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Enemy that orbits the center planet, spins about its radial axis and counts rocket launches. The
 * mesh is drawn opaque, without blending.
 */
public class EnemyEye2 extends RalneliaDrawableStatic {

	protected int _texture;
	protected float _rotationSpeedFactor;
	protected int _rotationDirection;
	protected DebrisObserver _observer;
	protected float[] _position;
	protected float[] _planePosition;
	protected float _angle;
	protected int _readyToLaunchRockets = 0;

	/**
	 * Prototype 3D object
	 */
	public EnemyEye2(int objectID, DebrisObserver observer, Mesh mesh, int texture, float[] size) {
		super(objectID);
		_texture = texture;
		_mesh = mesh;
		_size = size;
		// Spin factor in [1, 10): a float in [1, 2) times an int from 1 to 5, e.g. 1.5 * 3 = 4.5.
		_rotationSpeedFactor = (_random.nextFloat() + 1) * (_random.nextInt(5) + 1);
		_rotationDirection = _random.nextBoolean() ? -1 : 1;
		_observer = observer;
	}

	public boolean isReadyToLaunchRockets() {
		// True only while this enemy is farther from the origin than the player and the counter is
		// 4, 8, ... 116. Both positions are set by the ten-argument draw, so call this after such
		// a draw.
		return Vector3.length(_position) > Vector3.length(_planePosition) && _readyToLaunchRockets >= 4 && _readyToLaunchRockets < 120 && _readyToLaunchRockets % 4 == 0;
	}

	public void launchRockets() {
		_readyToLaunchRockets++;
	}

	/**
	 * Position and rotation is done in this method only for enemy ships
	 */
	public DrawState draw(DebrisRenderer.RenderTheme renderTheme, final float[] mMatrix, float[] vMatrix, float[] pMatrix,
			float[] mvpMatrix, float[] parentM, float[] centerPlanetPosition, float[] playerPosition, float interpolator, float sizeFactor) {

		float[] position = new float[4];
		float[] tempM = new float[16];
		float[] rotationM = new float[16];
		Matrix.setIdentityM(rotationM, 0);
		System.arraycopy(centerPlanetPosition, 0, position, 0, 4);

		// Orbit around center planet, rotate to position and display
		Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);

		// A touched enemy is neither drawn nor spun: it returns without ds.m and leaves _position
		// unchanged.
		if (isTouched) {
			DrawState ds = new DrawState();
			ds.position = position;
			ds.destination = null;
			ds.size = _size;
			ds.drawable = this;
			return ds;
		}

		// Get the whole matrix
		Matrix.multiplyMM(tempM, 0, parentM, 0, mMatrix, 0);
		// multiplyMM results are undefined when the output overlaps an input, so the product goes
		// through tempM and is copied back into the caller's array.
		System.arraycopy(tempM, 0, mMatrix, 0, 16);

		// Get a vector to orbit around
		float[] rotationVector = Vector3.normalise(position);

		// Rotate around itself
		float floatAngle = 360.0f / (2000.0f * this._rotationSpeedFactor);
		// One turn every 2000 * factor ms: factor 4.5 gives 9000 ms, and 2250 ms into a cycle the
		// angle is 90 degrees.
		float rotation = floatAngle * ((int) SystemClock.uptimeMillis() % (2000.0f * this._rotationSpeedFactor));

		// Draw enemy ship
		if (isDrawable) {

			// Calculate the modelview matrix.
			Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, mMatrix, 0);

			// Calculate the combined matrix.
			Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);

			// Pass in the model matrix.
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);

			// Pass in the combined matrix.
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

			// Pass in the modelview matrix.
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			// Bind texture to fragment shader
			GLES20.glUniform1i(_texture1UniformHandle, 0);
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

			setVBOs();

			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);
			GLES20.glDisable(GLES20.GL_BLEND);

			GLES20.glUniform1i(_objectToPaintHandle, 0);

			// Draw the enemy plane
			_mesh.draw();
		}

		// Rotate to proper position in orbit
		Matrix.rotateM(rotationM, 0, _rotationDirection * rotation, rotationVector[0], rotationVector[1], rotationVector[2]);

		_position = position;
		_planePosition = playerPosition;

		// Create, fill and return object info for shadow draw
		DrawState ds = new DrawState();
		ds.position = position;
		ds.destination = null;
		ds.size = _size;
		ds.drawable = this;
		// The spin travels only in ds.m. The mesh above is drawn without it.
		ds.m = rotationM;
		return ds;
	}

	public void setCurrentAngle(float angle) {
		_angle = angle;
	}

	/**
	 * This overload draws nothing and returns null. Use the ten-argument draw.
	 */
	@Override
	public DrawState draw(ralnelia.debris.es2.DebrisRenderer.RenderTheme renderTheme, float[] mMatrix, float[] vMatrix, float[] mvMatrix,
			float[] mvpMatrix, float[] parentM, float[] floats, float[] playerPosition, float interpolator) {
		return null;
	}
}
