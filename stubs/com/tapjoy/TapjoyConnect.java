/*
 * Stand-in for the Tapjoy offers SDK's TapjoyConnect: the Tapjoy service can't be reached here,
 * so connecting fails, every request fails as "not connected" and no points are ever earned.
 * getTapjoyConnectInstance() always returns the one instance, connected or not. Callbacks reach
 * their notifiers on the main thread.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class TapjoyConnect {
	private static final String NOT_CONNECTED = "not connected";
	private static final TapjoyConnect instance = new TapjoyConnect();

	private TapjoyConnect() {
	}

	/** Reports connectFail() to the notifier and returns false. */
	public static boolean requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, String> flags, final TapjoyConnectNotifier notifier) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				notifier.connectFail();
			}
		});
		return false;
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void showOffers(final TapjoyOffersNotifier notifier) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				notifier.getOffersResponseFailed(NOT_CONNECTED);
			}
		});
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				notifier.getUpdatePointsFailed(NOT_CONNECTED);
			}
		});
	}

	public void spendTapPoints(int amount, final TapjoySpendPointsNotifier notifier) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				notifier.getSpendPointsResponseFailed(NOT_CONNECTED);
			}
		});
	}

	// No points are earned, no view opens and no video plays here, so these notifiers would
	// never be called: they are not kept.
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier) {
	}

	private static void onMainThread(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
