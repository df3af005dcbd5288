/*
 * Generates gems using the mine generator's spawning and glow, and builds each one as a Gem at
 * scale 0.8 that gets both _texture and the axys texture. Each frame, draw renders the glow halos
 * first and then the bodies through the inherited draw, which resets the blend state that the glow
 * pass left behind.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Gem;
import ralnelia.debris.meshBlender.Mesh;

public class RadialGemGenerator extends RadialMineGenerator {
	protected int _axysTexture;

	public RadialGemGenerator(Context context, int programHandle, Mesh mesh, int texture, float radius, float radiusDecrement, float countPerSecond,
			DebrisObserver observer, float pivotRadius, float offsetPivotAngle, Mesh glowMesh, int glowTexture, float glowSize) {
		super(context, programHandle, mesh, texture, radius, radiusDecrement, countPerSecond, observer, pivotRadius, offsetPivotAngle, glowMesh, glowTexture,
				glowSize, true);

		// This is captured only once, so a later setTexture changes _texture for new gems while
		// _axysTexture keeps the constructor value.
		_axysTexture = texture;
	}

	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] baseMatrix, float[] view,
			float elapsedTime) {
		drawGlow(theme, modelMatrix, viewMatrix, projectionMatrix, view, elapsedTime);

		return super.draw(theme, modelMatrix, viewMatrix, projectionMatrix, baseMatrix, view, elapsedTime);
	}

	protected RalneliaDrawableStatic getDrawable() {
		return new Gem(_programHandle, _texture, new float[] { 0.8f, 0.8f, 0.8f }, _mesh, _axysTexture);
	}

	@Override
	public int getObjectToPaintHandle() {
		// Mine generators return a random 0 or 1 here; gems always return 0.
		return 0;
	}
}
