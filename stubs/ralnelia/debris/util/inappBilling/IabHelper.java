/*
 * Stand-in for Google's in-app billing (v3) helper: there is no Play Store billing service here,
 * so it always answers unpaid. Setup succeeds, the inventory holds no purchase, a purchase fails
 * (item unavailable) and a consume fails (item not owned). Every answer reaches its listener on
 * the main thread, as the listeners touch the UI. No method declares a checked exception.
 * Only a test subclass (in src/test) may answer paid, by overriding these methods.
 */
package ralnelia.debris.util.inappBilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	// Billing response codes of the Play Store billing API.
	private static final int OK = 0;
	private static final int ITEM_UNAVAILABLE = 4;
	private static final int ITEM_NOT_OWNED = 8;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Nothing is signed here, so the public key is not needed. */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(OK, "Setup successful"));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(OK, "Inventory queried"), new Inventory());
			}
		});
	}

	/** Fails with no purchase: nothing can be bought here. */
	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabPurchaseFinished(new IabResult(ITEM_UNAVAILABLE, "Item unavailable: " + sku), null);
			}
		});
	}

	/** Fails: nothing was bought, so nothing is owned to consume. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeFinished(purchase, new IabResult(ITEM_NOT_OWNED, "Item not owned"));
			}
		});
	}

	/** No purchase flow ever starts an activity, so no result is the helper's to handle. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Drops the answers not yet delivered. */
	public void dispose() {
		mainHandler.removeCallbacksAndMessages(null);
	}
}
