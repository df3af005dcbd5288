/*
 * Spawns asteroids on a timer around the observer and moves them with AsteroidRadialWaveMover.
 * Each asteroid gets a random size multiplier, height and angle. About one in six gets a tripled
 * radius decrement. setTexture retextures live asteroids and the ones spawned later.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.AsteroidRadialWaveMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Asteroid;
import ralnelia.debris.meshBlender.Mesh;

public class RadialAsteroidGenerator extends RadialGenerator {

	protected float _sizeFactor;

	public RadialAsteroidGenerator(Context context, int programHandle, Mesh mesh, int texture, float startRadius, float radiusDecrement, float countPerSecond, DebrisObserver observer, float sizeFactor, boolean transparency) {
		super(context, programHandle, mesh, texture, startRadius, radiusDecrement, countPerSecond, observer, 0, 0, transparency);
		_sizeFactor = sizeFactor;
	}

	/**
	 * Set the texture used by the existing asteroids and the ones generated later.
	 * @param texture OpenGL texture handle
	 */

	@Override
	public void setTexture(int texture) {
		for (ActionHandler ah : _actionHandlers) {
			((Asteroid)ah.getDrawable()).setTexture(texture);
		}
		_texture = texture;
	}
	@Override
	protected void generateNewHandler(float elapsedTime) {
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;
		// The spawn interval is 1000/countPerSecond ms; with 4 per second, a new asteroid comes at
		// most every 250 ms.
		if (_howLong >= (1000.0f / _countPerSecond)) {
			++_generateHandlerCount;
			// nextInt(6)==5 holds for one value in six, so those asteroids get three times the
			// radius decrement.
			_actionHandlers.add(new AsteroidRadialWaveMover(_context, _programHandle, getDrawable(),
					_radius, _radiusDecrement * ((_random.nextInt(6) == 5) ? 3f : 1f),
					(float) (getDisperseAngle(elapsedTime) * Math.PI / 180.0),
					getYOffset(),
					_observer.getRadius(), _pivotRadius, _offsetPivotAngle));
			_lastTime = _currentTime;
		}

	}

	@Override
	protected RalneliaDrawableStatic getDrawable() {
		// The multiplier is 1, 2 or 3, so a sizeFactor of 0.5 gives a uniform scale of 0.5, 1.0 or
		// 1.5.
		float f = _sizeFactor * (_random.nextInt(3) + 1);
		Asteroid t = new Asteroid(_programHandle, _texture, new float[] {f, f, f}, _mesh, _transparency, _radius);
		t.setAlternateShaders(_alternateShaders);
		return t;
	}

	@Override
	protected float getDisperseAngle(float elapsedTime) {
		return (float) (((180 * _observer.getCurrentAngleInRadians()) / Math.PI) + (_random.nextInt(60) - 30)) + 10 * elapsedTime;
	}

	@Override
	protected float getYOffset() {
		// A random sign times nextInt(6) gives a height offset of -5..5 from the observer.
		return _observer.getYOffset() + ((_random.nextBoolean()?1:-1) * (_random.nextInt(6)));
	}
}
