/*
 * Spawns coins in groups along a shared angle and height and draws them each frame. When the
 * magnet is on, coins inside the view frustum are pulled toward the plane. draw culls gone movers,
 * draws the rest with a visibility flag, then may spawn one coin.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.RadialCoinMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Coin;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.Mesh;

public class RadialCoinGenerator extends RadialGenerator {

	protected float[] _sizeFactor;
	protected int[] _textures;
	protected boolean _magnetActive;
	/**
	 * Shared by all instances; sets how many further coins follow the first coin of a group.
	 */
	private static int initialCount = 10;

	public RadialCoinGenerator(Context context, int programHandle, Mesh mesh, int[] textures, float startRadius, float radiusDecrement, float countPerSecond, float[] sizeFactor, DebrisObserver observer) {
		// The first texture is the base one, but getDrawable picks at random among the first
		// three, so textures needs at least three entries.
		super(context, programHandle, mesh, textures[0], startRadius, radiusDecrement, countPerSecond, observer, 0, 0, false);
		_sizeFactor = sizeFactor;
		_textures = textures;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] rotationMatrix, float[] lightPosition, float elapsedTime) {
		// Any exception stops the rest of this frame's drawing and also skips this frame's spawn.
		try {

			setVBOs();
			for (int i = _actionHandlers.size() - 1; i >= 0; --i) {
				RadialCoinMover actionHandler = (RadialCoinMover) _actionHandlers.get(i);
				if (actionHandler.Gone()) {
					_actionHandlers.remove(i);
				} else {
					float[][] frustum = Frustum.getFrustum(viewMatrix, projectionMatrix);
					/* Model Matrix is altered in the draw command, so make a copy of it */
					float[] mmCopy = new float[16];
					System.arraycopy(modelMatrix, 0, mmCopy, 0, 16);
					// The position is computed relative to the plane position, and that position
					// decides the visibility test and the magnet pull.
					float[] position = actionHandler.getPosition(0, _observer.getPlanePosition());
					boolean isPointInFrustum = Frustum.isPointInFrustum(frustum, position[0], position[1], position[2]);
					if (_magnetActive && isPointInFrustum) {
						actionHandler.ActivateMagnet(_observer.getPlanePosition());
					}

					actionHandler.draw(theme, mmCopy, viewMatrix, projectionMatrix, rotationMatrix, lightPosition, _observer.getPlanePosition(), 0, isPointInFrustum, elapsedTime);

				}
			}

			if (!_stopGenerating){
				generateNewHandler(elapsedTime);
			}
		} catch (Exception ex) {
			/* Dont draw the object. */

		}

		return null;
	}

	@Override
	protected void generateNewHandler(float elapsedTime) {
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;
		if (_howLong >= (1000.0f / _countPerSecond)) {

			// Group trace: with _count at 0 it is reset to 10 and a coin is added, then ten calls
			// count 10 down to 0, so each group has 11 coins before a new angle and height are
			// chosen.
			if (_count == 0) {
				_count = initialCount;
				_angle = (float) (getDisperseAngle(elapsedTime) * Math.PI / 180.0);
				_yOffset = getYOffset();
			} else {
				--_count;
			}

			// Each coin is placed 0.5 radians to one side or the other of the group angle, chosen
			// at random per coin.
			_actionHandlers.add(new RadialCoinMover(_context, _programHandle, getDrawable(),
					_radius, _radiusDecrement,
					_angle + ((_random.nextBoolean()?1:-1)*.5f),
					_yOffset,
					_observer.getRadius(), _pivotRadius, _offsetPivotAngle));
			_lastTime = _currentTime;
		}

	}

	@Override
	protected RalneliaDrawableStatic getDrawable() {
		return new Coin(_programHandle, _textures[_random.nextInt(3)], _sizeFactor, _mesh, _radius);
	}

	@Override
	protected float getDisperseAngle(float elapsedTime) {
		// Coins spread less than the others: -15..14 degrees of jitter and 5 per unit of
		// elapsedTime.
		return (float) (((180 * _observer.getCurrentAngleInRadians()) / Math.PI) + (_random.nextInt(30) - 15)) + 5 * elapsedTime;
	}

	@Override
	protected float getYOffset() {
		return _observer.getYOffset();
	}

	/**
	 * Read on every draw, so switching it affects coins from the next frame on.
	 */
	public void setMagnet(boolean active) {
		_magnetActive = active;
	}

}
