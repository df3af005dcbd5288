/*
 * Spawns ammo pickups as plain Object3D drawables through the shared radial spawning in
 * RadialGenerator. It uses a fixed radius decrement of 1.4, no transparency and a zero pivot.
 * Angles are spread ±45 degrees around the observer's heading, with no height offset.
 */
package ralnelia.debris.path.generator;

import android.content.Context;

import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Object3D;
import ralnelia.debris.meshBlender.Mesh;

public class RadialAmmoGenerator extends RadialGenerator {

	protected float[] _sizeFactor;

	public RadialAmmoGenerator(Context context, int programHandle, Mesh mesh, int texture,
			float startRadius, float countPerSecond, DebrisObserver observer,
			float[] sizeFactor) {
		super(context, programHandle, mesh, texture, startRadius, 1.4f, countPerSecond, observer, 0, 0, false);
		_sizeFactor = sizeFactor;
	}

	@Override
	protected RalneliaDrawableStatic getDrawable() {
		return new Object3D(_programHandle, _texture, _sizeFactor, _mesh);
	}

	@Override
	protected float getDisperseAngle(float elapsedTime) {
		// Jitter is nextInt(90)-45, so -45..44 degrees is added to the observer's heading in
		// degrees, plus 10 per unit of elapsedTime.
		return (float) (((180 * _observer.getCurrentAngleInRadians()) / Math.PI) + (_random.nextInt(90) - 45)) + 10 * elapsedTime;
	}

	@Override
	protected float getYOffset() {
		return 0;
	}



}
