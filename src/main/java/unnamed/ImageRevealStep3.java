/*
 * Last image step, about 200 ms after the start: it slides in the third image, taking the activity
 * from ImageRevealRunnable two links back.
 */
package unnamed;

import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class ImageRevealStep3 implements Runnable {
	final ImageRevealStep2 previousStep;
	private final ImageView image;

	ImageRevealStep3(ImageRevealStep2 _parent, final ImageView _image) {
		super();
		this.previousStep = _parent;
		this.image = _image;
	}

	@Override
	public final void run() {
		
		DebrisActivity.slideInView(previousStep.previousStep.activity, image);
		
	}

}
