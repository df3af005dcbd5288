/*
 * Last step of the results chain, running 4 seconds after the award panel hides. It plays sound 25
 * and fades the center panel and compass icon back in, reaching the activity through
 * HideCoinsAwardTask, AwardCoinsTask and SessionResultsTask.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class ShowCenterAfterAwardTask
  implements Runnable
{
  final HideCoinsAwardTask parent;
  
  ShowCenterAfterAwardTask(HideCoinsAwardTask parent)
  {
    this.parent = parent;
  }
  
  public final void run()
  {
    DebrisActivity.playSound(this.parent.parent.parent.activity, 25, 1.0F);
    DebrisActivity.fadeInView(this.parent.parent.parent.activity, this.parent.parent.parent.activity._pnlCenter);
    DebrisActivity.fadeInView(this.parent.parent.parent.activity, DebrisActivity.getCompassIcon(this.parent.parent.parent.activity));
  }
}
