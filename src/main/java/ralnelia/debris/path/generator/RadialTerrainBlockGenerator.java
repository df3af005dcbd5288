/*
 * Spawns randomly sized terrain blocks anywhere around the circle, 50 units below the path. The
 * constructor loads its own cube mesh and terrain texture from resources and fixes radiusDecrement
 * at 4, so callers supply only the radius, rate, observer and transparency.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.R;
import ralnelia.debris.common.TextureHelper;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.TerrainBlock;
import ralnelia.debris.meshBlender.MeshFromObjectFile;

public class RadialTerrainBlockGenerator extends RadialGenerator
{
	public RadialTerrainBlockGenerator(Context context, int programHandle,
			float radius, float countPerSecond, DebrisObserver observer, boolean transparency)
	{
		super(context, programHandle, new MeshFromObjectFile(context,
				"cube2", 1), TextureHelper.loadTexture(context,
				R.drawable.terrain_block), radius, 4f,
				countPerSecond, observer, 0f, 0f, transparency);
	}

	@Override
	protected RalneliaDrawableStatic getDrawable()
	{
		// Each axis is scaled on its own: x and z in [0, 10) and height in [0, 40).
		return new TerrainBlock(_programHandle, _texture, new float[] {
				_random.nextFloat() * 10, _random.nextFloat() * 40,
				_random.nextFloat() * 10 }, _mesh);
	}

	@Override
	protected float getYOffset()
	{
		return -50;
	}

	@Override
	protected float getDisperseAngle(float bonusAngle)
	{
		// nextInt(360) - 180 spreads from -180 to +179 degrees, which covers the full circle
		// around the heading.
		return (float) (_observer.getCurrentAngleInRadians() * 180.0f / Math.PI
				+ _random.nextInt(360) - 180)+bonusAngle*10;
	}

}
