/*
 * Stops any running animation on two panels and one image. PanelFadeOutTask posts it one second
 * after it starts hiding its own first panel, so these views are cleared after that.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

final class ClearPanelAnimationsTask
  implements Runnable
{
  final PanelFadeOutTask parent;
  private final View firstPanel;
  private final View secondPanel;
  private final ImageView imageView;
  
  ClearPanelAnimationsTask(PanelFadeOutTask parent, View firstPanel, View secondPanel, ImageView imageView)
  {
    this.parent = parent;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.imageView = imageView;
  }
  
  public final void run()
  {
    this.firstPanel.clearAnimation();
    this.secondPanel.clearAnimation();
    this.imageView.clearAnimation();
  }
}
