/*
 * Click handler for a dialog button that spends 3500 coins to allow starting from any unlocked
 * stage, then closes the dialog and opens stage selection.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class BuyStageClick implements View.OnClickListener {
	final DebrisActivity activity;
	private final AlertDialog dialog;

	public BuyStageClick(DebrisActivity _activity, final AlertDialog _dialog) {
		super();
		this.activity = _activity;
		this.dialog = _dialog;
	}
	@Override
	public final void onClick(View v) {
		// Unlock stage selection for 3500 coins when the player can afford it
		if (DebrisActivity.getSettings(activity).getAccumulatedCoins() >= 3500L) {
			this.dialog.dismiss();
			
			DebrisActivity.getSettings(activity).setStartOffFromAnyUnlockedStage(true);
			// The negative amount deducts the price. A balance of exactly 3500 ends at 0, while
			// 3499 skips the whole block and leaves the dialog open.
			DebrisActivity.getSettings(activity).addtoAccumulatedCoins(-3500L);
			
			DebrisActivity.showStageSelect(activity);
			
		}
	}

}
