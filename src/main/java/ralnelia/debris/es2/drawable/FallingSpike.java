/*
 * Draws a spike that drops toward its anchor point when it comes into view, and reports its
 * position through a DrawState. A touched spike is only reported. Otherwise the anchor,
 * transformed by modelMatrix, is tested against the frustum built from viewMatrix and frustMatrix.
 * Inside the frustum, fallOffset shrinks on each call, and the spike is placed on the line from
 * the centre through origin, tilted to that direction and spun by a fixed random angle. Leaving
 * the frustum resets the fall, so it plays again on the next entry.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.meshBlender.Mesh;

public class FallingSpike extends Object3D
{
	private float initialAngle;
	/**
	 * fallStep doubles as a flag: zero means the fall has not started since the spike last entered
	 * the frustum.
	 */
	private float fallStep;
	private float fallOffset;

	public FallingSpike(int programHandle, int texture, float[] size, Mesh mesh)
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
		// A touched spike skips the frustum test and drawing and reports the unmoved origin.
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
			// This is the cosine of the angle between the anchor direction and _yAxys, used below
			// to tilt the spike.
			float dot = MatrixUtils.dot(Vector3.normalise(origin), _yAxys);// Angle
			dot = Math.max(-1.0f, Math.min(1.0f, dot));// Angle
			float length = Vector3.length(origin);

			if (Frustum.isPointInFrustum(frustumPlanes, resultingPosition[0], resultingPosition[1], resultingPosition[2]))
			{

				// Animation of falling of the spike
				if (fallStep == 0f)
				{
					// The fall starts one anchor length beyond the anchor and covers that distance
					// in 100 steps. For length 50, the offset is 50 and the step 0.5, so the spike
					// begins 100 units out.
					fallOffset = length / 1.0f;
					fallStep = fallOffset / 100f;
				}

				if (fallOffset > 0)
				{
					fallOffset -= fallStep;
				}
				else
				{
					// Keep the animation stopped
					fallOffset = 0f;
				}

				if (isDrawable)
				{
					// The spike sits on the ray from the centre through origin, at distance length
					// + fallOffset.
					originCopy = Vector3.multiply(Vector3.normalise(origin), length + fallOffset);
					Matrix.translateM(modelMatrix, 0, originCopy[0], originCopy[1], originCopy[2]);
					Matrix.multiplyMM(tempMatrix, 0, worldMatrix, 0, modelMatrix, 0);
					System.arraycopy(tempMatrix, 0, modelMatrix, 0, 16);

					// Angle
					float axys[] = Vector3.normalise(Vector3.cross(Vector3.normalise(origin), _yAxys));
					Matrix.rotateM(modelMatrix, 0, (float) (-Math.acos(dot) * (180 / Math.PI)), axys[0], axys[1], axys[2]);
					// Angle
					Matrix.rotateM(modelMatrix, 0, initialAngle, _yAxys[0], _yAxys[1], _yAxys[2]);
					Matrix.scaleM(modelMatrix, 0, _size[0], _size[1], _size[2]);
					
					Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
					Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);
					GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix, 0);
					GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
					GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

					GLES20.glUniform1i(_texture1UniformHandle, 0);

					setVBOs();
					
					// A quad is flat, so culling is disabled to show both faces.
					if (_mesh instanceof Quad)
					{
						GLES20.glDisable(GLES20.GL_CULL_FACE);
					}
					else
					{
						GLES20.glEnable(GLES20.GL_CULL_FACE);
						GLES20.glCullFace(GLES20.GL_BACK);
					}
					
					GLES20.glDisable(GLES20.GL_BLEND);

					// Texture handling
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
					GLES20.glUniform1i(_objectToPaintHandle, 0);

				    _mesh.draw();
				}

				// The state is filled even when isDrawable is false, so a hidden spike is still
				// reported.
				drawState = new DrawState();
				drawState.position = originCopy;
				drawState.destination = null;
				drawState.size = _size;
				drawState.drawable = this;
			}
			else
			{
				// Outside the frustum the fall is reset and an empty DrawState is returned.
				fallOffset = fallStep = 0f;
				drawState = new DrawState();
			}
		}
		
		return drawState;
	}
}
