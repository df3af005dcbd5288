/*
 * Draws the enemy rocket movers held by the base injector each frame. Movers that report Gone are
 * removed, and the rest are drawn with the observer's position and heading; the surface view is
 * stored alongside.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.actionHandler.EnemyRocketBezierMover;
import ralnelia.debris.es2.DebrisGLSurfaceView;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

public class EnemyRocketInjector extends RadialInjector
{
	DebrisGLSurfaceView surfaceView;
	
	public EnemyRocketInjector(Context c, int programHandle, DebrisGLSurfaceView surfaceView,
			float radius, 
			float speed, 
			DebrisObserver observer)
	{
		super(c,
				programHandle, 
				radius, 
				speed,
				observer);	
		this.surfaceView = surfaceView;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix,
			float[] viewMatrix, float[] projectionMatrix, float[] lightPos,
			float[] vCursorProjected, float renderFrameDelta)
	{
		DrawState ds = null;
		
		// With no handlers nothing is drawn and null is returned.
		if (_actionHandlers.size() > 0)
		{
			// Iterating from the end keeps remove(i) from shifting handlers still to be visited.
			for (int i = _actionHandlers.size() - 1; i >= 0; i--)
			{
				try
				{		
					EnemyRocketBezierMover dah = (EnemyRocketBezierMover)_actionHandlers.get(i);
					if (dah.Gone())
						_actionHandlers.remove(i);
					else
					{
						float[] tempModelMatrix = new float[16];	
						System.arraycopy(modelMatrix, 0, tempModelMatrix, 0, 16);
						// ds is overwritten on every draw, so the result is the state of the
						// lowest-index handler drawn. It stays null if every handler was Gone or
						// threw.
						ds = dah.draw(theme, tempModelMatrix, viewMatrix, projectionMatrix, lightPos, vCursorProjected, _observer.getPlanePosition(), _observer.getCurrentAngleInRadians(), true, renderFrameDelta);
					}
				}
				catch (Exception ex)
				{
					//once in a while the collection may be modified while we're passing through.
					//in that case, just don't worry about it.
				}
			}
		}

						
		return ds;
	}
}
