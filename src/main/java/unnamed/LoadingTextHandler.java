/*
 * Cycles the loading label through one to five dots, one step every 300 ms, while the activity
 * reports it is loading. Each handled message posts the next, so the cycle needs one message sent
 * from outside to start. It ends by itself once isLoading is false.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class LoadingTextHandler extends Handler {
	final DebrisActivity activity;

	public LoadingTextHandler(DebrisActivity debrisActivity) {
		activity = debrisActivity;
	}

	@Override
	public final void handleMessage(Message message) {
    	//check if hasnt been told to stop loading
    	if (DebrisActivity.isLoading(activity)) {
    		switch (message.what) {
    	        case 1:
    	            ((TextView) activity.findViewById(R.id.txtLoading)).setText("loading.");
    	            break;
    	        case 2:
    	        	((TextView) activity.findViewById(R.id.txtLoading)).setText("loading..");
		            break;
    	        case 3:
    	        	((TextView) activity.findViewById(R.id.txtLoading)).setText("loading...");
		            break;
    	        case 4:
    	        	((TextView) activity.findViewById(R.id.txtLoading)).setText("loading....");
		            break;
    	        case 5:
    	        	((TextView) activity.findViewById(R.id.txtLoading)).setText("loading.....");
		            break;
    	    }
    		//send delayed message
    		int next=1;
    		// Values below 5 advance by one and anything else wraps to 1, e.g. 3 gives 4 and 5
    		// gives 1. A what of 0 sets no text but still leads to 1.
    		if (message.what < 5) {
    			next = message.what + 1;
    		}
	        Message msg = new Message();
	        msg.what = next;
    		sendMessageDelayed(msg, 300);
    	}
	}
}
