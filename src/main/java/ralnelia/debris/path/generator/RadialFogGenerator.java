/*
 * Spawns fog puffs at a steady rate around the observer's current heading and gives each one to a
 * FogRadialWaveMover. Drawing, frustum tests and removal of finished movers are inherited from
 * RadialGenerator. The constructor forces transparency on and sets pivot radius and pivot offset
 * to zero. Each puff is a Fog scaled evenly by the size factor and set at a fixed height of -4.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import java.util.List;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.FogRadialWaveMover;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Fog;
import ralnelia.debris.meshBlender.Mesh;

public class RadialFogGenerator extends RadialGenerator {
	protected float _sizeFactor;
	protected int[] _textures;;

	public RadialFogGenerator(Context context, int programHandle, Mesh mesh, int[] textures, float radius,
			float radiusDecrement, float countPerSecond, DebrisObserver observer, float sizeFactor) {
		// textures[0] becomes the base generator's texture, while getDrawable builds every puff
		// from textures[1], so the array needs at least two entries.
		super(context, programHandle, mesh, textures[0], radius, radiusDecrement, countPerSecond, observer, 0, 0, true);

		_sizeFactor = sizeFactor;
		_textures = textures;
	}

	public void setTexture(int texture) {
		for (ActionHandler ah : _actionHandlers) {
			((Fog) ah.getDrawable()).setTexture(texture);
		}

		_texture = texture;
	}

	@Override
	protected void generateNewHandler(float timeMultiplier) {
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;

		// The interval is 1000 / _countPerSecond ms and ignores the count factor: at 2 per second,
		// a puff spawns once 500 ms have passed, and at most one spawns per call.
		if (_howLong >= 1000.0f / _countPerSecond) {
			_generateHandlerCount++;

			RalneliaDrawableStatic drawable = getDrawable();

			// One puff in four gets double the radius decrement.
			_actionHandlers
					.add(new FogRadialWaveMover(_context, _programHandle, drawable, _radius,
							_radiusDecrement * (_random.nextInt(4) == 3 ? 2f : 1), (float) (getDisperseAngle(timeMultiplier) * Math.PI / 180), getYOffset(), _observer
									.getRadius(), _pivotRadius, _offsetPivotAngle));

			_lastTime = _currentTime;
		}
	}

	@Override
	protected RalneliaDrawableStatic getDrawable() {
		return new Fog(_programHandle, _textures[1], new float[] { _sizeFactor, _sizeFactor, _sizeFactor }, _mesh, _radius, _observer);
	}

	@Override
	protected float getDisperseAngle(float timeMultiplier) {
		// The spread is narrower than the base one: a random whole number from -30 to 29 degrees
		// is added to the heading before the time term.
		return (float) (_observer.getCurrentAngleInRadians() * 180 / Math.PI + _random.nextInt(60) - 30.0) + 10 * timeMultiplier;
	}

	@Override
	protected float getYOffset() {
		return -4;
	}

	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] baseMatrix, float[] view,
			float elapsedTime, float timeMultiplier) {
		// Forwards to the inherited seven-argument draw, so the extra argument is dropped.
		return super.draw(theme, modelMatrix, viewMatrix, projectionMatrix, baseMatrix, view, elapsedTime);
	}
}
