/*
 * Slides the content panel in. Message 51 posts it 100 ms after the newbie guide is shown on a
 * first-time load or in debug mode.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class GuideSlideInTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  GuideSlideInTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.handler.activity, DebrisActivity.getContentPanel(this.handler.activity));
  }
}
