/*
 * Builds a tunnel from bricks that travel the radial path around a pivot. Its draw does the whole
 * job itself: each call draws every live brick, removing gone ones and telling each to render only
 * when its position lies inside the view frustum. It then spawns at most one new RadialPivotMover
 * once the spawn interval has passed. It always returns null, so callers get no DrawState from it.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialPivotMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.TunnelBrick;
import ralnelia.debris.meshBlender.Mesh;

public class RadialTunnelWallGenerator extends RadialGenerator
{

	public RadialTunnelWallGenerator(Context context, int programHandle,
			Mesh mesh, int texture, float radius, float countPerSecond,
			DebrisObserver observer, float pivotRadius, float offsetPivotAngle, boolean transparency) {
		// radiusDecrement is fixed at 1.2 for every tunnel wall.
		super(context, programHandle, mesh, texture, radius, 1.2f, countPerSecond, observer, pivotRadius, offsetPivotAngle, transparency);
	}

	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix,
			float[] viewMatrix, float[] projectionMatrix,
			float[] viewProjectionMatrix, float[] theProjectionAndModalViewMatrix, float bonusAngle) {
		// Computed once per call and reused for every brick.
		float[][] viewFrustum = Frustum.getFrustum(viewMatrix, projectionMatrix);
		
		// Reverse order keeps the indices valid when a gone brick is removed.
		for (int i = _actionHandlers.size()-1;i>=0;i--) {
			try {
				ActionHandler actionHandler = _actionHandlers.get(i);
				
				if (actionHandler.Gone()) {
					_actionHandlers.remove(i);
				}
				else
				{
					float[] myModelMatrix = new float[16];
					System.arraycopy(modelMatrix, 0, myModelMatrix, 0, 16);
					float[] myPosition = actionHandler.getPosition(0, null);
					// Bricks outside the frustum are still passed to draw, with render set to
					// false, instead of being skipped.
					boolean render = Frustum.isPointInFrustum(viewFrustum, myPosition[0], myPosition[1], myPosition[2]);
					// Passes 0 as the angle argument rather than the observer's heading.
					actionHandler.draw(theme, myModelMatrix, viewMatrix, projectionMatrix, viewProjectionMatrix, 
							theProjectionAndModalViewMatrix,
							_observer.getPlanePosition(), 0, render, bonusAngle);
				}
			} catch (Exception e) {
			}
		}
			
		
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;

		// Spawning runs after drawing, so a new brick is first drawn on the next call; e.g.
		// countPerSecond 20 allows one brick at most every 50 ms.
		if (_howLong >= 1000.0f / _countPerSecond)
		{
			RalneliaDrawableStatic nextDrawable = getDrawable();
			
			_actionHandlers.add(new RadialPivotMover(_context, _programHandle,
					nextDrawable, _radius, _radiusDecrement,
					(float) (getDisperseAngle(bonusAngle) * Math.PI / 180.0), getYOffset(), _observer.getRadius(),
					_pivotRadius, _offsetPivotAngle));
			_lastTime = _currentTime;
		}
		
		return null;
	}

	
	@Override
	protected RalneliaDrawableStatic getDrawable() {
		// Every brick uses a single scale of 5.
		return new TunnelBrick(_programHandle,	_texture, 5f, _mesh);
	}

	@Override
	protected float getYOffset() {
		return 0f;
	}

	@Override
	protected float getDisperseAngle(float bonusAngle) {
		// nextInt(3) - 1 shifts the angle by -1, 0 or +1 degree, so bricks stay almost on the
		// heading.
		return (float) (_observer.getCurrentAngleInRadians() * 180.0f / Math.PI
				+ _random.nextInt(3) - 1)+bonusAngle*10;
	}

}
