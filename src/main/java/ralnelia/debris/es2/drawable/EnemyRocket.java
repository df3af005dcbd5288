package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Rocket that spins about its radial axis and can be camera-facing and additively blended. Both
 * draw overloads run the same steps on a copied position.
 */
public class EnemyRocket extends RalneliaDrawableStatic {

	protected float _rotationSpeedFactor;
	protected int _rotationDirection;
	protected int _texture;
	protected boolean _transparency;
	protected boolean _billboard;
	protected float _angle;

	/**
	 * Prototype 3D object
	 */
	public EnemyRocket(Context context, int objectID, Mesh mesh, int texture, float[] size, boolean transparency, boolean billboard) {
		super(objectID);
		_texture = texture;
		_mesh = mesh;
		_size = size;
		_transparency = transparency;
		_billboard = billboard;
		_rotationSpeedFactor = (_random.nextFloat() + 1) * (_random.nextInt(5) + 1);
		_rotationDirection = _random.nextBoolean() ? -1 : 1;
	}

	public void setCurrentAngle(float angle) {
		_angle = angle;
	}

	public DrawState draw(DebrisRenderer.RenderTheme renderTheme, float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] mvpMatrix, float[] parentM, float[] centerPlanetPosition, float[] playerPosition, float interpolator, float sizeFactor) {

		float[] position = new float[4];
		float[] tempM = new float[16];
		// Copy first, because ds.position keeps this array.
		System.arraycopy(centerPlanetPosition, 0, position, 0, 4);

		// Orbit around center planet, rotate to position and display
		Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);

		// Get the whole matrix
		Matrix.multiplyMM(tempM, 0, parentM, 0, mMatrix, 0);
		System.arraycopy(tempM, 0, mMatrix, 0, 16);

		// Get a vector to orbit around
		float[] rotationVector = Vector3.normalise(position);

		// Rotate around itself
		float rotation = 0.72f * ((int) SystemClock.uptimeMillis() % 500f);

		// Draw the rocket
		if (isDrawable) {

			// What matrix to use
			float[] whatMatrix = mMatrix;

			// billboard may return a different array, so whatMatrix is pointed at it. Otherwise
			// rotation, scale and upload would use the matrix from before billboarding.
			if (_billboard) {
				// Calculate billboard matrix
				mMatrix = MatrixUtils.billboard(mMatrix, vMatrix);
				whatMatrix = mMatrix;
			}

			// 0.72 degrees per ms over a 500 ms cycle makes one full turn: 250 ms in, the angle is
			// 180 degrees.
			Matrix.rotateM(whatMatrix, 0, rotation * _rotationDirection, rotationVector[0], rotationVector[1], rotationVector[2]);

			// Scale the rocket
			Matrix.scaleM(whatMatrix, 0, 1 * _size[0], 1 * _size[1], 1 * _size[2]);

			// Calculate the modelview matrix.
			Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, whatMatrix, 0);

			// Calculate the combined matrix.
			Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);

			// Pass in the model matrix.
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, whatMatrix, 0);

			// Pass in the combined matrix.
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

			// Pass in the modelview matrix.
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			// Bind texture to fragment shader
			GLES20.glUniform1i(_texture1UniformHandle, 0);
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

			setVBOs();

			// Transparent rockets add their colour with culling off, so both faces contribute.
			// Opaque ones cull back faces and overwrite.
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

			// Shader value 0 or 1 is picked anew every frame, so the rocket alternates between the
			// two at random.
			GLES20.glUniform1i(_objectToPaintHandle, _random.nextBoolean() ? 1 : 0);

			// Draw the rocket
			_mesh.draw();
		}

		// Create, fill and return object info for shadow draw
		DrawState ds = new DrawState();
		ds.position = position;
		ds.destination = null;
		ds.size = _size;
		ds.drawable = this;
		return ds;
	}

	/**
	 * Same steps as the ten-argument draw, except that the position arrives directly. The last two
	 * arguments are not read.
	 */
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme renderTheme, float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] mvpMatrix, float[] parentM, float[] position, float[] unused, float unused2) {

		float[] positionInSky = new float[4];
		float[] tempM = new float[16];
		System.arraycopy(position, 0, positionInSky, 0, 4);

		// Orbit around center planet, rotate to position and display
		Matrix.translateM(mMatrix, 0, positionInSky[0], positionInSky[1], positionInSky[2]);

		// Get the whole matrix
		Matrix.multiplyMM(tempM, 0, parentM, 0, mMatrix, 0);
		System.arraycopy(tempM, 0, mMatrix, 0, 16);

		// Get a vector to orbit around
		float[] rotationVector = Vector3.normalise(positionInSky);

		// Rotate around itself
		float rotation = 0.72f * ((int) SystemClock.uptimeMillis() % 500f);

		// Draw the rocket
		if (isDrawable) {

			// What matrix to use
			float[] whatMatrix = mMatrix;

			// As above, whatMatrix has to follow the billboarded matrix.
			if (_billboard) {
				// Calculate billboard matrix
				mMatrix = MatrixUtils.billboard(mMatrix, vMatrix);
				whatMatrix = mMatrix;
			}

			Matrix.rotateM(whatMatrix, 0, rotation * _rotationDirection, rotationVector[0], rotationVector[1], rotationVector[2]);

			// Scale the rocket
			Matrix.scaleM(whatMatrix, 0, _size[0], _size[1], _size[2]);

			// Calculate the modelview matrix.
			Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, whatMatrix, 0);

			// Calculate the combined matrix.
			Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);

			// Pass in the model matrix.
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, whatMatrix, 0);

			// Pass in the combined matrix.
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

			// Pass in the modelview matrix.
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			// Bind texture to fragment shader
			GLES20.glUniform1i(_texture1UniformHandle, 0);
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

			setVBOs();

			// Same blending rule as the ten-argument draw.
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

			GLES20.glUniform1i(_objectToPaintHandle, _random.nextBoolean() ? 1 : 0);

			// Draw the rocket
			_mesh.draw();
		}

		// Create, fill and return object info for shadow draw
		DrawState ds = new DrawState();
		ds.position = positionInSky;
		ds.destination = null;
		ds.size = _size;
		ds.drawable = this;
		return ds;
	}
}
