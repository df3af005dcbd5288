/*
 * Second step of the image chain: slides in the image stored as firstImage, which is the chain's
 * second image. It then passes the remaining image to ImageFadeThirdTask 100 ms later.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

final class ImageFadeSecondTask
  implements Runnable
{
  final ImageFadeChainTask parent;
  private final ImageView firstImage;
  private final ImageView secondImage;
  
  ImageFadeSecondTask(ImageFadeChainTask parent, ImageView firstImage, ImageView secondImage)
  {
    this.parent = parent;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.parent.activity, this.firstImage);
    new Handler().postDelayed(new ImageFadeThirdTask(this, this.secondImage), 100L);
  }
}
