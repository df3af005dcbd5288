package unnamed;

import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

/**
 * Hides the winner panel with animation when its close image is tapped, and brings the compass
 * back in play.
 */
final class WinnerCloseClickListener
  implements View.OnClickListener
{
  final WinnerPanelTask parent;
  
  WinnerCloseClickListener(WinnerPanelTask parent)
  {
    this.parent = parent;
  }
  
  public final void onClick(View view)
  {
    DebrisActivity.hideViewAnimated(this.parent.activity, this.parent.activity._pnlWinner, true);
    DebrisActivity.revealCompass(this.parent.activity);
  }
}
