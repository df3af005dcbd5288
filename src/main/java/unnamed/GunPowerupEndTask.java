/*
 * Switches the scene's gun powerup off. Message 161 posts it 15 seconds after turning the gun on.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class GunPowerupEndTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  GunPowerupEndTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.getGlSurface(this.handler.activity).getRenderer().getScene().setPowerupGun(false);
  }
}
