/*
 * Switches the scene's magnet powerup off. Message 162 posts it 15 seconds after turning the
 * magnet on.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class MagnetPowerupEndTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  MagnetPowerupEndTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.getGlSurface(this.handler.activity).getRenderer().getScene().setPowerupMagnet(false);
  }
}
