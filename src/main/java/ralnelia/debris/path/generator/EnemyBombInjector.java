package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.actionHandler.EnemyBombBezierMover;
import ralnelia.debris.es2.DebrisGLSurfaceView;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Draws bombs in two passes, all bodies with the main mesh and then all glows with glowMesh, so
 * buffers are set only twice per frame.
 */
public class EnemyBombInjector extends RadialInjector
{
	DebrisGLSurfaceView surfaceView;
	Mesh glowMesh;
	
	public EnemyBombInjector(Context c, int programHandle, Mesh mesh, Mesh glowMesh, 
			DebrisGLSurfaceView surfaceView,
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
		this._mesh = mesh;
		this.glowMesh = glowMesh;
	}

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix,
			float[] viewMatrix, float[] projectionMatrix, float[] lightPos,
			float[] vCursorProjected, float renderFrameDelta)
	{
		DrawState ds = null;
		
		// With no handlers, nothing is drawn, no buffers are set and null is returned.
		if (_actionHandlers.size() > 0)
		{
			setVBOs();
			
			// Reverse order keeps remove(i) from skipping the next handler.
			for (int i = _actionHandlers.size() - 1; i >= 0; i--)
			{
				try
				{		
					EnemyBombBezierMover dah = (EnemyBombBezierMover)_actionHandlers.get(i);
					// Gone handlers are removed only in this pass, so the glow pass sees just the
					// survivors.
					if (dah.Gone())
						_actionHandlers.remove(i);
					else
					{
						float[] tempModelMatrix = new float[16];	
						System.arraycopy(modelMatrix, 0, tempModelMatrix, 0, 16);
						ds = dah.draw(theme, tempModelMatrix, viewMatrix, projectionMatrix, lightPos, vCursorProjected, _observer.getPlanePosition(), _observer.getCurrentAngleInRadians(), true, renderFrameDelta);
					}
				}
				catch (Exception ex)
				{
					//once in a while the collection may be modified while we're passing through.
					//in that case, just don't worry about it.
				}
			}
			
			setVBOs(glowMesh);
			
			for (int i = _actionHandlers.size() - 1; i >= 0; i--)
			{
				try
				{		
					EnemyBombBezierMover dah = (EnemyBombBezierMover)_actionHandlers.get(i);
					
					float[] tempModelMatrix = new float[16];	
					System.arraycopy(modelMatrix, 0, tempModelMatrix, 0, 16);
					// ds is overwritten on each call, so the result is the draw state of the
					// handler left at index 0.
					ds = dah.drawGlow(theme, tempModelMatrix, viewMatrix, projectionMatrix, vCursorProjected, _observer.getPlanePosition(), _observer.getCurrentAngleInRadians(), true, renderFrameDelta);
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
