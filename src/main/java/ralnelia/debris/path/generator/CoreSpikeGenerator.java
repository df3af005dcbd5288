/*
 * Spawns core spike movers at a fixed rate. Each mover gets its own CoreSpike drawable of randomly
 * chosen size, launched at an angle near the observer's current heading and at a randomly varied
 * height. Changing the texture updates spikes already in flight as well as those created later.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.CoreSpikeMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.CoreSpike;
import ralnelia.debris.meshBlender.Mesh;

public class CoreSpikeGenerator extends RadialGenerator
{
	protected Mesh _spikeMesh;
	protected float _sizeFactor;
	
	public CoreSpikeGenerator(Context c, int programHandle, Mesh mesh, Mesh spikeMesh, int texture, float radius, float radiusStep, float countPerSecond, DebrisObserver observer, float sizeFactor, boolean transparency)
	{
		super(c, programHandle, mesh, texture, radius, radiusStep, countPerSecond, observer, 0f, 0f, transparency);	
		this._sizeFactor = sizeFactor;
		this._spikeMesh = spikeMesh;
	}
	
	@Override
	public void setTexture(int texture)
	{
		// Pushes the new texture into every existing spike before storing it for future ones. This
		// assumes each handler's drawable is a CoreSpike, or the cast throws.
		for (ActionHandler h : _actionHandlers)
		{
			CoreSpike s = (CoreSpike)h.getDrawable();
			s.setTexture(texture);
		}

		_texture = texture;
	}
	
	@Override
	protected void generateNewHandler(float renderFrameDelta)
	{
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;
		// Interval is 1000 / countPerSecond ms with no extra factor; e.g. 4 per second gives 250
		// ms.
		if (_howLong >= (1000.0f / _countPerSecond))
		{
			_generateHandlerCount++;
			_actionHandlers.add(new CoreSpikeMover(_context, _programHandle, this.getDrawable(), _radius, (_random.nextInt(6) == 5 ? 3 : 1) * _radiusDecrement, (float)(getDisperseAngle(renderFrameDelta) * Math.PI / 180), getYOffset(), _observer.getRadius(), _pivotRadius, _offsetPivotAngle));
			_lastTime = _currentTime;												
		}
	}


	@Override
	protected RalneliaDrawableStatic getDrawable()
	{		
		// Scale is sizeFactor times 0, 1 or 2, plus 1; e.g. a size factor of 0.5 yields 1.0, 1.5
		// or 2.0.
		float sizeFactor = _sizeFactor * _random.nextInt(3) + 1.0f;
		CoreSpike s = new CoreSpike(_programHandle, _texture, new float[] { sizeFactor, sizeFactor, sizeFactor }, _mesh, _spikeMesh, _transparency, _radius);
		s.setAlternateShaders(_alternateShaders);
		return s;
	}
	
	@Override
	protected float getDisperseAngle(float renderFrameDelta)
	{
		// The observer's heading is converted to degrees, shifted by a random value from -30 to
		// 29, and advanced by 10 degrees per unit of frame delta. For example, π/2 rad with
		// nextInt 10 and delta 0.5 gives 90 - 20 + 5 = 75.
		return (float)(_observer.getCurrentAngleInRadians() * 180 / Math.PI + _random.nextInt(60) - 30) + (10 * renderFrameDelta);
	}
		
	@Override
	protected float getYOffset()
	{
		float yOffset = _observer.getYOffset();
		int direction = _random.nextBoolean() ? 1 : -1;
		// Observer offset plus a random integer from -5 to 5.
		return direction * _random.nextInt(6) + yOffset;
	}	
}
