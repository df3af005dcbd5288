package ralnelia.debris.es2.geometry;

/**
 * Points, vectors and rays for picking.
 */
public class Geometry
{
	public static class Point
	{
		public final float x, y, z;

		public Point(float x, float y, float z)
		{
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	public static class Vector
	{
		public final float x, y, z;

		public Vector(float x, float y, float z)
		{
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	 * A ray from point along vector. objPicked is set by whoever tests the ray and finds an object
	 * on it.
	 */
	public static class Ray
	{
		public final Point point;
		public final Vector vector;
		public boolean objPicked;

		public Ray(Point point, Vector vector)
		{
			this.point = point;
			this.vector = vector;
		}
	}

	/**
	 * The vector that leads from one point to the other.
	 */
	public static Vector vectorBetween(Point from, Point to)
	{
		return new Vector(to.x - from.x, to.y - from.y, to.z - from.z);
	}
}
