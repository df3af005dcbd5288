package ralnelia.debris.common;

/**
 * Helpers on column-major 4x4 matrices as used by android.opengl.Matrix.
 */
public class MatrixUtils
{
	/**
	 * Returns a new model matrix that keeps the translation of modelMatrix and takes as its
	 * rotation the inverse (transpose) of the view's rotation, so that view × result has no
	 * rotation and the object faces the camera. Neither input is changed.
	 */
	public static float[] billboard(float[] modelMatrix, float[] viewMatrix)
	{
		float[] result = new float[16];
		for (int col = 0; col < 3; col++)
		{
			for (int row = 0; row < 3; row++)
			{
				result[col * 4 + row] = viewMatrix[row * 4 + col];
			}
		}
		result[12] = modelMatrix[12];
		result[13] = modelMatrix[13];
		result[14] = modelMatrix[14];
		result[15] = modelMatrix[15];
		return result;
	}

	/**
	 * Dot product of the x, y and z components.
	 */
	public static float dot(float[] a, float[] b)
	{
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}
}
