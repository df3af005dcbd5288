/*
 * First step of the home reveal after message 51: fades in the button bar, then posts
 * HomeStepTwoTask 100 ms later to slide in the content panel.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

final class HomeStepOneTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  HomeStepOneTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.fadeInView(this.handler.activity, DebrisActivity.getButtonBar(this.handler.activity));
    new Handler().postDelayed(new HomeStepTwoTask(this), 100L);
  }
}
