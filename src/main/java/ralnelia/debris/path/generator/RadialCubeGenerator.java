/*
 * Spawns cubes on a timer around the observer and moves them with CubeRadialWaveMover. Each cube
 * gets a random size multiplier of 1, 2 or 3, a jittered angle and a random height. Transparency
 * and the alternate shaders are passed on to each new Cube.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.CubeRadialWaveMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Asteroid;
import ralnelia.debris.es2.drawable.Cube;
import ralnelia.debris.meshBlender.Mesh;

public class RadialCubeGenerator extends RadialGenerator {

	protected float _sizeFactor;

	public RadialCubeGenerator(Context context, int programHandle, Mesh mesh, int texture, float radius, float radiusDecrement, float countPerSecond, DebrisObserver observer, float sizeFactor, boolean transparency) {
		super(context, programHandle, mesh, texture, radius, radiusDecrement, countPerSecond, observer, 0, 0, transparency);
		_sizeFactor = sizeFactor;
	}

	@Override
	public void setTexture(int texture) {
		// Updates the texture of the live drawables through an Asteroid cast, then stores it so
		// later cubes use it too.
		for (ActionHandler ah : _actionHandlers) {
			((Asteroid)ah.getDrawable()).setTexture(texture);
		}
		_texture = texture;
	}
	@Override
	protected void generateNewHandler(float elapsedTime) {
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;
		// The spawn interval is 1000/countPerSecond ms, and at most one cube is added per call.
		if (_howLong >= (1000.0f / _countPerSecond)) {
			++_generateHandlerCount;
			_actionHandlers.add(new CubeRadialWaveMover(_context, _programHandle, getDrawable(), _radius, _radiusDecrement, (float) (getDisperseAngle(elapsedTime) * Math.PI / 180.0),
					getYOffset(), _observer.getRadius(), _pivotRadius, _offsetPivotAngle));
			_lastTime = _currentTime;
		}

	}

	@Override
	protected RalneliaDrawableStatic getDrawable() {
		// With a sizeFactor of 2, a cube's uniform scale is 2, 4 or 6.
		float f = _sizeFactor * (_random.nextInt(3) + 1);
		Cube t = new Cube(_programHandle, _texture, new float[] {f, f, f}, _mesh, _transparency, _radius);
		t.setAlternateShaders(_alternateShaders);
		return t;
	}

	@Override
	protected float getDisperseAngle(float elapsedTime) {
		// Jitter is -30..29 degrees around the observer's heading, plus 10 per unit of
		// elapsedTime, and it is converted to radians by the caller.
		return (float) (((180 * _observer.getCurrentAngleInRadians()) / Math.PI) + (_random.nextInt(60) - 30)) + 10 * elapsedTime;
	}

	@Override
	protected float getYOffset() {
		// A random sign times nextInt(15) spreads cubes from -14 to 14 around the observer's
		// height, wider than the asteroids' ±5.
		return _observer.getYOffset() + ((_random.nextBoolean()?1:-1) * (_random.nextInt(15)));
	}
}
