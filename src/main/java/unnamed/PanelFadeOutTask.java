/*
 * Hides the first panel with animation, then one second later clears animations on the other two
 * panels and the image through ClearPanelAnimationsTask. Only the first panel is hidden here; the
 * other views are only passed on to be cleared.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import ralnelia.debris.es2.DebrisActivity;

public final class PanelFadeOutTask
  implements Runnable
{
  final DebrisActivity activity;
  private final View firstPanel;
  private final ImageView imageView;
  private final View secondPanel;
  private final View thirdPanel;
  
  public PanelFadeOutTask(DebrisActivity activity, View firstPanel, View secondPanel, View thirdPanel, ImageView imageView)
  {
    this.activity = activity;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.imageView = imageView;
  }
  
  public final void run()
  {
    DebrisActivity.hideViewWithAnimation(this.activity, this.firstPanel);
    // The second and third panels become ClearPanelAnimationsTask's first and second panels.
    new Handler().postDelayed(new ClearPanelAnimationsTask(this, this.secondPanel, this.thirdPanel, this.imageView), 1000L);
  }
}
