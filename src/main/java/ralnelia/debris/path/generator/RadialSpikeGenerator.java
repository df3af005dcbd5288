/*
 * Spawns spike obstacles on a timer, each placed by a RadialMover at a random angle within 30
 * degrees of the observer's heading and a fixed vertical offset of -100. Sizes are whole multiples
 * of a single scalar factor, with an occasional oversized spike. Changing the texture updates the
 * drawable of each live handler as well as the value used for later spawns.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Asteroid;
import ralnelia.debris.es2.drawable.SpikeFloat;
import ralnelia.debris.meshBlender.Mesh;

public class RadialSpikeGenerator extends RadialGenerator
{

	/**
	 * A single scalar, applied the same way to all three axes in getDrawable.
	 */
	protected float _sizeFactor;

	public RadialSpikeGenerator(Context context, int programHandle, Mesh mesh,
			int texture, float radius, float radiusDecrement,
			float countPerSecond, DebrisObserver observer, float sizeFactor, boolean transparency)
	{
		super(context, programHandle, mesh, texture, radius, radiusDecrement,
				countPerSecond, observer, 0, 0, transparency);
		this._sizeFactor = sizeFactor;
	}

	@Override
	protected void generateNewHandler(float bonusAngle)
	{
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;

		// Spawns at most once per call, when at least 1000 / countPerSecond milliseconds have
		// passed since the last spawn.
		if (_howLong >= 1000.0f / _countPerSecond)
		{
			_generateHandlerCount++;

			_actionHandlers
					.add(new RadialMover(_context, _programHandle, getDrawable(),
							_radius, _radiusDecrement,
							(float) (getDisperseAngle(bonusAngle) * Math.PI / 180.0),
							getYOffset(), _observer.getRadius(), _pivotRadius,
							_offsetPivotAngle));
			_lastTime = _currentTime;
		}
	}

	@Override
	protected float getDisperseAngle(float bonusAngle)
	{
		// The spread runs from -30 to +29 degrees around the heading, plus ten degrees per unit of
		// bonusAngle.
		return (float) (_observer.getCurrentAngleInRadians() * 180.0f / Math.PI
				+ _random.nextInt(60) - 30)+bonusAngle*10;
	}

	@Override
	protected float getYOffset()
	{
		return -100;
	}

	@Override
	protected RalneliaDrawableStatic getDrawable()
	{
		// The scale is 1x, 2x or 3x the base factor; when nextInt(20) returns 0, about one spawn
		// in twenty, it becomes 10x instead. E.g. a base of 0.5 gives 0.5, 1.0 or 1.5, or 5.0 on
		// the rare roll.
		float factor = _sizeFactor * (float) (_random.nextInt(3) + 1);
		if (_random.nextInt(20) == 0)
			factor = _sizeFactor * 10f;
		return new SpikeFloat(_programHandle, _texture, new float[]
		{ factor, factor, factor }, _mesh, _transparency, _radius);
	}

	@Override
	public void setTexture(int texture) {
		// The cast expects each live handler's drawable to be an Asteroid; any other type would
		// throw ClassCastException.
		for (ActionHandler handler : _actionHandlers) {
			((Asteroid) handler.getDrawable()).setTexture(texture);
		}
		// Stored after the loop, so spikes created later by getDrawable use the new texture too.
		_texture = texture;
	}
	
}
