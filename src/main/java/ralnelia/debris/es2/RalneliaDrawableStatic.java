package ralnelia.debris.es2;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

/**
 * Base of the drawables that movers place each frame: a mover hands over the matrices and the
 * position, the drawable draws itself there and reports where it is.
 */
public abstract class RalneliaDrawableStatic extends DebrisDrawableBase
{
	/**
	 * Light level of the scene, sent to the shader by drawables that are lit by it.
	 */
	protected int _sceneLightIntensity;

	public RalneliaDrawableStatic(int programHandle)
	{
		super(programHandle);
	}

	/**
	 * Draws at position and returns its DrawState (position, destination, size, drawable).
	 *
	 * @param theme Current render theme.
	 * @param modelMatrix Model matrix; drawables may change it in place, so callers pass a copy.
	 * @param viewMatrix View matrix.
	 * @param projectionMatrix Projection matrix.
	 * @param auxMatrix Fifth matrix the generator passes on; most drawables leave it unused.
	 * @param worldMatrix Parent (world) matrix the model is premultiplied by.
	 * @param position Where to draw, x, y, z and w.
	 * @param destination Target point, usually the observer's plane position.
	 * @param value Time step or animation factor.
	 */
	public abstract DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] auxMatrix, float[] worldMatrix, float[] position,
			float[] destination, float value);
}
