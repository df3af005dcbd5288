package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

/**
 * A brick of a tunnel wall. Drawn with drawPivot, it lies on the wall around the radial line: its
 * local Z runs along the radial direction (the tunnel's axis), its local Y along the pivot vector
 * (out of the axis, so it is the wall's normal) and its local X along the wall.
 */
public class TunnelBrick extends Object3D
{
	public TunnelBrick(int programHandle, int texture, float size, Mesh mesh)
	{
		super(programHandle, texture, new float[] { size, size, size }, mesh);
	}

	public DrawState drawPivot(RenderTheme theme, float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] worldMatrix, float[] position, float[] destination,
			float[] radialPosition, float[] pivotVector)
	{
		float[] brickPosition = new float[4];
		float[] tmpMatrix = new float[16];

		// The reported position is this copy, so later changes to position do not reach it.
		System.arraycopy(position, 0, brickPosition, 0, 4);

		if (!isTouched)
		{
			// modelMatrix is changed in place: translated, then premultiplied by the world matrix.
			Matrix.translateM(modelMatrix, 0, brickPosition[0], brickPosition[1], brickPosition[2]);
			Matrix.multiplyMM(tmpMatrix, 0, worldMatrix, 0, modelMatrix, 0);
			System.arraycopy(tmpMatrix, 0, modelMatrix, 0, 16);

			if (isDrawable)
			{
				// Columns of the orientation: X = Y x Z, then Y made square to Z.
				float[] zAxis = Vector3.normalise(radialPosition);
				float[] xAxis = Vector3.normalise(Vector3.cross(pivotVector, zAxis));
				float[] yAxis = Vector3.cross(zAxis, xAxis);
				float[] orientation = {
						xAxis[0], xAxis[1], xAxis[2], 0f,
						yAxis[0], yAxis[1], yAxis[2], 0f,
						zAxis[0], zAxis[1], zAxis[2], 0f,
						0f, 0f, 0f, 1f };

				float[] brickMatrix = new float[16];
				Matrix.multiplyMM(brickMatrix, 0, modelMatrix, 0, orientation, 0);
				Matrix.scaleM(brickMatrix, 0, _size[0], _size[1], _size[2]);

				Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, brickMatrix, 0);
				Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);

				GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, brickMatrix, 0);
				GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
				GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

				GLES20.glUniform1i(_texture1UniformHandle, 0);

				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				GLES20.glDisable(GLES20.GL_BLEND);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

				GLES20.glUniform1i(_objectToPaintHandle, 3);

				_mesh.draw();
			}
		}

		DrawState drawState = new DrawState();
		drawState.position = brickPosition;
		drawState.destination = null;
		drawState.size = _size;
		drawState.drawable = this;
		return drawState;
	}
}
