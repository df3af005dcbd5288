/*
 * Draws one piece of an exploding UFO. Each frame it moves the piece along a quadratic Bezier
 * curve from _staticPosition through _p1 to _destination, using the progress value passed in. It
 * then builds the model, model-view and model-view-projection matrices, uploads them and draws the
 * shared mesh. The spin angle comes from uptime and the inherited _speedFactor.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.meshBlender.Mesh;

public class ExplodingUfo1Fragment extends ExplodingFragment
{
	public ExplodingUfo1Fragment(int programHandle, float[] position, float[] destination, Mesh mesh, float[] sizeFactor)
	{
		super(programHandle, position, destination, mesh, sizeFactor);
	}

	@Override
	protected int getSpeedFactor()
	{
		// Zero stands for no spin: draw tests _speedFactor for zero and fixes the angle at 0
		// rather than dividing by it.
		return 0;
	}
	
	@Override
	public void draw(float[] mMatrix, float[] mvMatrix, float[] mvpMatrix, float[] worldMatrix, float interpolatedValue, float[] upVectorFromMap)
	{
		if (_speedFactor != 0)
		{
			// Gives one full turn every _speedFactor seconds. With _speedFactor 2 and uptime 3500
			// ms, 3500 % 2000 = 1500, so 360 / 2000 * 1500 = 270 degrees.
			_speedAngle = 360 / (_speedFactor * 1000.0f) * ((int)SystemClock.uptimeMillis() % (_speedFactor * 1000L));
		}
		else
		{
			_speedAngle = 0;
		}
		
		// The Bezier weights (1-t)^2, 2t(1-t) and t^2 always sum to 1; at t = 0.5 they are 0.25,
		// 0.5 and 0.25.
		currentPosition[0] = (float) (Math.pow(1 - interpolatedValue, 2) * _staticPosition[0] + 2 * (1 - interpolatedValue) * interpolatedValue * _p1[0] + interpolatedValue * interpolatedValue * _destination[0]);
		currentPosition[1] = (float) (Math.pow(1 - interpolatedValue, 2) * _staticPosition[1] + 2 * (1 - interpolatedValue) * interpolatedValue * _p1[1] + interpolatedValue * interpolatedValue * _destination[1]);
		currentPosition[2] = (float) (Math.pow(1 - interpolatedValue, 2) * _staticPosition[2] + 2 * (1 - interpolatedValue) * interpolatedValue * _p1[2] + interpolatedValue * interpolatedValue * _destination[2]);
		currentPosition[3] = 0.0f;

		setVBOs();
	
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_BLEND);

		// Translate first and then premultiply by worldMatrix, so the rotation and scale below act
		// about the piece's own centre at its new position.
		Matrix.translateM(mMatrix, 0, currentPosition[0], currentPosition[1], currentPosition[2]);
		Matrix.multiplyMM(tempMatrix, 0, worldMatrix, 0, mMatrix, 0);
		System.arraycopy(tempMatrix, 0, mMatrix, 0, 16);
		Matrix.rotateM(mMatrix, 0, _speedAngle, _rotationAxis[0], _rotationAxis[1], _rotationAxis[2]);
		Matrix.scaleM(mMatrix, 0, _size[0], _size[1], _size[2]);
		Matrix.multiplyMM(_mvMatrix, 0, mvMatrix, 0, mMatrix, 0);
		Matrix.multiplyMM(_mvpMatrix, 0, mvpMatrix, 0, _mvMatrix, 0);
		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

		GLES20.glUniform1i(_objectToPaintHandle, 0);
		
		_mesh.draw();
	}
	
	@Override
	protected float[] getRotationAxys()
	{
		return super.getRotationAxys();
	}
}
