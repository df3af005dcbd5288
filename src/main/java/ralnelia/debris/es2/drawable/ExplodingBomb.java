/*
 * Adds a glowing body to the fragment explosion. After the base draw renders the fragments, the
 * exploding mesh is drawn facing the viewer at the object's position, growing with the square of
 * _t until _t reaches .9. Blending here is additive, and because the base draw also calls
 * setBlending, the fragments are blended the same way. Fragments are ExplodingBombFragment
 * instances spread over a radius of 2.5.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.meshBlender.Mesh;

public class ExplodingBomb extends Exploding {

	protected float _explodingAngle;
	protected Mesh _explodingMesh;
	protected int _explodingTexture;
	protected float _magnifyingFactor;

	public ExplodingBomb(Context context, int programHandle, float[] position,
			float positionAngleInRadians, Mesh[] meshes, int fragmentTexture,
			int nFragments, Mesh explodingMesh, int explodingTexture,
			float magnifyingFactor, float[] sizeFactor) {
		super(context, programHandle, position, positionAngleInRadians, meshes,
				fragmentTexture, nFragments, sizeFactor);
		_explodingAngle = _random.nextFloat() * 360f;
		_explodingMesh = explodingMesh;
		_explodingTexture = explodingTexture;
		_magnifyingFactor = magnifyingFactor;

	}

	@Override
	public boolean draw(float[] probeMatrix, float[] probeViewMatrix,
			float[] probeProjectionMatrix, float[] worldMatrix,
			float[] lightPosition) {
		// super.draw has already advanced _t, so the body's first frame uses .05. isFinal still
		// reports only the end of the fragment animation.
		boolean isFinal = super.draw(probeMatrix, probeViewMatrix,
				probeProjectionMatrix, worldMatrix, lightPosition);

		Mesh meshBody = getMeshBody();
		if (meshBody != null && _t < .9f) {
			float[] modelMatrix = new float[16];
			System.arraycopy(probeMatrix, 0, modelMatrix, 0, 16);
			// The body's buffers are created on first use. Each attribute is then pointed at its
			// buffer, and the array buffer is unbound afterwards.
			if (!meshBody.vboCreated) {
				meshBody.createVBOs();
			}

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, meshBody._vertexVBO[0]);
			GLES20.glEnableVertexAttribArray(_positionHandle);
			GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT,
					false, 0, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, meshBody._normalVBO[0]);
			GLES20.glEnableVertexAttribArray(_normalHandle);
			GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT,
					false, 0, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,
					meshBody._textureVBO[0]);
			GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);
			GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize,
					GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			// Culling is turned off so that both faces of the body show.
			GLES20.glDisable(GLES20.GL_CULL_FACE);

			setBlending();
			
			

			// Bind texture to fragment shader

		
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _explodingTexture);
			// The paint flag is set to 0 for the body, where the fragment pass used 1.
			GLES20.glUniform1i(_objectToPaintHandle, 0);

			Matrix.translateM(modelMatrix, 0, _position[0], _position[1],
					_position[2]);
			float[] mMatrix = MatrixUtils.billboard(modelMatrix,
					probeViewMatrix);

			float[] normal = new float[4];
			System.arraycopy(_position, 0, normal, 0, 4);
			normal[1] = 0;
			Vector3.normalise(normal);
			// The body grows from its own size: with magnifyingFactor 4 and _t = .5, the scale is
			// 1 + .25 * 4 = 2 on each axis.
			Matrix.scaleM(mMatrix, 0, 1+_t*_t*_magnifyingFactor, 1 + _t*_t *_magnifyingFactor, 1 + _t*_t*_magnifyingFactor);

			Matrix.multiplyMM(_mvMatrix, 0, probeViewMatrix, 0, mMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, probeProjectionMatrix, 0,
					_mvMatrix, 0);

			
			

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
			meshBody.draw();
		}

		return isFinal;
	}

	@Override
	protected ExplodingFragment getFragmentInstance(int programHandle,
			float[] position, float[] myposition, Mesh mesh,
			float[] sizeFactor) {
		return new ExplodingBombFragment(programHandle, position, myposition, mesh,
				sizeFactor);
	}

	@Override
	protected Mesh getMeshBody() {
		return _explodingMesh;
	}

	@Override
	protected float getRadius() {
		return 2.5f;
	}

	@Override
	protected void setBlending() {

		GLES20.glEnable(GLES20.GL_BLEND);
		// Source and destination colors are added, so overlapping pieces get brighter.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

	}

}
