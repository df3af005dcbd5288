/*
 * Builds the same mesh but multiplies every texture coordinate by textureScaleFactor, so a factor
 * of 3 stretches the 0..1 range to 0..3.
 */
package ralnelia.debris.meshBlender;

import android.content.Context;

public class MeshFromObjectFileWithTilingTexture extends MeshFromObjectFile {

	public MeshFromObjectFileWithTilingTexture(Context context, String file,
			float textureScaleFactor, float collisionFactor) {
		super(context, file, collisionFactor);
		for(int i = 0; i < _obj.tx.length; i++)
			_obj.tx[i] = _obj.tx[i] * textureScaleFactor;
		// The super constructor built the texture buffer from unscaled coordinates, so it is
		// rebuilt here.
		_textureBuffer = makeFloatBuffer(_obj.tx);
	}
}
