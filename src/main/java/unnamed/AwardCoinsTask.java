package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

/**
 * Adds 200 coins, shows the new total and hides the award panel 2000 ms later. The
 * completed level is passed on to the start of the next stage.
 */
final class AwardCoinsTask
  implements Runnable
{
  final SessionResultsTask parent;
  private final int level;
  
  AwardCoinsTask(SessionResultsTask parent, int level)
  {
    this.parent = parent;
    this.level = level;
  }
  
  public final void run()
  {
    DebrisActivity.clearResultsPanel(this.parent.activity);
    DebrisActivity.slideInView(this.parent.activity, this.parent.activity._pnlCoinsAward);
    DebrisActivity.playSound(this.parent.activity, 30, 1.0F);
    // Shows the value returned by the add, so the label follows the stored total.
    this.parent.activity._txtCurrentCoins.setText(String.valueOf(DebrisActivity.getSettings(this.parent.activity).addtoAccumulatedCoins(200L)));
    new Handler().postDelayed(new HideCoinsAwardTask(this, this.level), 2000L);
  }
}
