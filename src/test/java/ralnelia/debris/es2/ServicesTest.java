/*
 * Launches to the home panel and presses the purchase, free-coins, leaderboard, share and rate
 * buttons. Each test checks that its service ends in a failure message, a failed sign-in or a
 * started intent. No coins are credited and no stage unlock is bought.
 */
package ralnelia.debris.es2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ralnelia.debris.R;
import ralnelia.debris.common.Settings;

/** Purchases, free coins, leaderboard, share and rate, against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ServicesTest {

	private Settings settings;
	private DebrisActivity activity;

	@Before
	public void launchToTheHomePanel() {
		activity = GameHost.launchToHome();
		settings = DebrisActivity.getSettings(activity);
	}

	private void click(int id) {
		// Ten frames after the click let the panel or dialog it opens appear before the test
		// looks.
		activity.findViewById(id).performClick();
		GameHost.frames(activity, 10);
	}

	@Test
	public void thePremiumPurchaseFailsAndTheStageLockStays() {
		click(R.id.btnStore);
		click(R.id.btnStartFromAnyUnlockedStage);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Error purchasing"));
		assertFalse(settings.startFromAnyUnlockedStage());
		click(R.id.btnHome);
		click(R.id.btnPlay);
		click(R.id.frmStage3);
		// With the premium unlock not bought, choosing stage 3 leaves the compass panel hidden.
		assertFalse(activity._pnlCompass.isShown());
	}

	@Test
	public void freeCoinsShowsTheNotConnectedDialogAndCreditsNothing() {
		click(R.id.btnFreeCoins);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogMessage);
		assertTrue(message.getText().toString().contains("not connected"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogFirst).performClick();
		GameHost.idle(100);
		// No coins were seeded in this test, so 0 means dismissing the dialog credited nothing.
		assertEquals(0, settings.getAccumulatedCoins());
	}

	@Test
	public void theLeaderboardEndsInTheSignInFailure() {
		click(R.id.btnLeaderboard);
		assertNotNull(DebrisActivity.getGamesClient(activity));
		// The games client is built but never connects, and with no error resolution under way no
		// activity is started.
		assertFalse(DebrisActivity.getGamesClient(activity).isConnected());
		assertFalse(DebrisActivity.isResolvingError(activity));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareAndRateStartTheirIntents() {
		click(R.id.btnShare);
		// getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
		// only the rate intent.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		click(R.id.btnRate);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate link must end in the app's package id.
		assertTrue(rate.getData().toString().endsWith("id=ralnelia.debris"));
	}
}
