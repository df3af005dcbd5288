/*
 * Emits small particles along the radial path on a timer, each one wrapped in a RadialPipeMover.
 * Each spawn picks a random angle near the observer's heading, a random height and one of three
 * sizes, while the pivot radius and pivot angle stay at zero.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.RadialPipeMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Object3D;
import ralnelia.debris.meshBlender.Mesh;

public class RadialParticleGenerator extends RadialGenerator
{

	public RadialParticleGenerator(Context context, int programHandle,
			Mesh mesh, int texture, float radius, float radiusDecrement,
			float countPerSecond, DebrisObserver observer, boolean transparency)
	{
		super(context, programHandle, mesh, texture, radius, radiusDecrement,
				countPerSecond, observer, 0, 0, transparency);
	}

	@Override
	protected void generateNewHandler(float bonusAngle)
	{
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;

		// Adds at most one handler per call: at 4 per second the threshold is 250 ms, so a call
		// 300 ms after the last spawn adds one handler and restarts the interval from now.
		if (_howLong >= 1000.0f / _countPerSecond)
		{
			_generateHandlerCount++;
			
			_actionHandlers.add(new RadialPipeMover(_context, _programHandle,
					getDrawable(), _radius, _radiusDecrement,
					(float) (getDisperseAngle(bonusAngle) * Math.PI / 180.0),
					getYOffset(), _observer.getRadius(),
					_pivotRadius, _offsetPivotAngle));
			_lastTime = _currentTime;
		}
	}

	@Override
	protected float getDisperseAngle(float bonusAngle)
	{
		// nextInt(60) yields 0..59, so the spread runs from -30 to +29 degrees around the heading,
		// before the bonus term is added.
		return (float) (_observer.getCurrentAngleInRadians() * 180.0f / Math.PI
				+ _random.nextInt(60) - 30)+bonusAngle*10;
	}

	@Override
	protected float getYOffset()
	{
		// Yields an integer offset from -5 to 19.
		return _random.nextInt(25) - 5;
	}

	@Override
	protected RalneliaDrawableStatic getDrawable()
	{

		// randomSize is 1, 2 or 3, which gives a uniform scale of 0.1, 0.2 or 0.3 on all three
		// axes.
		int randomSize = (_random.nextInt(3) + 1);
		float[] sizeFactor = new float[] { .1f * (float) randomSize, .1f * (float) randomSize, .1f * (float) randomSize };
		return new Object3D(_programHandle, _texture, sizeFactor, _mesh);
	}

}
