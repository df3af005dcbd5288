/*
 * Spawns objects along the radial path at one fixed size, aimed at the observer's heading with no
 * random spread. It supplies the angle, vertical offset and drawable that its parent class reads
 * when it spawns a handler. The same size array is handed to each Object3D it creates.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Object3D;
import ralnelia.debris.meshBlender.Mesh;

public class RadialMineNarrowGenerator extends RadialGenerator
{
	protected float[] _sizeFactor;

	public RadialMineNarrowGenerator(Context context, int programHandle, Mesh mesh,
			int texture, float radius, float radiusDecrement,
			float countPerSecond, float[] sizeFactor,
			DebrisObserver observer, float pivotRadius, float offsetPivotAngle, boolean transparency)
	{
		super(context, programHandle, mesh, texture, radius, radiusDecrement,
				countPerSecond, observer, pivotRadius, offsetPivotAngle, transparency);
		this._sizeFactor = sizeFactor;
	}

	@Override
	protected float getDisperseAngle(float bonusAngle)
	{
		// Converts the observer angle to degrees and adds ten degrees per unit of bonusAngle; e.g.
		// an angle of π/2 with bonusAngle 1 gives 90 + 10 = 100.
		return (float) (_observer.getCurrentAngleInRadians() * 180.0f / Math.PI)+bonusAngle*10;
	}

	@Override
	protected float getYOffset()
	{
		return 0.0f;
	}

	@Override
	protected RalneliaDrawableStatic getDrawable()
	{
		return new Object3D(_programHandle, _texture, _sizeFactor, _mesh);
	}
}
