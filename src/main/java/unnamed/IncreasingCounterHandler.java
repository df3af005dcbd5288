/*
 * Counts a text view upward: each message shows its what value and, while that value is below the
 * activity's limit, queues what plus the step 20 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import ralnelia.debris.es2.DebrisActivity;

public final class IncreasingCounterHandler extends Handler {
	final DebrisActivity activity;
	public IncreasingCounterHandler(DebrisActivity activity) { this.activity = activity; }

	@Override
	public final void handleMessage(Message inputMessage) {
		DebrisActivity.getIncreasingText(activity).setText(String.valueOf(inputMessage.what));
		// Starting from 0 with limit 100 and step 30, it shows 0, 30, 60, 90 and 120, then stops.
		if (inputMessage.what < DebrisActivity.getIncreaseLimit(activity)) {
			Message msg = new Message();
			msg.what = inputMessage.what + DebrisActivity.getIncreaseAmount(activity);
			sendMessageDelayed(msg, 20L);
		}
	}
}
