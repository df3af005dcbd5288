package ralnelia.debris.common;

/**
 * 3-vector maths on float arrays. Inputs may hold 3 or 4 floats; only x, y and z are read. Every
 * result is a new array of 4 floats with w = 0, so it can go straight into Matrix.multiplyMV as a
 * direction.
 */
public class Vector3
{
	public static float[] Sub(float[] a, float[] b)
	{
		return new float[] { a[0] - b[0], a[1] - b[1], a[2] - b[2], 0f };
	}

	public static float[] add(float[] a, float[] b)
	{
		return new float[] { a[0] + b[0], a[1] + b[1], a[2] + b[2], 0f };
	}

	public static float[] cross(float[] a, float[] b)
	{
		return new float[] {
				a[1] * b[2] - a[2] * b[1],
				a[2] * b[0] - a[0] * b[2],
				a[0] * b[1] - a[1] * b[0],
				0f };
	}

	public static float length(float[] a)
	{
		return (float) Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
	}

	/**
	 * Unit vector in the direction of a; a itself is left unchanged.
	 */
	public static float[] normalise(float[] a)
	{
		float length = length(a);
		return new float[] { a[0] / length, a[1] / length, a[2] / length, 0f };
	}

	public static float[] multiply(float[] a, double s)
	{
		return new float[] { (float) (a[0] * s), (float) (a[1] * s), (float) (a[2] * s), 0f };
	}
}
