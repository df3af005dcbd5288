/*
 * Third step of the image chain: slides in the chain's third image, then posts ImageFadeFinalTask
 * 100 ms later to bring the overlay panel in.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class ImageFadeThirdTask
  implements Runnable
{
  final ImageFadeSecondTask parent;
  private final ImageView image;
  
  ImageFadeThirdTask(ImageFadeSecondTask parent, ImageView image)
  {
    this.parent = parent;
    this.image = image;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.parent.parent.activity, this.image);
    new Handler().postDelayed(new ImageFadeFinalTask(this), 100L);
  }
}
