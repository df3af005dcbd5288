/*
 * Dispatches numeric messages from the rest of the game onto the activity's UI: sounds, counters,
 * gem and kill tallies, powerup toggles, stage unlocks and level completion screens. Each case
 * reads or writes state through DebrisActivity's static accessors and returns, and codes with no
 * case do nothing. Timed effects are split into small Runnable tasks that hold this handler and
 * reach the activity through its package-visible field. Each of the four powerup cases posts an
 * end task 15 seconds later that switches the same scene flag off. Startup case 51 chooses between
 * the newbie guide and the home screen, and grants a daily reward at most once per calendar day.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.Calendar;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class GameMessageHandler
  extends Handler
{
  /**
   * Package-visible so the task classes can reach the activity through their handler reference.
   */
  final DebrisActivity activity;
  
  public GameMessageHandler(DebrisActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Every branch returns at once, so no case runs into the next; only 121 and 124 share one body.
   */
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default: 
      return;
    case 4: 
      DebrisActivity.setStageReady(this.activity);
      return;
    case 200: 
      DebrisActivity.startIntroMusic(this.activity);
      return;
    case 51: 
      // On a first-time load or in debug mode, the home screen is skipped: the loading panel is
      // swapped for the main panel, the title is hidden and the newbie guide is shown, and the
      // content panel slides in 100 ms later.
      if ((DebrisActivity.getSettings(this.activity).isFirstTimeGameIsLoaded()) || (DebrisActivity.isDebugMode(this.activity)))
      {
        this.activity._scene.findViewById(R.id.pnlLoading).setVisibility(View.GONE);
        this.activity._scene.findViewById(R.id.imgLoading).clearAnimation();
        DebrisActivity.clearLoading(this.activity);
        this.activity._scene.findViewById(R.id.pnlMain).setVisibility(View.VISIBLE);
        this.activity._scene.findViewById(R.id.pnlTitle).setVisibility(View.GONE);
        DebrisActivity.showNewbieGuide(this.activity);
        new Handler().postDelayed(new GuideSlideInTask(this), 100L);
        return;
      }
      // Otherwise the home screen is built only while the first-launch flag is set; with the flag
      // cleared, message 51 leaves the UI unchanged.
      if (DebrisActivity.isFirstLaunch(this.activity))
      {
        // The flag is cleared before any UI work, so a repeated message 51 does not build the home
        // screen a second time.
        DebrisActivity.clearFirstLaunch(this.activity);
        this.activity._scene.findViewById(R.id.pnlLoading).setVisibility(View.GONE);
        this.activity._scene.findViewById(R.id.imgLoading).clearAnimation();
        DebrisActivity.clearLoading(this.activity);
        this.activity._scene.findViewById(R.id.pnlMain).setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();
        // today as year * 1000 + day of year
        int i = 1000 * calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR);
        // The key grows across a year end: the last day of year Y, day 365, gives 1000Y+365, and
        // day 1 of Y+1 gives 1000Y+1001, which is larger. A stored key below today's therefore
        // means no reward has been given today.
        if (DebrisActivity.getSettings(this.activity).getDailyRewardDate() < i)
        {
          // Today's key is stored first, so a second message 51 on the same day fails the test
          // above and gets no second reward.
          DebrisActivity.getSettings(this.activity).setDailyRewardDate(i);
          DebrisActivity.slideInView(this.activity, this.activity._pnlDailyReward);
          DebrisActivity.playSound(this.activity, 30, 1.0F);
          this.activity._imgFlare.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.rotate_indefinitely));
          // The 100 coins are added to the saved total before loadHomePanel runs and before the
          // counter animation starts.
          DebrisActivity.getSettings(this.activity).addtoAccumulatedCoins(100L);
          this.activity.loadHomePanel();
          DebrisActivity.startIncreasingCounter(this.activity, this.activity._lblDailyReward);
          return;
        }
        // No reward is due today, so the home panel loads and the staged reveal starts: button
        // bar, content panel, then overlay panel, about 100 ms apart.
        this.activity.loadHomePanel();
        new Handler().postDelayed(new HomeStepOneTask(this), 100L);
        return;
      }
      return;
    case 100: 
      // Pickup cases 100, 103, 107, 109, 110 and 111 follow one pattern: raise a session count by
      // one, notify the renderer of a hit, play a sound and call updateLifeCount with -1.
      DebrisActivity.setRedGemCount(this.activity, 1L + DebrisActivity.getRedGemCount(this.activity));
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 6, 1.0F);
      this.activity.updateLifeCount(-1);
      return;
    case 103: 
      DebrisActivity.setBlueGemCount(this.activity, 1L + DebrisActivity.getBlueGemCount(this.activity));
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 11, 1.0F);
      DebrisActivity.playAlertSound(this.activity);
      this.activity.updateLifeCount(-1);
      return;
    case 109: 
      DebrisActivity.setBlueGemCount(this.activity, 1L + DebrisActivity.getBlueGemCount(this.activity));
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 22, 1.0F);
      this.activity.updateLifeCount(-1);
      return;
    case 110: 
      DebrisActivity.setBlueGemCount(this.activity, 1L + DebrisActivity.getBlueGemCount(this.activity));
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 23, 1.0F);
      this.activity.updateLifeCount(-1);
      return;
    case 150: 
      // The value returned by addtoAccumulatedCoins is written straight into the current coins
      // label.
      this.activity._txtCurrentCoins.setText(String.valueOf(DebrisActivity.getSettings(this.activity).addtoAccumulatedCoins(1L)));
      // nextInt(3) yields 0, 1 or 2, so one of sounds 13 to 15 plays at random; cases 8 and 9 use
      // the same offset for sounds 3 to 5 and 7 to 9.
      DebrisActivity.playSound(this.activity, 13 + this.activity._random.nextInt(3), 1.0F);
      return;
    case 8: 
      DebrisActivity.playSound(this.activity, 3 + this.activity._random.nextInt(3), 1.0F);
      return;
    case 9: 
      DebrisActivity.playSound(this.activity, 7 + this.activity._random.nextInt(3), 1.0F);
      return;
    case 152: 
      DebrisActivity.playSound(this.activity, 24, 1.0F);
      return;
    case 151: 
      DebrisActivity.playSound(this.activity, 12, 0.5F);
      return;
    case 107: 
      DebrisActivity.setCoinCount(this.activity, 1L + DebrisActivity.getCoinCount(this.activity));
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 19, 1.0F);
      this.activity.updateLifeCount(-1);
      return;
    case 108: 
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 11, 1.0F);
      return;
    case 104: 
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 11, 1.0F);
      this.activity.updateLifeCount(-1);
      return;
    case 122: 
      // Each kill case raises its own session counter and the accumulated kills setting by one,
      // then writes that session counter into the kills label.
      DebrisActivity.setRockKills(this.activity, 1L + DebrisActivity.getRockKills(this.activity));
      DebrisActivity.showWinnerBanner(this.activity);
      DebrisActivity.getSettings(this.activity).addtoAccumulatedKills(1L);
      this.activity._txtCurrentKills.setText(String.valueOf(DebrisActivity.getRockKills(this.activity)));
      DebrisActivity.playSound(this.activity, 12, 0.5F);
      return;
    // Codes 121 and 124 share this body, and both count as mine kills.
    case 121: 
    case 124: 
      DebrisActivity.setMineKills(this.activity, 1L + DebrisActivity.getMineKills(this.activity));
      DebrisActivity.getSettings(this.activity).addtoAccumulatedKills(1L);
      this.activity._txtCurrentKills.setText(String.valueOf(DebrisActivity.getMineKills(this.activity)));
      DebrisActivity.playSound(this.activity, 12, 0.5F);
      return;
    case 120: 
      DebrisActivity.setEnemyKills(this.activity, 1L + DebrisActivity.getEnemyKills(this.activity));
      DebrisActivity.getSettings(this.activity).addtoAccumulatedKills(1L);
      this.activity._txtCurrentKills.setText(String.valueOf(DebrisActivity.getEnemyKills(this.activity)));
      DebrisActivity.playSound(this.activity, 6, 0.5F);
      return;
    case 123: 
      DebrisActivity.showWinnerBanner(this.activity);
      DebrisActivity.playSound(this.activity, 12, 0.5F);
      return;
    case 160: 
      // The compass panel is hidden, and the new Handler and CompassRevealTask are both stored on
      // the activity before the reveal is posted for one second later.
      DebrisActivity.hideViewAnimated(this.activity, this.activity._pnlCompass, true);
      DebrisActivity.setTimerHandler(this.activity, new Handler());
      Handler timerHandler = DebrisActivity.getTimerHandler(this.activity);
      CompassRevealTask revealTask = new CompassRevealTask(this);
      DebrisActivity.setTimerRunnable(this.activity, revealTask);
      timerHandler.postDelayed(revealTask, 1000L);
      return;
    case 161: 
      // Each powerup case turns one scene flag on and posts an end task that turns the same flag
      // off 15000 ms after this message.
      DebrisActivity.getGlSurface(this.activity).getRenderer().getScene().setPowerupGun(true);
      DebrisActivity.hideViewAnimated(this.activity, this.activity._pnlCompass, true);
      // Even with zero delay, the reveal is queued behind the current message, so it runs after
      // this case returns.
      new Handler().postDelayed(new CenterPanelShowTask(this), 0L);
      DebrisActivity.playSound(this.activity, 25, 1.0F);
      new Handler().postDelayed(new GunPowerupEndTask(this), 15000L);
      return;
    case 162: 
      DebrisActivity.getGlSurface(this.activity).getRenderer().getScene().setPowerupMagnet(true);
      if (DebrisActivity.getSettings(this.activity).isSoundEffectsOn()) {
        DebrisActivity.playSound(this.activity, 16, 1.0F);
      }
      new Handler().postDelayed(new MagnetPowerupEndTask(this), 15000L);
      return;
    case 163: 
      DebrisActivity.getGlSurface(this.activity).getRenderer().getScene().setPowerupShield(true);
      new Handler().postDelayed(new ShieldPowerupEndTask(this), 15000L);
      return;
    case 164: 
      DebrisActivity.getGlSurface(this.activity).getRenderer().getScene().setPowerup2X(true);
      new Handler().postDelayed(new DoublePointsEndTask(this), 15000L);
      return;
    case 14: 
      DebrisActivity.showInfoDialog(this.activity, "There is not enough memory available. Please free some memory and try again.");
      return;
    case 105: 
      DebrisActivity.playSound(this.activity, 0, 0.5F);
      return;
    case 111: 
      DebrisActivity.setPowerupCount(this.activity, 1L + DebrisActivity.getPowerupCount(this.activity));
      DebrisActivity.getGlSurface(this.activity).getRenderer().notifyHit();
      DebrisActivity.playSound(this.activity, 11, 1.0F);
      this.activity.updateLifeCount(-1);
      return;
    case 125: 
      // Each such message creates a new MediaPlayer, stores it on the activity, and starts it once
      // without looping.
      DebrisActivity.setWarningPlayer(this.activity, MediaPlayer.create(this.activity, R.raw.warning));
      DebrisActivity.getWarningPlayer(this.activity).setLooping(false);
      DebrisActivity.getWarningPlayer(this.activity).start();
      return;
    case 10: 
      DebrisActivity.playSound(this.activity, 10, 1.0F);
      return;
    case 12: 
      DebrisActivity.playSound(this.activity, 20, 1.0F);
      return;
    case 13: 
      DebrisActivity.playSound(this.activity, 21, 1.0F);
      return;
    case 130: 
      // The distance is shown zero-padded to six digits, so 42 becomes 000042; %06d sets only a
      // minimum width, so values above 999999 print in full.
      DebrisActivity.setDistance(this.activity, 1L + DebrisActivity.getDistance(this.activity));
      DebrisActivity.getSettings(this.activity).addtoAccumulatedDistance(1L);
      this.activity._txtDistance.setText(String.format("%06d", DebrisActivity.getDistance(this.activity)));
      return;
    // Codes 500 to 509 show level completion 1 to 10, the code minus 499. Codes 201 to 209 unlock
    // stages 2 to 10, the code minus 199.
    case 501: 
      DebrisActivity.showLevelCompletion(this.activity, 2);
      return;
    case 506: 
      DebrisActivity.showLevelCompletion(this.activity, 7);
      return;
    case 205: 
      DebrisActivity.unlockStage(this.activity, 6);
      return;
    case 202: 
      DebrisActivity.unlockStage(this.activity, 3);
      return;
    case 203: 
      DebrisActivity.unlockStage(this.activity, 4);
      return;
    case 201: 
      DebrisActivity.unlockStage(this.activity, 2);
      return;
    case 509: 
      DebrisActivity.showLevelCompletion(this.activity, 10);
      return;
    case 508: 
      DebrisActivity.showLevelCompletion(this.activity, 9);
      return;
    case 507: 
      DebrisActivity.showLevelCompletion(this.activity, 8);
      return;
    case 505: 
      DebrisActivity.showLevelCompletion(this.activity, 6);
      return;
    case 504: 
      DebrisActivity.showLevelCompletion(this.activity, 5);
      return;
    case 503: 
      DebrisActivity.showLevelCompletion(this.activity, 4);
      return;
    case 502: 
      DebrisActivity.showLevelCompletion(this.activity, 3);
      return;
    case 500: 
      DebrisActivity.showLevelCompletion(this.activity, 1);
      return;
    case 209: 
      DebrisActivity.unlockStage(this.activity, 10);
      return;
    case 999: 
      DebrisActivity.completeMissionOne(this.activity);
      return;
    case 208: 
      DebrisActivity.unlockStage(this.activity, 9);
      return;
    case 207: 
      DebrisActivity.unlockStage(this.activity, 8);
      return;
    case 206: 
      DebrisActivity.unlockStage(this.activity, 7);
      return;
    case 204: 
      DebrisActivity.unlockStage(this.activity, 5);
      return;
    }
  }
}
