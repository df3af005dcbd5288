package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.FloatBuffer;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Touch;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Enemy ship orbiting the center planet. It spins about its radial axis, turns to its heading, can
 * draw an additive glow and axis lines, and paces rocket launches with a counter.
 */
public class EnemyShip extends RalneliaDrawableStatic {

	protected int _texture;
	protected int _textureLaser;
	protected float _rotationSpeedFactor;
	protected int _rotationDirection;
	protected boolean _transparency;
	protected DebrisObserver _observer;
	protected float[] _position;
	protected float[] _planePosition;
	protected float _angle;
	protected int _readyToLaunchRockets = 0;
	protected Mesh _glowMesh;
	protected int _glowTexture;
	protected float _glowSize;

	/**
	 * Prototype 3D object
	 */
	public EnemyShip(Context context, int objectID, DebrisObserver observer, Mesh mesh, int texture, float[] size, Mesh glowMesh, int glowTexture, float glowSize, int textureLaser, boolean transparency) {

		super(objectID);
		_texture = texture;
		_mesh = mesh;
		_transparency = transparency;
		_size = size;
		// Spin factor in [1, 10): [1, 2) times 1 to 5. For example, 1.5 * 3 = 4.5 gives a 9000 ms
		// spin period.
		_rotationSpeedFactor = (_random.nextFloat() + 1) * (_random.nextInt(5) + 1);
		_rotationDirection = _random.nextBoolean() ? -1 : 1;
		_glowMesh = glowMesh;
		_glowTexture = glowTexture;
		_glowSize = glowSize;
		_textureLaser = textureLaser;
		_observer = observer;
	}

	public boolean isReadyToLaunchRockets() {
		// Ready only when farther from the origin than the player and the counter is a multiple of
		// 4 from 4 to 116, which gives 29 launch windows. Needs a prior ten-argument draw to set
		// both positions.
		return Vector3.length(_position) > Vector3.length(_planePosition) && _readyToLaunchRockets >= 4 && _readyToLaunchRockets < 120 && _readyToLaunchRockets % 4 == 0;
	}

	public void launchRockets() {
		// Nothing here resets the counter. From 120 calls on, readiness stays false.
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
		// Copied so _position and ds.position do not alias the caller's array.
		System.arraycopy(centerPlanetPosition, 0, position, 0, 4);

		// Orbit around center planet, rotate to position and display
		Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);

		// A touched ship returns early. It is only translated, not drawn or spun, and gets no ds.m
		// and no _position update.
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
		// multiplyMM output must not overlap its inputs, hence tempM. The copy writes into the
		// caller's array, which final does not protect.
		System.arraycopy(tempM, 0, mMatrix, 0, 16);

		// Get a vector to orbit around
		float[] rotationVector = Vector3.normalise(position);

		// Rotate around itself
		float floatAngle = 360.0f / (2000.0f * this._rotationSpeedFactor);
		// Below, the ship spins by this angle and then turns to heading _angle. _angle is in
		// radians and becomes -_angle in degrees plus 180, so PI/2 gives 90 degrees. It is then
		// scaled by _size * sizeFactor + 0.5, e.g. 2 * 1.5 + 0.5 = 3.5.
		float rotation = floatAngle * ((int) SystemClock.uptimeMillis() % (2000.0f * this._rotationSpeedFactor));

		// Draw enemy ship
		if (isDrawable) {

			// Rotate around a vector to make it rotate around center planet
			Matrix.rotateM(mMatrix, 0, rotation * _rotationDirection, rotationVector[0], rotationVector[1], rotationVector[2]);

			// Rotate it to have the ship pointing to running direction
			Matrix.rotateM(mMatrix, 0, (float) ((-_angle * 180f) / Math.PI + 180f), _yAxys[0], _yAxys[1], _yAxys[2]);

			// Scale the enemy ship
			Matrix.scaleM(mMatrix, 0, _size[0] * sizeFactor + 0.5f, _size[1] * sizeFactor + 0.5f, _size[2] * sizeFactor + 0.5f);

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

			if (_transparency) {
				GLES20.glDisable(GLES20.GL_CULL_FACE);
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE); // src + dst
			} else {
				// Cull back faces
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				GLES20.glDisable(GLES20.GL_BLEND);
			}

			GLES20.glUniform1i(_objectToPaintHandle, 0);

			// Draw the enemy plane
			_mesh.draw();
		}

		// Rotate to proper position in orbit
		Matrix.rotateM(rotationM, 0, _rotationDirection * rotation, rotationVector[0], rotationVector[1], rotationVector[2]);

		// Stored even when not drawable, so rocket readiness keeps tracking distance.
		_position = position;
		_planePosition = playerPosition;

		// Create, fill and return object info for shadow draw
		DrawState ds = new DrawState();
		ds.position = position;
		ds.destination = null;
		ds.size = _size;
		ds.drawable = this;
		// The same spin applied to the mesh, handed on for the shadow draw.
		ds.m = rotationM;
		return ds;
	}

	public void setCurrentAngle(float angle) {
		_angle = angle;
	}

	/**
	 * This should be used only for enemy ships with glow effect
	 */
	public DrawState drawGlow(DebrisRenderer.RenderTheme renderTheme, float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] parentM, float[] position, float interpolator, float sizeFactor) {

		// Prepare glow mesh
		if (_glowMesh.vboCreated == false) {
			// Glow VBOs are built lazily on the first glow draw, inside the GL draw path.
			_glowMesh.createVBOs();
		}

		// Each attribute pointer records the buffer bound at that moment, so unbinding right after
		// keeps it valid and leaves buffer 0 bound. Layout is 3 floats for position, 3 for normal
		// and 2 for texture, tightly packed.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, (_glowMesh._vertexVBO)[0]);
		GLES20.glEnableVertexAttribArray(_positionHandle);
		GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, (_glowMesh._normalVBO)[0]);
		GLES20.glEnableVertexAttribArray(_normalHandle);
		GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, (_glowMesh._textureVBO)[0]);
		GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);
		GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		// Get glow position in reference to planet, pushed out by the ship size
		float length = Vector3.length(position);
		float[] normalizedPos = Vector3.normalise(position);
		// The glow is pushed outward along the radius by _size[0]: length 100 and size 5 put it at
		// 105.
		float[] startingPosition = Vector3.multiply(normalizedPos, length + _size[0]);

		// Orbit around center planet, rotate to position and display
		Matrix.translateM(mMatrix, 0, startingPosition[0], startingPosition[1], startingPosition[2]);

		// Calculate billboard matrix
		mMatrix = MatrixUtils.billboard(mMatrix, vMatrix);

		// Get the whole matrix
		float[] tempM = new float[16];
		Matrix.multiplyMM(tempM, 0, parentM, 0, mMatrix, 0);
		// Copy back before scaling. The scale that follows is _glowSize * sizeFactor + 100 on each
		// axis, e.g. 20 * 2 + 100 = 140, so it never drops below 100 for non-negative inputs.
		System.arraycopy(tempM, 0, mMatrix, 0, 16);

		// Scale it
		Matrix.scaleM(mMatrix, 0, _glowSize * sizeFactor + 100.0f, _glowSize * sizeFactor + 100.0f, _glowSize * sizeFactor + 100.0f);

		GLES20.glUniform1i(_objectToPaintHandle, 0);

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

		// Cull back faces
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		// Additive blending, so the glow only brightens what lies behind it.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE); // src + dst

		// Bind glow texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);

		// Pass glow variations
		GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));

		_glowMesh.draw();

		// Always null: callers get no DrawState from the glow.
		return null;
	}

	/**
	 * Draws laser lines at the ship from a client-side vertex array with the laser texture, with
	 * culling and blending off.
	 */
	public void drawAxys(DebrisRenderer.RenderTheme renderTheme, float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] parentM, float[] position) {

		float[] displacedPosition = new float[4];
		float[] tempM = new float[16];
		System.arraycopy(position, 0, displacedPosition, 0, 4);

		// Orbit around center planet, rotate to position and display
		Matrix.translateM(mMatrix, 0, displacedPosition[0], displacedPosition[1], displacedPosition[2]);

		// Get the whole matrix
		Matrix.multiplyMM(tempM, 0, parentM, 0, mMatrix, 0);
		System.arraycopy(tempM, 0, mMatrix, 0, 16);

		// Draw axis lines
		if (isDrawable) {

			// Calculate the correct position of the line relative to the world coordinates, outside the concept of center planet
			float length = Vector3.length(position);
			float[] normalizedPos = Vector3.normalise(position);
			float[] laserPosition = Vector3.multiply(normalizedPos, length + _size[0]);

			// Translate by laser position
			Matrix.translateM(mMatrix, 0, laserPosition[0], laserPosition[1], laserPosition[2]);

			// Calculate billboard matrix
			mMatrix = MatrixUtils.billboard(mMatrix, vMatrix);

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

			GLES20.glDisable(GLES20.GL_CULL_FACE);
			GLES20.glDisable(GLES20.GL_BLEND);

			// Bind laser texture
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _textureLaser);
			float[] axysVertices = getAxyxVertices();
			// Guarded because overrides may return null.
			if (axysVertices != null) {
				// A client-side pointer is only read while buffer 0 is bound to GL_ARRAY_BUFFER.
				FloatBuffer fbLaser = Touch.makeFloatBuffer(axysVertices);
				GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, fbLaser);
				GLES20.glEnableVertexAttribArray(_positionHandle);

				// Randomly draw horizontal, vertical and other types of laser beams
				GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(3));

				// Draw laser
				GLES20.glLineWidth(1f);
				// 18 floats / 3 = 6 vertices, or 3 segments: x and y from -10000 to 10000, and a
				// third with both ends at the origin.
				GLES20.glDrawArrays(GLES20.GL_LINES, 0, axysVertices.length / 3);
			}
		}
	}

	protected float[] getAxyxVertices() {
		float[] coordinates = new float[] {
				-10000f, 0f, 0f,
				10000f, 0f, 0f,
				0f, -10000f, 0f,
				0f, 10000f, 0f,
				0f, 0f, -0f,
				0f, 0f, 0f,
		};
		return coordinates;
	}

	/**
	 * This overload draws nothing and returns null. Use the ten-argument draw.
	 */
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme renderTheme, float[] mMatrix, float[] vMatrix, float[] mvMatrix, float[] mvpMatrix, float[] parentM, float[] floats, float[] playerPosition, float interpolator) {
		return null;
	}
}
