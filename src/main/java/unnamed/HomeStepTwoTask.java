/*
 * Second step of the home reveal: slides the content panel in, then posts HomeStepThreeTask 100 ms
 * later for the overlay panel, so the three steps land about 100 ms apart.
 */
package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

final class HomeStepTwoTask
  implements Runnable
{
  final HomeStepOneTask parent;
  
  HomeStepTwoTask(HomeStepOneTask parent)
  {
    this.parent = parent;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.parent.handler.activity, DebrisActivity.getContentPanel(this.parent.handler.activity));
    new Handler().postDelayed(new HomeStepThreeTask(this), 100L);
  }
}
