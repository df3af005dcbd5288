package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

/**
 * Second step. It slides in the content panel 200 ms after the chain starts, then schedules step
 * three.
 */
final class ResultsStepTwoTask
  implements Runnable
{
  final ResultsStepOneTask parent;
  
  ResultsStepTwoTask(ResultsStepOneTask parent)
  {
    this.parent = parent;
  }
  
  public final void run()
  {
    DebrisActivity.slideInView(this.parent.handler.activity, DebrisActivity.getContentPanel(this.parent.handler.activity));
    new Handler().postDelayed(new ResultsStepThreeTask(this), 100L);
  }
}
