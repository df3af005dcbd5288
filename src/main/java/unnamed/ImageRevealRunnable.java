/*
 * Slides three images in one after another, 100 ms apart: this step shows the first and passes the
 * other two to ImageRevealStep2, which passes the last to ImageRevealStep3.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

public final class ImageRevealRunnable implements Runnable {
	private final ImageView firstImage;
	private final ImageView secondImage;
	private final ImageView thirdImage;

	/**
	 * Later steps read this activity reference through their previousStep links.
	 */
	final DebrisActivity activity;
	
	public ImageRevealRunnable(DebrisActivity _activity, final ImageView _firstImage, final ImageView _secondImage, final ImageView _thirdImage) {
		super();
		this.activity = _activity;
		this.firstImage = _firstImage;
		this.secondImage = _secondImage;
		this.thirdImage = _thirdImage;
		
	}

	@Override
	public final void run() {
		
		DebrisActivity.slideInView(activity, firstImage);

		new Handler().postDelayed(new ImageRevealStep2(this, secondImage, thirdImage), 100L);	
		
	}

}
