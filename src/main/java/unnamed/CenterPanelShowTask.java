/*
 * Fades the center panel and the compass icon back into view. GameMessageHandler posts it with
 * zero delay when message 161 turns the gun powerup on.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class CenterPanelShowTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  CenterPanelShowTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.fadeInView(this.handler.activity, this.handler.activity._pnlCenter);
    DebrisActivity.fadeInView(this.handler.activity, DebrisActivity.getCompassIcon(this.handler.activity));
  }
}
