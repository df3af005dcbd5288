/*
 * Draws a spinning, alpha-blended gate at its anchor and reports its position through a DrawState.
 * Like FallingSpike, it skips touched gates, tests the anchor transformed by modelMatrix against
 * the frustum, and tilts the mesh so _yAxys points along the anchor direction. Unlike the spike,
 * it stays at the anchor and turns steadily about its own axis instead of falling. A gate outside
 * the frustum yields an empty DrawState.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.meshBlender.Mesh;

public class Gate extends Object3D
{
	/**
	 * The random start angle lies in [0, 360).
	 */
	private float initialAngle;

	public Gate(int programHandle, int texture, float[] size, Mesh mesh)
	{
		super(programHandle, texture, size, mesh);
		initialAngle = _random.nextFloat() * 360f;
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme requestedTheme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] frustMatrix, float[] worldMatrix, float[] origin, float[] upVectorFromMap, float interpolatedValue)
	{
		DrawState drawState;
		float[] resultingPosition;
		float[] originCopy = new float[4];
		float[] tempMatrix = new float[16];
		
		// Target being touched, can not be drawn and checked
		System.arraycopy(origin, 0, originCopy, 0, 4);
		// A touched gate is only reported at its unchanged origin.
		if (isTouched)
		{
			drawState = new DrawState();
			drawState.position = originCopy;
			drawState.destination = null;
			drawState.size = _size;
			drawState.drawable = this;
		}
		else
		{
			float[][] frustumPlanes = Frustum.getFrustum(viewMatrix, frustMatrix);
			resultingPosition = new float[4];
			// Operate with projected points
			Matrix.multiplyMV(resultingPosition, 0, modelMatrix, 0, origin, 0);
			float[] direction = new float[4];
			Matrix.multiplyMV(direction, 0, modelMatrix, 0, _yAxys, 0);
			// This is the cosine of the angle between the anchor direction and _yAxys; the clamp
			// below keeps acos from receiving a value outside [-1, 1].
			float dot = MatrixUtils.dot(Vector3.normalise(origin), _yAxys);// Angle

			dot = Math.max(-1.0f, Math.min(1.0f, dot));// Angle
			if (Frustum.isPointInFrustum(frustumPlanes, resultingPosition[0], resultingPosition[1], resultingPosition[2]))
			{
				// Translation happens before the isDrawable check, but the matrix is only used
				// when drawing.
				Matrix.translateM(modelMatrix, 0, originCopy[0], originCopy[1], originCopy[2]);
				Matrix.multiplyMM(tempMatrix, 0, worldMatrix, 0, modelMatrix, 0);
				System.arraycopy(tempMatrix, 0, modelMatrix, 0, 16);
				
				if (isDrawable)
				{
					// Angle
					float axys[] = Vector3.normalise(Vector3.cross(Vector3.normalise(origin), _yAxys));
					Matrix.rotateM(modelMatrix, 0, (float) (-Math.acos(dot) * (180 / Math.PI)), axys[0], axys[1], axys[2]);
					// Angle
					Matrix.rotateM(modelMatrix, 0, initialAngle, _yAxys[0], _yAxys[1], _yAxys[2]);
					// Spin: one full turn every two seconds
					float angle = 360 / (1000.0f * 2.0f) * ((int) SystemClock.uptimeMillis() % 2000L);
					// The two rotations about _yAxys add up to 2 * initialAngle + angle. At uptime
					// 4500 ms, 4500 % 2000 = 500, so angle is 90 degrees.
					Matrix.rotateM(modelMatrix, 0, initialAngle + angle, _yAxys[0], _yAxys[1], _yAxys[2]);
					Matrix.scaleM(modelMatrix, 0, _size[0], _size[1], _size[2]);
					Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
					Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);
					GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix, 0);
					GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
					GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

					GLES20.glUniform1i(_texture1UniformHandle, 0);

					setVBOs();
					
					GLES20.glDisable(GLES20.GL_CULL_FACE);
					// I need to mix this one
					GLES20.glEnable(GLES20.GL_BLEND);
					// Standard alpha blending lets transparent texels show what lies behind, and
					// culling is off so both faces are seen.
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					// Texture handling
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
					GLES20.glUniform1i(_objectToPaintHandle, 0);
					GLES20.glUniform1f(_uRandomFactorHandle, 0.0f);
					// This logs on every frame in which the gate is drawn.
					Log.d("Gates", "drawing gates" + _mesh.name);
					_mesh.draw();
					// Uniforms keep their values in the program, so this leaves 0 in the iteration
					// uniform for whatever draws next with it.
					GLES20.glUniform1f(_uIterationHandle, 0);

				}

				// The state is filled for any gate inside the frustum, drawn or not.
				drawState = new DrawState();
				drawState.position = originCopy;
				drawState.destination = null;
				drawState.size = _size;
				drawState.drawable = this;
			}
			else
			{
				drawState = new DrawState();
			}
		}
		
		return drawState;
	}
}
