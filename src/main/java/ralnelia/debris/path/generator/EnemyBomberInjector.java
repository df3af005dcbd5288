/*
 * A radial injector that only keeps a surface view reference; because it overrides nothing, its
 * spawning and drawing are inherited from RadialInjector.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.es2.DebrisGLSurfaceView;
import ralnelia.debris.es2.DebrisObserver;

public class EnemyBomberInjector extends RadialInjector
{
	DebrisGLSurfaceView surfaceView;
	
	public EnemyBomberInjector(Context c, int programHandle, DebrisGLSurfaceView surfaceView,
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

}
