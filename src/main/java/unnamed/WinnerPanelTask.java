/*
 * Hides the center panel and compass icon, fills the winner panel with a freshly inflated winner
 * layout and slides it in. Its close image gets a WinnerCloseClickListener, which hides the panel
 * again and reveals the compass.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class WinnerPanelTask
  implements Runnable
{
  final DebrisActivity activity;
  
  public WinnerPanelTask(DebrisActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    // Old children are removed first so repeated runs do not stack layouts; any exception here is
    // ignored and the inflate still runs.
    try
    {
      this.activity._pnlWinner.removeViews(0, this.activity._pnlWinner.getChildCount());
    }
    catch (Exception ignored) {}
    DebrisActivity.hideViewAnimated(this.activity, this.activity._pnlCenter, true);
    DebrisActivity.hideViewAnimated(this.activity, DebrisActivity.getCompassIcon(this.activity), true);
    // Inflating with a root attaches the layout to that root and returns the root, so the field
    // still refers to the same container.
    this.activity._pnlWinner = ((RelativeLayout)this.activity.getLayoutInflater().inflate(R.layout.pnl_winner, this.activity._pnlWinner));
    this.activity._scene.findViewById(R.id.txtWinner);
    ((ImageView)this.activity._scene.findViewById(R.id.imgWinnerClose)).setOnClickListener(new WinnerCloseClickListener(this));
    DebrisActivity.slideInView(this.activity, this.activity._pnlWinner);
  }
}
