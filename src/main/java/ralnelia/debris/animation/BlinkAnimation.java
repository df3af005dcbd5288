/*
 * Blinks a view by setting its alpha to |cos(pi·cycles·t)| over the normalized animation time t.
 * Because |cos| repeats every pi, the view fades out and back in once per cycle. When phaseOffset
 * is set, a quarter turn is added, so the blink starts near transparent instead of opaque.
 */
package ralnelia.debris.animation;

import android.util.FloatMath;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BlinkAnimation extends Animation {
	private int cycles;
	private boolean phaseOffset;
	
	public BlinkAnimation(int cycles, boolean phaseOffset) {
		super();
		this.cycles = cycles;
		this.phaseOffset = phaseOffset;			
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float pi = 3.14f;					
		// Example: with cycles 2 and t 0.25, the angle is about 1.57, so alpha is near 0.
		final float angleInRadians = pi * (this.cycles * interpolatedTime) + (this.phaseOffset ? pi / 2 : 0);
		final float alpha = FloatMath.cos(angleInRadians);		
		
		t.setAlpha(Math.abs(alpha));		
	}

	@Override
	public boolean willChangeBounds() {		
		return false;
	}
	
	@Override
	public boolean willChangeTransformationMatrix() {		
		return false;
	}
}
