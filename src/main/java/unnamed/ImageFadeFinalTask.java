/*
 * Final step of the image chain: slides the overlay panel in about 300 ms after the first image,
 * reaching the activity through three parent links.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class ImageFadeFinalTask
  implements Runnable
{
  final ImageFadeThirdTask parent;
  
  ImageFadeFinalTask(ImageFadeThirdTask parent)
  {
    this.parent = parent;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.parent.parent.parent.activity, DebrisActivity.getOverlayPanel(this.parent.parent.parent.activity));
  }
}
