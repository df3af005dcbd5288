/*
 * Draws a box that faces the viewer and spins in place. draw places it with the probe and world
 * matrices, turns it toward the view, scales it by its size and spins it by the uptime clock. It
 * then issues the GL calls and returns the box's position and size in a DrawState. The spin
 * direction and axis are picked at random once per instance, but the angle comes from the shared
 * clock, so every box turns at the same rate.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.meshBlender.Mesh;

public class EnergyBox extends AxysObject3D {

	protected float _speedAngle;

	/**
	 * Each component lies in [0, 1), so the axis never has a negative part, and it stays fixed for
	 * the life of the box.
	 */
	float[] rotationAxis = { _random.nextFloat(), _random.nextFloat(), _random.nextFloat() };

	// on creation, each box will get a random way to spin
	boolean clockwise2;

	int index;

	public EnergyBox(int drawableId, int texture, float[] size, Mesh mesh, int axisTexture) {
		super(drawableId, texture, size, mesh, axisTexture);
		index = axisTexture;
		clockwise2 = (_random.nextBoolean());

	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] probeMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] auxMatrix, float[] worldMatrix, float[] position,
			float[] destination, float deltaTimeInSeconds) {
		float positionCopy[] = new float[4];
		float[] modelMatrix = new float[16];
		System.arraycopy(probeMatrix, 0, modelMatrix, 0, 16);
		System.arraycopy(position, 0, positionCopy, 0, 4);

		// A touched box is neither placed nor drawn, but it still returns its position and size,
		// so callers get a DrawState on both paths.
		if (isTouched) {
			DrawState state = new DrawState();
			state.position = positionCopy;
			state.destination = null;
			state.size = _size;
			state.drawable = this;
			return state;
		}

		// This translates the caller's probeMatrix in place, and the copy-back below leaves the
		// world-space result in it, so the caller's array has changed after the call.
		Matrix.translateM(probeMatrix, 0, positionCopy[0], positionCopy[1], positionCopy[2]);

		// We need to translate it to local coordaints + world coordinates
		Matrix.multiplyMM(modelMatrix, 0, worldMatrix, 0, probeMatrix, 0);
		System.arraycopy(modelMatrix, 0, probeMatrix, 0, 16);
		if (isDrawable) { // Don't draw this if it is not drawable

			float[] mMatrix = MatrixUtils.billboard(probeMatrix, viewMatrix);

			Matrix.scaleM(mMatrix, 0, _size[0], _size[1], _size[2]);
			// One full turn per second: an uptime of 12345 ms gives 345 * .36 = 124.2 degrees.
			_speedAngle = ((int) SystemClock.uptimeMillis() % 1000) * .36f;

			Matrix.rotateM(mMatrix, 0, (clockwise2 ? 1 : -1) * (_startingRotationAngle + _speedAngle),
					rotationAxis[0], rotationAxis[1], rotationAxis[2]);

			Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, mMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);
			
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);

			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
			GLES20.glUniform1i(_texture1UniformHandle, 0);

			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_FRONT);
			
			setBlending();

			GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, _mesh._vertexBuffer);
			GLES20.glEnableVertexAttribArray(_positionHandle);

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
			setShaderValue();
			_mesh.draw();
		}

		DrawState state = new DrawState();
		state.position = positionCopy;
		state.destination = null;
		state.size = _size;
		state.drawable = this;
		return state;

	}

	@Override
	public int getTexture() {
		return _texture;
	}

	@Override
	protected float[] getAxisVertices() {
		// Three segments of length 2000 through the origin, one on each of the x, y and z axes,
		// with two xyz vertices each.
		return new float[] { -1000f, 0, 0, 1000f, 0, 0, 0, -1000f, 0, 0, 1000f, 0, 0, 0, -1000f, 0, 0, 1000f, };
	}

	@Override
	protected float getLaserThickness() {
		return 5;
	}

	@Override
	protected void setBlending() {
			GLES20.glDisable(GLES20.GL_BLEND);

	}


	@Override
	protected void setShaderValue() {
		GLES20.glUniform1i(_objectToPaintHandle, 1);

	}

	

}
