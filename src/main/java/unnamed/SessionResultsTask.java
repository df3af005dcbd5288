package unnamed;

import android.os.Handler;
import android.widget.RelativeLayout;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

/**
 * Shows session results and starts a timed chain. Coins are awarded at 5 s, the next stage starts
 * at 7 s, and the center panel returns at 11 s.
 */
public final class SessionResultsTask
  implements Runnable
{
  final DebrisActivity activity;
  private final int level;
  
  public SessionResultsTask(DebrisActivity activity, int level)
  {
    this.activity = activity;
    this.level = level;
  }
  
  public final void run()
  {
    try
    {
      // Any exception while clearing is swallowed so that stale children never block the results
      // display.
      this.activity._pnlCenterResults.removeViews(0, this.activity._pnlCenterResults.getChildCount());
    }
    catch (Exception ignored) {}
    DebrisActivity.hideViewAnimated(this.activity, this.activity._pnlCenter, true);
    DebrisActivity.hideViewAnimated(this.activity, DebrisActivity.getCompassIcon(this.activity), true);
    // With a non-null root, inflate attaches the layout to that panel and returns the root, so the
    // field keeps the same panel.
    this.activity._pnlCenterResults = ((RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.pnl_results, this.activity._pnlCenterResults));
    // Must follow inflation, since the results are filled into the newly inflated views.
    this.activity.loadSessionResults();
    DebrisActivity.slideInView(this.activity, this.activity._pnlCenterResults);
    DebrisActivity.showViewWithAnimation(this.activity, this.activity._pnlCenterResults);
    new Handler().postDelayed(new AwardCoinsTask(this, this.level), 5000L);
  }
}
