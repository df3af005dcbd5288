/*
 * Plays sound 25 and fades the center panel and compass icon back in. Message 160 stores this task
 * on the activity as its timer runnable and posts it one second later.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class CompassRevealTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  CompassRevealTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.playSound(this.handler.activity, 25, 1.0F);
    DebrisActivity.fadeInView(this.handler.activity, this.handler.activity._pnlCenter);
    DebrisActivity.fadeInView(this.handler.activity, DebrisActivity.getCompassIcon(this.handler.activity));
  }
}
