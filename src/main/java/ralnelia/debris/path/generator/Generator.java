package ralnelia.debris.path.generator;

import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

/**
 * Base for per-frame emitters; subclasses draw their objects and may add new ones each frame.
 */
public abstract class Generator extends DebrisDrawableBase {
	protected boolean _stopGenerating;
	public Generator(int programHandle) {
		super(programHandle);
		_stopGenerating = false;
	}

	/**
	 * This only stops new objects from being added; the shown subclasses keep drawing and pruning
	 * the existing ones.
	 */
	public void setStopGenerating(boolean stop) {
		_stopGenerating = stop;
	}

	/**
	 * Called each frame to draw the generator's objects.
	 *
	 * @param theme Current theme settings.
	 * @param modelMatrix ModelMatrix of the Generator.
	 * @param viewMatrix ViewMatrix of the Generator.
	 * @param projectionMatrix ProjectionMatrix.
	 * @param rotationMatrix Current rotation matrix.
	 * @param lightPosition Position of the light source(s).
	 * @param elapsedTime Amount of time since the last frame draw.
	 * @return DrawState of the Generator, may be null.
	 */
	public abstract DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] rotationMatrix, float[] lightPosition, float elapsedTime);
}
