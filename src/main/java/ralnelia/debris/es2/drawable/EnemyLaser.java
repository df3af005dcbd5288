package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Additively blended, camera-facing laser sprite. It is translated straight onto mMatrix, and
 * parentM is not applied.
 */
public class EnemyLaser extends Object3D {

	protected float _angle;

	/**
	 * Prototype 3D object
	 */
	public EnemyLaser(Context context, int objectID, Mesh mesh, int texture, float[] size, float angle) {
		super(objectID, texture, size, mesh);
		_angle = angle;
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme renderTheme, float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] mvpMatrix, float[] parentM, float[] position, float[] unused, float unused2) {

		// We make a copy of the original position
		float[] referencePosition = new float[4];
		// ds.position refers to this copy, so later changes to the caller's array do not move it.
		System.arraycopy(position, 0, referencePosition, 0, 4);

		// Rotate and plot object
		Matrix.translateM(mMatrix, 0, referencePosition[0], referencePosition[1], referencePosition[2]);

		// Calculate billboard matrix
		mMatrix = MatrixUtils.billboard(mMatrix, vMatrix);

		// Scaling comes after billboarding, so the sprite keeps facing the camera at any size.
		if (isDrawable) {
			// Scale it
			Matrix.scaleM(mMatrix, 0, _size[0], _size[1], _size[2]);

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

			// Cull back faces
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);
			// With ONE, ONE blending, black texels add nothing, so dark areas vanish without an
			// alpha channel.
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE); // src + dst

			GLES20.glUniform1i(_objectToPaintHandle, 1);

			_mesh.draw();
		}

		// Create, fill and return object info for shadow draw
		DrawState ds = new DrawState();
		ds.position = referencePosition;
		ds.destination = null;
		ds.size = _size;
		ds.drawable = this;
		return ds;
	}
}
