/*
 * Prepares a camera-facing glow quad around a diamond mesh, then draws the diamond through the
 * base class. draw binds the quad's vertex buffers first. Only when the position lies inside the
 * view frustum does it build a billboarded, parent-transformed matrix scaled by _glowSize, and
 * upload it with additive blending and the glow texture. It then passes an untouched copy of m to
 * the base draw. The shader hooks fix paint mode 0 and additive blending.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class Diamond extends AxysObject3D
{

	public Diamond(int drawableID, int texture, float[] size_In, Mesh mesh_In,
			int axisTexture, int glowTexture, float glowSize)
	{
		super(drawableID, texture, size_In, mesh_In, axisTexture);
		_glowTexture = glowTexture;
		_quad = new Quad();
		_glowSize = glowSize;
	}

	protected int _glowTexture;
	protected Mesh _quad;
	protected float _startingRotationAngle;
	protected float _glowSize;

	@Override
	protected float[] getAxisVertices()
	{
		return null;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] m,
			float[] mViewMatrix, float[] mProjectionMatrix, float[] auxMatrix,
			float[] parentModel, float[] position, float[] destination,
			float f)
	{
		// The quad's attributes are bound before the frustum test, so they stay bound even when
		// the point is off-screen.
		GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize,
				GLES20.GL_FLOAT, false, 0,
				_quad._vertexBuffer);
		GLES20.glEnableVertexAttribArray(_positionHandle);

		// Pass in the color information
		GLES20.glVertexAttribPointer(_colorHandle, _colorDataSize,
				GLES20.GL_FLOAT, false, 0, _quad._colorBuffer);
		GLES20.glEnableVertexAttribArray(_colorHandle);

		GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize,
				GLES20.GL_FLOAT, false, 0, _quad._normalBuffer);

		GLES20.glEnableVertexAttribArray(_normalHandle);

		// Pass in the texture information
		GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize,
				GLES20.GL_FLOAT, false, 0,
				_quad._textureBuffer);
		GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);

		float[][] frustumPlanes = Frustum.getFrustum(mViewMatrix, mProjectionMatrix);
		float[] model = new float[16];
		// Works on a copy, so the caller's m is never translated here.
		System.arraycopy(m, 0, model, 0, 16);

		if (Frustum.isPointInFrustum(frustumPlanes, position[0], position[1],
				position[2]))
		{
			Matrix.translateM(model, 0, position[0], position[1], position[2]);
			// Billboarding happens before the parent transform is applied, so the quad faces the
			// view; the scale by _glowSize is then applied in the quad's own frame.
			float[] result = MatrixUtils.billboard(model, mViewMatrix);

			float[] t = new float[16];
			Matrix.multiplyMM(t, 0, parentModel, 0, result, 0);
			System.arraycopy(t, 0, result, 0, 16);

			Matrix.scaleM(result, 0, _glowSize, _glowSize,
					_glowSize);
			GLES20.glUniform1i(_objectToPaintHandle, 0);

			Matrix.multiplyMM(_mvMatrix, 0, mViewMatrix, 0, result, 0);

			Matrix.multiplyMM(_mvpMatrix, 0, mProjectionMatrix, 0, _mvMatrix, 0);

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, result, 0);
			// Pass in the combined matrix.
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			// Tell the texture uniform sampler to use this texture in
			// the shader by binding to texture unit 0.
			GLES20.glUniform1i(_texture1UniformHandle, 0);

			GLES20.glDisable(GLES20.GL_CULL_FACE);
			GLES20.glEnable(GLES20.GL_BLEND);
			// ONE, ONE adds the glow texture onto what is already drawn, so black texels leave the
			// scene unchanged.
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);
			GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
		}

		// The base draw gets its own copy, so any change it makes to its matrix never reaches the
		// caller's m.
		float[] newModel = new float[16];
		System.arraycopy(m, 0, newModel, 0, 16);

		return super.draw(theme, newModel, mViewMatrix, mProjectionMatrix, auxMatrix,
				parentModel, position, destination, f);

	}

	@Override
	protected float getLaserThickness()
	{
		return 1.0f;
	}

	@Override
	protected void setShaderValue()
	{
		GLES20.glUniform1i(_objectToPaintHandle, 0);
	}

	@Override
	protected void setBlending()
	{
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
	}
}
