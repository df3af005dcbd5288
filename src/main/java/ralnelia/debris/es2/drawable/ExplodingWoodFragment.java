/*
 * Renders one wood splinter of an explosion. The constructor fixes a random size, spin period and
 * rotation axis and computes the curve's control point. Each draw places the splinter on a
 * quadratic Bezier path using the progress handed in by ExplodingWood. It then judges from the
 * splinter's angle to upVectorFromMap in the y-z plane whether to draw it; if so, it builds and
 * uploads its matrices and draws the mesh with its own texture.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.meshBlender.Mesh;

public class ExplodingWoodFragment extends DebrisDrawableBase
{
	private float spinAngle;
	private int period;
	float[] controlPoint = new float[3];
	private int textureId;
	private float[] destination;
	private float[] startPosition;
	private float[] rotationAxis;

	/**
	 * These scratch buffers are reused by every draw call instead of being allocated each frame.
	 */
	float[] position = new float[4];
	float[] transformMatrix = new float[16];
	float[] surfaceNormal = new float[4];
	float[] direction = new float[4];
	
	public ExplodingWoodFragment(Context context, int programHandle, int texture, float[] position, float[] destination, Mesh mesh)
	{
		super(programHandle);
		startPosition = position;
		this.destination = destination;
		_mesh = mesh;
		textureId = texture;
		
		// The scale lies between 0.1 and 1.1, and the y size is seven times the others, which
		// gives a long, thin splinter.
		float fragmentScale = _random.nextFloat() + 0.1f;
		
		_size = new float[] { 0.1f * fragmentScale, 0.7f * fragmentScale, 0.1f * fragmentScale };
		
		// Angle of the spin and period are contrary. The faster the period, in float terms, the lower the angle is
		period = 5 + _random.nextInt(6);
				
		// Each component is in [0, 1), so every spin axis points into the same octant.
		rotationAxis = new float[3];
		rotationAxis[0] = _random.nextFloat();
		rotationAxis[1] = _random.nextFloat();
		rotationAxis[2] = _random.nextFloat();
		
		//Calculate centrals for quadratic bezier curve
		controlPoint[0] = (this.destination[0] - startPosition[0]) + startPosition[0];
		controlPoint[1] = (this.destination[1] - startPosition[1]) + startPosition[1];
		controlPoint[2] = (this.destination[2] - startPosition[2]) + startPosition[2];
	}

	/**
	 * The spin makes one turn every period * 100 ms. With period 5 and uptime 1250 ms, 1250 % 500
	 * = 250, so 360 / 500 * 250 = 180 degrees.
	 */
	public void draw(float[] mMatrix, float[] mvMatrix, float[] mvpMatrix, float[] worldMatrix, float interpolatedValue, float[] upVectorFromMap)
	{
		// Use the appropiate update animation
		spinAngle = 360 / (period * 100.0f) * ((int) SystemClock.uptimeMillis() % (period * 100L));
		// Animation of origins
		position[0] = (float) (Math.pow(1 - interpolatedValue, 2) * startPosition[0] + 2 * (1 - interpolatedValue) * interpolatedValue * controlPoint[0] + interpolatedValue * interpolatedValue * destination[0]);
		// With the control point equal to destination, t = 0.5 gives 0.25 * start + 0.75 *
		// destination, so the splinter moves fast at first and slows near the end.
		position[1] = (float) (Math.pow(1 - interpolatedValue, 2) * startPosition[1] + 2 * (1 - interpolatedValue) * interpolatedValue * controlPoint[1] + interpolatedValue * interpolatedValue * destination[1]);
		position[2] = (float) (Math.pow(1 - interpolatedValue, 2) * startPosition[2] + 2 * (1 - interpolatedValue) * interpolatedValue * controlPoint[2] + interpolatedValue * interpolatedValue * destination[2]);
		position[3] = 0.0f;

		// Paint only the part we are seeing
		System.arraycopy(upVectorFromMap, 0, surfaceNormal, 0, 4);
		// Zeroing x projects both vectors onto the y-z plane, so the test below only measures the
		// angle around the x axis.
		surfaceNormal[0] = 0.0f;
		surfaceNormal = Vector3.normalise(surfaceNormal);
		System.arraycopy(position, 0, direction, 0, 4);
		direction[0] = 0.0f;
		direction = Vector3.normalise(direction);
		float dot = MatrixUtils.dot(surfaceNormal, direction);
		// The dot is clamped so float error cannot push it outside the [-1, 1] domain of acos,
		// which would give NaN.
		dot = Math.max(-1.0f, Math.min(1.0f, dot));
		// The x component of the cross product, n.y*d.z - n.z*d.y, tells which side of the up
		// vector the splinter is on.
		float reference = Vector3.cross(surfaceNormal, direction)[0];

		boolean isVisibleForTheCamera = false;
		// On the negative side a splinter is drawn only within 15 degrees of the up vector; on the
		// other side the limit is 90 degrees.
		if (reference < 0)
		{
			// Maximum angle should be 15 Degrees
			isVisibleForTheCamera = (Math.acos(dot) * (180 / Math.PI)) > 15 ? false : true;
		}
		else
		{
			// Maximum angle
			isVisibleForTheCamera = (Math.acos(dot) * (180 / Math.PI)) > 90 ? false : true;
		}

		if (isVisibleForTheCamera)
		{
			// Translate first and then premultiply by worldMatrix, so the spin and the elongated
			// scale act about the splinter's own centre.
			Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);
			Matrix.multiplyMM(transformMatrix, 0, worldMatrix, 0, mMatrix, 0);
			System.arraycopy(transformMatrix, 0, mMatrix, 0, 16);
			Matrix.rotateM(mMatrix, 0, spinAngle, rotationAxis[0], rotationAxis[1], rotationAxis[2]);
			Matrix.scaleM(mMatrix, 0, _size[0], _size[1], _size[2]);
			Matrix.multiplyMM(_mvMatrix, 0, mvMatrix, 0, mMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, mvpMatrix, 0, _mvMatrix, 0);

			// Texture handling
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// The texture is bound per splinter because each splinter can carry a different one.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glUniform1i(_objectToPaintHandle, 0);

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			_mesh.draw();
		}
	}
}
