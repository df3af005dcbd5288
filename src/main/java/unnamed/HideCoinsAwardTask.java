package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

/**
 * Hides the award panel and moves on from the level passed down from SessionResultsTask.
 * It clears the level-completion flag and schedules the center panel 4000 ms later.
 */
final class HideCoinsAwardTask
  implements Runnable
{
  final AwardCoinsTask parent;
  private final int level;
  
  HideCoinsAwardTask(AwardCoinsTask parent, int level)
  {
    this.parent = parent;
    this.level = level;
  }
  
  public final void run()
  {
    DebrisActivity.hideViewAnimated(this.parent.parent.activity, this.parent.parent.activity._pnlCoinsAward, true);
    DebrisActivity.startStageAfter(this.parent.parent.activity, this.level);
    DebrisActivity.getGlSurface(this.parent.parent.activity).getRenderer().getScene()._showingLevelCompletion = false;
    new Handler().postDelayed(new ShowCenterAfterAwardTask(this), 4000L);
  }
}
