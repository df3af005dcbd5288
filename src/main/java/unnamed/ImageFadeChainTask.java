/*
 * Slides in three images one after another and then the overlay panel, with 100 ms between steps.
 * Each step is a separate task that holds the one before it, and the last step reaches the
 * activity through the chain of parent references.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

public final class ImageFadeChainTask
  implements Runnable
{
  final DebrisActivity activity;
  private final ImageView firstImage;
  private final ImageView secondImage;
  private final ImageView thirdImage;
  
  public ImageFadeChainTask(DebrisActivity activity, ImageView firstImage, ImageView secondImage, ImageView thirdImage)
  {
    this.activity = activity;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.activity, this.firstImage);
    // The later two images are passed down, and each following task slides in the first image it
    // holds.
    new Handler().postDelayed(new ImageFadeSecondTask(this, this.secondImage, this.thirdImage), 100L);
  }
}
