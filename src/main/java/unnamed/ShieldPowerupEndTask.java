/*
 * Switches the scene's shield powerup off. Message 163 posts it 15 seconds after turning the
 * shield on.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class ShieldPowerupEndTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  ShieldPowerupEndTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.getGlSurface(this.handler.activity).getRenderer().getScene().setPowerupShield(false);
  }
}
