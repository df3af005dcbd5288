package unnamed;

import android.os.Handler;

import ralnelia.debris.es2.DebrisActivity;

/**
 * First step of the home chain. It fades in the button bar, then schedules step two 100 ms later.
 */
final class ResultsStepOneTask
  implements Runnable
{
  final GameMessageHandler handler;
  
  ResultsStepOneTask(GameMessageHandler handler)
  {
    this.handler = handler;
  }
  
  public final void run()
  {
    DebrisActivity.fadeInView(this.handler.activity, DebrisActivity.getButtonBar(this.handler.activity));
    new Handler().postDelayed(new ResultsStepTwoTask(this), 100L);
  }
}
