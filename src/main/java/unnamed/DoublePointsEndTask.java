/*
 * Turns the scene's 2X powerup off. GameMessageHandler posts it 15 seconds after message 164
 * turned the powerup on.
 */
package unnamed;

import ralnelia.debris.es2.DebrisActivity;

final class DoublePointsEndTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  DoublePointsEndTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.getGlSurface(this.handler.activity).getRenderer().getScene().setPowerup2X(false);
  }
}
