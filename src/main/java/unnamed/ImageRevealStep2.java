/*
 * Second image step, 100 ms after ImageRevealRunnable: it slides in the image given as its first
 * argument and schedules ImageRevealStep3 with the remaining one 100 ms later.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class ImageRevealStep2 implements Runnable {
	final ImageRevealRunnable previousStep;
	/**
	 * firstImage here is the parent's secondImage, and secondImage is its thirdImage.
	 */
	private final ImageView firstImage;
	private final ImageView secondImage;


	ImageRevealStep2(ImageRevealRunnable _parent, final ImageView _firstImage, final ImageView _secondImage) {
		super();
		this.previousStep = _parent;
		this.firstImage = _firstImage;
		this.secondImage = _secondImage;
	}

	@Override
	public final void run() {
		
		DebrisActivity.slideInView(previousStep.activity, firstImage);

		new Handler().postDelayed(new ImageRevealStep3(this, secondImage), 100L);
		
	}

}
