/*
 * Last step of the home reveal: slides the overlay panel in, reaching the activity through
 * HomeStepTwoTask, HomeStepOneTask and the handler.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class HomeStepThreeTask
  implements Runnable
{
  final HomeStepTwoTask parent;
  
  HomeStepThreeTask(HomeStepTwoTask parent)
  {
    this.parent = parent;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.parent.parent.handler.activity, DebrisActivity.getOverlayPanel(this.parent.parent.handler.activity));
  }
}
