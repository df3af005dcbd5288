/*
 * Hosts the game's GL surface and the views layered over it, and keeps the state of one run:
 * stage, ships, continue count, kill, gem, coin and distance counters, and the run's start time.
 * onCreate builds things in a fixed order: settings, layout, GL surface, gestures and sensors,
 * views, buttons, sounds. It then starts the loading sequence through posted tasks and handler
 * messages, and finally sets up billing and Tapjoy. A run goes selectStage → startStage →
 * StageStartRunnable. Lost ships go through updateLifeCount to the continue panel or its timeout,
 * and endGame or showLevelCompletion save the score and post the results. The static methods that
 * take the activity are how other classes read and change these members, and anything aimed at the
 * renderer from the UI thread is sent through queueEvent so it runs on the GL thread.
 */
package ralnelia.debris.es2;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

import ralnelia.debris.R;
import ralnelia.debris.adapter.ScoresAdapter;
import ralnelia.debris.animation.BlinkAnimation;
import ralnelia.debris.async.PostHighestScoreTask;
import ralnelia.debris.async.PostUserTask;
import ralnelia.debris.common.Settings;
import ralnelia.debris.db.HighScoresDataSource;
import ralnelia.debris.util.inappBilling.IabHelper;
import ralnelia.debris.util.inappBilling.IabResult;
import ralnelia.debris.util.inappBilling.Purchase;
import unnamed.BackgroundSoundOffClick;
import unnamed.BackgroundSoundOnClick;
import unnamed.BuyStageClick;
import unnamed.ClearFlareClickListener;
import unnamed.CollectDailyRewardClickListener;
import unnamed.ConsumeCoins10000Listener;
import unnamed.ConsumeCoins20000Listener;
import unnamed.ConsumeFinishedListener;
import unnamed.ContinueClickListener;
import unnamed.CountdownRunnable;
import unnamed.DeclineContinueRunnable;
import unnamed.DialogDismissClick;
import unnamed.DialogDismissClickListener;
import unnamed.DismissThenOpenClick;
import unnamed.ExitConfirmClickListener;
import unnamed.ExitMenuClickListener;
import unnamed.ExitPanelClickListener;
import unnamed.ExitProcessDialogListener;
import unnamed.FireButtonClick;
import unnamed.FrameFadeRunnable;
import unnamed.FreeCoinsClickListener;
import unnamed.GameMessageHandler;
import unnamed.GameSwipeTouchListener;
import unnamed.HomePanelClickListener;
import unnamed.HudRevealRunnable;
import unnamed.IabPurchaseFinishedListener;
import unnamed.ImageFadeChainTask;
import unnamed.ImageRevealRunnable;
import unnamed.IncreasingCounterHandler;
import unnamed.IntroWizardClick;
import unnamed.LeaderboardClickListener;
import unnamed.LoadingTextHandler;
import unnamed.NextLevelClickListener;
import unnamed.OptionClickListener1;
import unnamed.OptionClickListener10;
import unnamed.OptionClickListener2;
import unnamed.OptionClickListener3;
import unnamed.OptionClickListener4;
import unnamed.OptionClickListener5;
import unnamed.OptionClickListener6;
import unnamed.OptionClickListener7;
import unnamed.OptionClickListener8;
import unnamed.OptionClickListener9;
import unnamed.OptionsPanelClickListener;
import unnamed.PanelFadeOutTask;
import unnamed.PanelSwapRunnable;
import unnamed.PauseClickListener;
import unnamed.PurchaseInventoryListener;
import unnamed.RateAppClickListener;
import unnamed.ReloadStage1;
import unnamed.ResumeClick;
import unnamed.ReturnHomeClick;
import unnamed.ReturnToMenuClickListener;
import unnamed.RewardDownloadClickListener;
import unnamed.SessionResultsRunnable;
import unnamed.SessionResultsTask;
import unnamed.ShareClickListener;
import unnamed.SoundEffectsOffClick;
import unnamed.SoundEffectsOnClick;
import unnamed.StageSelectClickListener;
import unnamed.StageStartRunnable;
import unnamed.StartupStage1;
import unnamed.TapPointsEarnedNotifier;
import unnamed.TapjoyConnectCallback;
import unnamed.TapjoyNotConnectedDialogRunnable;
import unnamed.TapjoyOffersDialogRunnable;
import unnamed.TapjoySpendPointsHandler;
import unnamed.TapjoyVideoLogger;
import unnamed.TapjoyViewLogger;
import unnamed.ToastRunnable;
import unnamed.WinnerPanelTask;

/**
 * The game's only activity: the GL surface with its HUD, the menus drawn over it, and the state of
 * a run (stage, ships, counters). The listeners, tasks and handlers of package unnamed do the work
 * of each button and event through the members here.
 */
public class DebrisActivity extends Activity implements TapjoyNotifier, SensorEventListener {

	/**
	 * Log tag for purchase errors and Tapjoy failures.
	 */
	private static final String TAG = "TAPJOY DEBRIS";
	/**
	 * Passed to the GL surface. When true, updateLifeCount offers a continue whatever the coin
	 * balance.
	 */
	private static final boolean DEBUG_MODE = false;
	/**
	 * Read only by the DebrisGLSurfaceView constructor.
	 */
	private static final boolean FAST_SPIN = false;
	/**
	 * Sent with every PostUserTask and PostHighestScoreTask.
	 */
	private static final int API_VERSION = 1;
	/**
	 * Coins one continue costs. getContinueCost returns it, and updateLifeCount compares the
	 * accumulated coins against it.
	 */
	private static final long CONTINUE_COST = 100L;
	/**
	 * Milliseconds the continue panel waits before _continueTimeout runs as if the player had
	 * declined.
	 */
	private static final long CONTINUE_TIMEOUT = 10000L;
	/**
	 * Milliseconds between posting the winner banner and the delayed revealCompass call.
	 */
	private static final long WINNER_MOMENT = 3000L;
	/**
	 * Passed with the secret key to TapjoyConnect.requestTapjoyConnect in onCreate.
	 */
	private static final String TAPJOY_APP_ID = "TAPJOY_APP_ID_PLACEHOLDER";
	private static final String TAPJOY_SECRET_KEY = "TAPJOY_SECRET_KEY_PLACEHOLDER";
	/**
	 * Handed to the IabHelper constructor in onCreate.
	 */
	private static final String BILLING_PUBLIC_KEY = "BILLING_PUBLIC_KEY_PLACEHOLDER";

	// Sample for each playSound index 0..30.
	private static final int[] SOUNDS = { R.raw.sfx_whoosh, R.raw.sfx_shot, R.raw.sfx_shot, R.raw.sfx_explosion,
			R.raw.sfx_explosion, R.raw.sfx_explosion, R.raw.sfx_hit, R.raw.sfx_explosion, R.raw.sfx_explosion,
			R.raw.sfx_explosion, R.raw.sfx_explosion, R.raw.sfx_hit, R.raw.sfx_kill, R.raw.sfx_coin, R.raw.sfx_coin,
			R.raw.sfx_coin, R.raw.sfx_powerup, R.raw.sfx_powerup, R.raw.sfx_powerup, R.raw.sfx_hit, R.raw.sfx_explosion,
			R.raw.sfx_explosion, R.raw.sfx_hit, R.raw.sfx_hit, R.raw.sfx_kill, R.raw.sfx_powerup, R.raw.sfx_reward,
			R.raw.sfx_reward, R.raw.sfx_reward, R.raw.sfx_reward, R.raw.sfx_reward };

	/**
	 * The pnlScene container. The GL surface is added at child index 0, so every other child is
	 * drawn on top of it.
	 */
	public View _scene;
	public Random _random = new Random();
	/**
	 * Set back to 0 by showNewbieGuide just before its simulated first Next click.
	 */
	public int _introWizardStep;
	/**
	 * These fields are public, unlike the rest, so classes outside this package can reach them
	 * directly instead of through the static accessors.
	 */
	public View _btnFire, _btnPause, _btnSkip2, _img1, _img2, _img3;
	public ImageView _imgCountdownSweeper, _imgDownloadFlare, _imgFlare;
	public TextView _lblDailyReward, _txtCurrentCoins, _txtCurrentKills, _txtDistance;
	public View _pnlCenter, _pnlCoinsAward, _pnlCompass, _pnlConsoleSmall, _pnlCountdown, _pnlDailyReward,
			_pnlDownloadReward, _pnlExit, _pnlExitInner, _pnlGauge, _pnlPause;
	public RelativeLayout _pnlCenterResults, _pnlWinner;
	/**
	 * onDestroy sets this to null. The setup callback and onActivityResult both check for null
	 * before using it.
	 */
	public IabHelper billingHelper;
	/**
	 * The four listeners are created in onCreate before billing setup starts, so they exist by the
	 * time any purchase or consume call needs them.
	 */
	public IabHelper.OnIabPurchaseFinishedListener purchaseListener;
	public IabHelper.OnConsumeFinishedListener consumeFirstListener, consumeSecondListener, consumeThirdListener;

	/**
	 * Built first in onCreate, because bindViews already reads the accumulated coins from it.
	 * Later reads cover sound switches, unlocked stages, the best score and the GUID.
	 */
	private Settings _settings;
	/**
	 * Every renderer call goes through getRenderer() on this view.
	 */
	private DebrisGLSurfaceView _glSurface;
	private GameMessageHandler _gameHandler;
	private ScaleGestureDetector _scaleDetector;
	private SensorManager _sensorManager;
	private Handler _handler = new Handler();
	/**
	 * A single instance is used throughout. It is posted with a delay by updateLifeCount, and
	 * removed by btnNoContinue, startCountdown and returnToHome. removeCallbacks matches the same
	 * object, so only this instance can be cancelled.
	 */
	private DeclineContinueRunnable _continueTimeout;
	/**
	 * Stays true until clearLoading. While it is true, onResume does not restart the background
	 * music.
	 */
	private boolean _loading = true;
	private boolean _firstLaunch = true;
	private RelativeLayout _contentPanel;
	private View _overlayPanel, _buttonBar, _continuePanel, _btnContinue, _pnlMain;
	private ImageView _compassIcon;
	private View _btnOption1, _btnOption2, _btnOption3, _btnOption4;
	private SeekBar _sensitivitySeekBar;
	/**
	 * _oldFrame is faded in by closeDoors while a stage loads and faded out by openGameDoors.
	 */
	private FrameLayout _oldFrame, _firstFrame, _lastFrame;
	private TextView _txtLives;
	private Animation _pulseAnimation;
	/**
	 * Package-private, unlike the other private fields, so classes in this package can reach the
	 * pool.
	 */
	SoundPool _soundPool;
	/**
	 * Runs parallel to SOUNDS: entry i holds the pool id that loadSounds got for SOUNDS[i].
	 */
	private final int[] _soundIds = new int[SOUNDS.length];
	private int _alertSoundId;
	/**
	 * _warningPlayer is only stored and returned here. The setter is how it gets a value.
	 */
	private MediaPlayer _musicPlayer, _completionPlayer, _warningPlayer;
	/**
	 * _stage starts at 1. selectStage resets _lives and _continueCount to 0 for each new run.
	 */
	private int _lives, _stage = 1, _continueCount;
	/**
	 * All are zeroed by selectStage. runScore and fillResults read the kills and distance, and
	 * _runStart gives the run length in saveScore.
	 */
	private long _redGemCount, _blueGemCount, _coinCount, _powerupCount, _rockKills, _mineKills, _enemyKills,
			_distance, _runStart;
	/**
	 * Both are set from outside. returnToHome cancels the runnable only when both have been set.
	 */
	private Handler _timerHandler;
	private Runnable _timerRunnable;
	private IncreasingCounterHandler _increasingCounterHandler;
	private TextView _increasingText;
	/**
	 * _resolvingError is cleared when a result with request code 1001 comes back.
	 */
	private boolean _tapjoyConnected, _resolvingError;
	private GoogleApiClient _gamesClient;

	/**
	 * The steps depend on each other in order. bindViews needs _settings, wireButtons needs the
	 * bound views, and the posted StartupStage1 runs only after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_settings = new Settings(this);
		setContentView(R.layout.main);
		_scene = findViewById(R.id.pnlScene);

		_gameHandler = new GameMessageHandler(this);
		_glSurface = new DebrisGLSurfaceView(this, _gameHandler, this, DEBUG_MODE, FAST_SPIN);
		((ViewGroup) _scene).addView(_glSurface, 0);
		_glSurface.setOnTouchListener(new GameSwipeTouchListener(this, this));
		// onScale copies the factor into a final local and queues the zoom on the GL thread.
		// Returning true tells the detector the event was used, so the next factor is measured
		// from this one.
		_scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				final float factor = detector.getScaleFactor();
				_glSurface.queueEvent(new Runnable() {
					public void run() {
						_glSurface.getRenderer().processZoom(factor);
					}
				});
				return true;
			}
		});
		// Listening starts in onResume, not here, so it can be paired with the unregister in
		// onPause.
		_sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		bindViews();
		wireButtons();
		loadSounds();

		_increasingCounterHandler = new IncreasingCounterHandler(this);
		// The pulse shown on the continue button: a blink animation lasting 300 ms.
		_pulseAnimation = new BlinkAnimation(2, false);
		_pulseAnimation.setDuration(300);
		// Message 1 starts the loading-text handler. Both posts below run on the main looper after
		// onCreate has finished.
		new LoadingTextHandler(this).sendEmptyMessage(1);
		_handler.post(new StartupStage1(this));
		_gameHandler.sendEmptyMessage(200);

		purchaseListener = new IabPurchaseFinishedListener(this);
		consumeFirstListener = new ConsumeFinishedListener(this);
		consumeSecondListener = new ConsumeCoins10000Listener(this);
		consumeThirdListener = new ConsumeCoins20000Listener(this);
		billingHelper = new IabHelper(this, BILLING_PUBLIC_KEY);
		// Setup finishes asynchronously. The null check covers the case where onDestroy has
		// already disposed the helper and set it to null before the callback arrives. The
		// inventory is queried only when setup succeeds.
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess() && billingHelper != null) {
					billingHelper.queryInventoryAsync(new PurchaseInventoryListener(DebrisActivity.this));
				}
			}
		});
		// Connects with an empty flag table. TapjoyConnectCallback receives the outcome.
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), TAPJOY_APP_ID, TAPJOY_SECRET_KEY,
				new Hashtable<String, String>(), new TapjoyConnectCallback(this));
	}

	/**
	 * Every cast must match the view type in R.layout.main, or the activity fails at start. The
	 * last line shows the stored coin balance before any run.
	 */
	private void bindViews() {
		_pnlMain = findViewById(R.id.pnlMain);
		_contentPanel = (RelativeLayout) findViewById(R.id.pnlContent);
		_overlayPanel = findViewById(R.id.pnlOverlay);
		_buttonBar = findViewById(R.id.pnlButtonBar);
		_continuePanel = findViewById(R.id.pnlContinue);
		_btnContinue = findViewById(R.id.btnContinue);
		// Uses the same id as _pnlCompass below, so both fields point to one view.
		_compassIcon = (ImageView) findViewById(R.id.pnlCompass);
		_btnOption1 = findViewById(R.id.btnOption1);
		_btnOption2 = findViewById(R.id.btnOption2);
		_btnOption3 = findViewById(R.id.btnOption3);
		_btnOption4 = findViewById(R.id.btnOption4);
		_sensitivitySeekBar = (SeekBar) findViewById(R.id.sbPauseSensitivity);
		_oldFrame = (FrameLayout) findViewById(R.id.frmOld);
		_firstFrame = (FrameLayout) findViewById(R.id.frmFirst);
		_lastFrame = (FrameLayout) findViewById(R.id.frmLast);
		_txtLives = (TextView) findViewById(R.id.txtLives);
		_btnPause = findViewById(R.id.btnPause);
		_btnFire = findViewById(R.id.btnFire);
		_btnSkip2 = findViewById(R.id.btnSkip2);
		_img1 = findViewById(R.id.img1);
		_img2 = findViewById(R.id.img2);
		_img3 = findViewById(R.id.img3);
		_imgCountdownSweeper = (ImageView) findViewById(R.id.imgCountdownSweeper);
		_imgDownloadFlare = (ImageView) findViewById(R.id.imgDownloadFlare);
		_imgFlare = (ImageView) findViewById(R.id.imgFlare);
		_lblDailyReward = (TextView) findViewById(R.id.lblDailyReward);
		_txtCurrentCoins = (TextView) findViewById(R.id.txtCurrentCoins);
		_txtCurrentKills = (TextView) findViewById(R.id.txtCurrentKills);
		_txtDistance = (TextView) findViewById(R.id.txtDistance);
		_pnlCenter = findViewById(R.id.pnlCenter);
		_pnlCenterResults = (RelativeLayout) findViewById(R.id.pnlCenterResults);
		_pnlWinner = (RelativeLayout) findViewById(R.id.pnlWinner);
		_pnlCoinsAward = findViewById(R.id.pnlCoinsAward);
		_pnlCompass = findViewById(R.id.pnlCompass);
		_pnlConsoleSmall = findViewById(R.id.pnlConsoleSmall);
		_pnlCountdown = findViewById(R.id.pnlCountdown);
		_pnlDailyReward = findViewById(R.id.pnlDailyReward);
		_pnlDownloadReward = findViewById(R.id.pnlDownloadReward);
		_pnlExit = findViewById(R.id.pnlExit);
		_pnlExitInner = findViewById(R.id.pnlExitInner);
		_pnlGauge = findViewById(R.id.pnlGauge);
		_pnlPause = findViewById(R.id.pnlPause);
		_txtCurrentCoins.setText(String.valueOf(_settings.getAccumulatedCoins()));
	}

	/**
	 * Needs bindViews to have run first, because the fields used here are null until then.
	 */
	private void wireButtons() {
		_btnFire.setOnClickListener(new FireButtonClick(this));
		_btnPause.setOnClickListener(new PauseClickListener(this));
		findViewById(R.id.btnResume).setOnClickListener(new ResumeClick(this));
		findViewById(R.id.btnPauseHome).setOnClickListener(new ReturnHomeClick(this));
		_btnOption1.setOnClickListener(new BackgroundSoundOffClick(this));
		_btnOption2.setOnClickListener(new BackgroundSoundOnClick(this));
		_btnOption3.setOnClickListener(new SoundEffectsOffClick(this));
		_btnOption4.setOnClickListener(new SoundEffectsOnClick(this));
		// The listener gets the button itself as an ImageView so it can work on its image.
		_btnContinue.setOnClickListener(new ContinueClickListener(this, (ImageView) _btnContinue));
		// Created here, before updateLifeCount could ever post it.
		_continueTimeout = new DeclineContinueRunnable(this);
		// Declining removes the pending timeout and then runs it at once. Without the remove, the
		// decline path would run a second time when the delay ran out.
		findViewById(R.id.btnNoContinue).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_handler.removeCallbacks(_continueTimeout);
				_continueTimeout.run();
			}
		});
		findViewById(R.id.btnOptions).setOnClickListener(new OptionsPanelClickListener(this));
		findViewById(R.id.btnLeaderboard).setOnClickListener(new LeaderboardClickListener(this));
		findViewById(R.id.btnRate).setOnClickListener(new RateAppClickListener(this));
		findViewById(R.id.btnShare).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.btnFreeCoins).setOnClickListener(new FreeCoinsClickListener(this));
		findViewById(R.id.btnHome).setOnClickListener(new HomePanelClickListener(this));
		findViewById(R.id.btnCollectDaily).setOnClickListener(new CollectDailyRewardClickListener(this));
		findViewById(R.id.btnCollectDownload).setOnClickListener(new ClearFlareClickListener(this));
		_btnSkip2.setOnClickListener(new RewardDownloadClickListener(this));
		// Tapping the exit panel's background and pressing No both use the same listener.
		_pnlExit.setOnClickListener(new ExitPanelClickListener(this));
		findViewById(R.id.btnExitNo).setOnClickListener(new ExitPanelClickListener(this));
		findViewById(R.id.btnExitYes).setOnClickListener(new ExitConfirmClickListener(this));
		findViewById(R.id.btnExitMenu).setOnClickListener(new ExitMenuClickListener(this));
	}

	/**
	 * SoundPool.load returns its id right away and decodes in the background. A sound played
	 * before its load has finished is not heard. At most 8 streams play together.
	 * MediaPlayer.create returns a player that is already prepared, so start can be called without
	 * a prepare step.
	 */
	private void loadSounds() {
		_soundPool = new SoundPool.Builder().setMaxStreams(8)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
		for (int i = 0; i < SOUNDS.length; i++) {
			_soundIds[i] = _soundPool.load(this, SOUNDS[i], 1);
		}
		// The alert sample is kept outside SOUNDS and _soundIds and is played only by
		// playAlertSound.
		_alertSoundId = _soundPool.load(this, R.raw.warning, 1);
		_musicPlayer = MediaPlayer.create(this, R.raw.music_background);
		_musicPlayer.setLooping(true);
		_completionPlayer = MediaPlayer.create(this, R.raw.music_completion);
	}

	/**
	 * Unregistering stops rotation updates while the activity is not visible. The music is paused
	 * so it can carry on from the same point.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		_sensorManager.unregisterListener(this);
		_glSurface.onPause();
		suspendMusic(this);
	}

	/**
	 * The rotation-vector listener is registered only if the device has that sensor. Without it,
	 * setDeviceRotation is never called. Music restarts only after loading has finished.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		_glSurface.onResume();
		Sensor rotation = _sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (rotation != null) {
			_sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_GAME);
		}
		if (!_loading) {
			resumeMusic(this);
		}
	}

	/**
	 * Releasing the pool stops all its streams. No sound can play after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		billingHelper = null;
		_soundPool.release();
	}

	@Override
	public void onBackPressed() {
		// The exit panel's cancel toggles the pause back, so pause here exactly when it will.
		if (_pnlPause.getVisibility() == View.VISIBLE || _btnPause.getVisibility() != View.VISIBLE) {
			// togglePause is called before the panel appears so the game is stopped behind it.
			togglePause(this);
		}
		// The inner panel is made visible again before the outer one fades in, in case it was
		// hidden earlier. Back never closes the activity from here. Only superBack does that.
		_pnlExitInner.setVisibility(View.VISIBLE);
		fadeInView(this, _pnlExit);
	}

	/**
	 * A static method cannot call super, so invokeSuperOnBackPressed reaches
	 * Activity.onBackPressed through this method.
	 */
	private void superBack() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with request code 31415 go to the billing helper first. If it reports them
		// handled, nothing else runs.
		if (requestCode == 31415 && billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			return;
		}
		// The games client is reconnected only after a successful resolution, and only if it
		// exists and is not already connected. The flag is cleared whatever the result.
		if (requestCode == 1001) {
			_resolvingError = false;
			if (resultCode == RESULT_OK && _gamesClient != null && !_gamesClient.isConnected()) {
				_gamesClient.connect();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A touch on the running game picks what lies under the finger.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && _btnPause.getVisibility() == View.VISIBLE) {
			// Converts pixels to the -1..1 range, with y flipped because screen y grows downward.
			// For a 1080×1920 surface, a touch at (270, 480) gives x = 270/1080·2−1 = −0.5 and y =
			// 1−480/1920·2 = 0.5. The event is then dispatched as usual.
			final float x = event.getX() / _glSurface.getWidth() * 2f - 1f;
			final float y = 1f - event.getY() / _glSurface.getHeight() * 2f;
			_glSurface.queueEvent(new Runnable() {
				public void run() {
					_glSurface.getRenderer().handleTouchPress(x, y);
				}
			});
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// With a 16-float array, getRotationMatrixFromVector writes a full 4x4 matrix instead of a
		// 3x3 one.
		float[] rotationMatrix = new float[16];
		SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
		// The sign tells which way the device lies in landscape.
		float side = getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270 ? -1f : 1f;
		// The sign is wrapped in a one-element array next to the matrix and the raw rotation
		// vector.
		_glSurface.getRenderer().setDeviceRotation(rotationMatrix, event.values, new float[] { side });
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Menus

	public void loadHomePanel() {
		// The view is inflated with attachToRoot false and then added, so it gets layout params
		// from _contentPanel without being attached twice.
		View home = getLayoutInflater().inflate(R.layout.pnl_home, _contentPanel, false);
		_contentPanel.addView(home);
		home.findViewById(R.id.btnPlay).setOnClickListener(new ReturnToMenuClickListener(this));
		home.findViewById(R.id.btnStore).setOnClickListener(new StageSelectClickListener(this));
		_handler.post(new ImageFadeChainTask(this, (ImageView) home.findViewById(R.id.imgHome1),
				(ImageView) home.findViewById(R.id.imgHome2), (ImageView) home.findViewById(R.id.imgHome3)));
	}

	/**
	 * The listener's onClick is called directly with a null view. The frames are looked up in
	 * _contentPanel afterwards, so they must be there by then, or the setOnClickListener call
	 * fails.
	 */
	public static void showStageSelect(DebrisActivity a) {
		new StageSelectClickListener(a).onClick(null);
		// ids[i] and listeners[i] both belong to stage i+1. Locked stages are dimmed to alpha 0.4
		// but stay clickable, and selectStage handles the lock.
		int[] ids = { R.id.frmStage1, R.id.frmStage2, R.id.frmStage3, R.id.frmStage4, R.id.frmStage5, R.id.frmStage6,
				R.id.frmStage7, R.id.frmStage8, R.id.frmStage9, R.id.frmStage10 };
		View.OnClickListener[] listeners = { new OptionClickListener1(a), new OptionClickListener2(a),
				new OptionClickListener3(a), new OptionClickListener4(a), new OptionClickListener5(a),
				new OptionClickListener6(a), new OptionClickListener7(a), new OptionClickListener8(a),
				new OptionClickListener9(a), new OptionClickListener10(a) };
		FrameLayout[] frames = new FrameLayout[ids.length];
		for (int i = 0; i < ids.length; i++) {
			frames[i] = (FrameLayout) a._contentPanel.findViewById(ids[i]);
			frames[i].setOnClickListener(listeners[i]);
			frames[i].setAlpha(isStageOpen(a, i + 1) ? 1f : 0.4f);
		}
		// The fade runnable receives all ten frames in stage order.
		a._handler.post(new FrameFadeRunnable(a, frames[0], frames[1], frames[2], frames[3], frames[4], frames[5],
				frames[6], frames[7], frames[8], frames[9]));
	}

	/**
	 * A stage is open when the setting allows starting from any unlocked stage, or when it is at
	 * or below the highest unlocked stage. With highest 3, stages 1 to 3 pass and stage 4 does
	 * not.
	 */
	private static boolean isStageOpen(DebrisActivity a, int stage) {
		return a._settings.startFromAnyUnlockedStage() || stage <= a._settings.getHighestUnlockedStage();
	}

	/**
	 * A locked stage opens a three-button dialog and returns without touching the run state.
	 * Otherwise every run counter, the ship count and the continue count start from zero, and the
	 * start time is taken, before the stage loads.
	 */
	public static void selectStage(DebrisActivity a, int stage) {
		if (!isStageOpen(a, stage)) {
			AlertDialog dialog = messageDialog(a, "Stage " + stage
					+ " is locked. Open every stage for 3500 coins, or get free coins.");
			showDialogButton(dialog, R.id.btnDialogFirst, "Buy", new BuyStageClick(a, dialog));
			showDialogButton(dialog, R.id.btnDialogSecond, "Back", new DialogDismissClickListener(a, dialog));
			showDialogButton(dialog, R.id.btnDialogThird, "Free coins", new DismissThenOpenClick(a, dialog));
			return;
		}
		a._stage = stage;
		a._lives = 0;
		a._continueCount = 0;
		a._redGemCount = a._blueGemCount = a._coinCount = a._powerupCount = 0;
		a._rockKills = a._mineKills = a._enemyKills = a._distance = 0;
		a._runStart = System.currentTimeMillis();
		a._txtCurrentKills.setText("0");
		// %06d pads the distance to six digits, so the HUD starts at 000000.
		a._txtDistance.setText(String.format("%06d", 0));
		startStage(a, stage);
	}

	/**
	 * Hides the main menu and fades the load frame in. The stage starts 600 ms later, giving the
	 * fade time to run.
	 */
	private static void startStage(DebrisActivity a, int stage) {
		a._stage = stage;
		hideViewAnimated(a, a._pnlMain, true);
		closeDoors(a);
		a._handler.postDelayed(new StageStartRunnable(a, stage), 600L);
	}

	/**
	 * Stage 10 is the last. After stage 9 the next is 10, and after stage 10 the player goes home.
	 */
	public static void startNextStage(DebrisActivity a) {
		hideViewAnimated(a, a._pnlCenterResults, true);
		if (a._stage < 10) {
			startStage(a, a._stage + 1);
		} else {
			returnToHome(a);
		}
	}

	public static void startStageAfter(DebrisActivity a, int level) {
		// The player may already have moved on with the next-level button, or gone home.
		if (a._stage == level && a._pnlMain.getVisibility() != View.VISIBLE) {
			startNextStage(a);
		}
	}

	/**
	 * Cancels the continue timeout and the timer first so neither fires on the home screen. HUD
	 * views are hidden without animation, and any running animation is cleared. ReloadStage1 and
	 * PanelSwapRunnable run later, in the order posted.
	 */
	public static void returnToHome(DebrisActivity a) {
		a._handler.removeCallbacks(a._continueTimeout);
		if (a._timerHandler != null && a._timerRunnable != null) {
			a._timerHandler.removeCallbacks(a._timerRunnable);
		}
		stopWorld(a);
		for (View v : new View[] { a._pnlPause, a._btnPause, a._btnFire, a._pnlCompass, a._pnlCenter, a._pnlConsoleSmall,
				a._pnlGauge, a._pnlCountdown, a._continuePanel, a._pnlCenterResults, a._pnlWinner, a._pnlCoinsAward }) {
			v.clearAnimation();
			v.setVisibility(View.GONE);
		}
		a._contentPanel.removeViews(0, a._contentPanel.getChildCount());
		a._pnlMain.setVisibility(View.VISIBLE);
		a.loadHomePanel();
		a._handler.post(new ReloadStage1(a));
		a._handler.post(new PanelSwapRunnable(a));
	}

	// Clears the stage; the renderer rests paused while the menus are up, as it starts.
	private static void stopWorld(DebrisActivity a) {
		// The scene can be null, so the stage is set only when a scene exists.
		DebrisScene scene = a._glSurface.getRenderer().getScene();
		if (scene != null) {
			scene.setStage(a._stage);
		}
		// Guarded so the pause call is made only when the renderer reports it is running.
		if (!a._glSurface.getRenderer().isPaused()) {
			togglePause(a);
		}
	}

	public static void invokeSuperOnBackPressed(DebrisActivity a) {
		a.superBack();
	}

	public static void closeDoors(DebrisActivity a) {
		revealFrame(a, a._oldFrame);
	}

	/**
	 * Resumes the GL surface before fading the load frame out, then fills in the HUD, starts the
	 * countdown for this stage and shows the controls.
	 */
	public static void openGameDoors(DebrisActivity a) {
		a._glSurface.Continue();
		hideFrame(a, a._oldFrame);
		((TextView) a._pnlGauge).setText("Stage " + a._stage);
		a._txtLives.setText("Ships " + a._lives);
		a._handler.post(new CountdownRunnable(a, a._stage));
		setStageReady(a);
	}

	public static void setStageReady(DebrisActivity a) {
		a._handler.post(new HudRevealRunnable(a));
		slideInView(a, a._btnPause);
		slideInView(a, a._btnFire);
	}

	public static void clearResultsPanel(DebrisActivity a) {
		hideViewAnimated(a, a._pnlCenterResults, true);
	}

	public static RelativeLayout getContentPanel(DebrisActivity a) {
		return a._contentPanel;
	}

	/**
	 * Every later removeViews, inflate and findViewById on the content panel uses the panel set
	 * here.
	 */
	public static void setContentPanel(DebrisActivity a, RelativeLayout panel) {
		a._contentPanel = panel;
	}

	public static View getOverlayPanel(DebrisActivity a) {
		return a._overlayPanel;
	}

	public static View getButtonBar(DebrisActivity a) {
		return a._buttonBar;
	}

	public static View getContinuePanel(DebrisActivity a) {
		return a._continuePanel;
	}

	public static ImageView getCompassIcon(DebrisActivity a) {
		return a._compassIcon;
	}

	// Loading, first run and rewards

	public static boolean isLoading(DebrisActivity a) {
		return a._loading;
	}

	public static void clearLoading(DebrisActivity a) {
		a._loading = false;
	}

	public static boolean isFirstLaunch(DebrisActivity a) {
		return a._firstLaunch;
	}

	public static void clearFirstLaunch(DebrisActivity a) {
		a._firstLaunch = false;
	}

	/**
	 * On the first run without a GUID, an identity is made and posted. A random UUID starting
	 * "1b4e28ba-…" gives the username "pilot-1b4e28ba". A default locale country of "US" is stored
	 * as "us". The guide then replaces the content, and a simulated Next click shows its first
	 * step.
	 */
	public static void showNewbieGuide(DebrisActivity a) {
		a._firstLaunch = false;
		if (a._settings.getGUID() == null) {
			String guid = UUID.randomUUID().toString();
			a._settings.setGUID(guid);
			a._settings.setUsername("pilot-" + guid.substring(0, 8));
			a._settings.setCountryCode(Locale.getDefault().getCountry().toLowerCase(Locale.US));
			new PostUserTask(API_VERSION).execute(guid, a._settings.getCountryCode(), a._settings.getUsername());
		}
		a._introWizardStep = 0;
		a._contentPanel.removeViews(0, a._contentPanel.getChildCount());
		View guide = a.getLayoutInflater().inflate(R.layout.pnl_guide, a._contentPanel, false);
		a._contentPanel.addView(guide);
		View next = guide.findViewById(R.id.btnGuideNext);
		next.setOnClickListener(new IntroWizardClick(a, (TextView) guide.findViewById(R.id.txtGuideTitle),
				(TextView) guide.findViewById(R.id.txtGuideCounter), (ImageView) guide.findViewById(R.id.imgGuide1),
				(ImageView) guide.findViewById(R.id.imgGuide2), (ImageView) guide.findViewById(R.id.imgGuide3)));
		next.performClick();
		slideInView(a, a._btnSkip2);
	}

	/**
	 * Fades the download reward out and rebuilds the home panel in an empty content panel.
	 */
	public static void clearFlare(DebrisActivity a) {
		hideViewAnimated(a, a._pnlDownloadReward, true);
		a._contentPanel.removeViews(0, a._contentPanel.getChildCount());
		a.loadHomePanel();
		a._handler.post(new PanelSwapRunnable(a));
	}

	/**
	 * The daily reward panel is handed over twice, once as the panel to fade and once among the
	 * views to clear. The panel swap runs after the fade task.
	 */
	public static void collectDailyReward(DebrisActivity a) {
		a._handler.post(new PanelFadeOutTask(a, a._pnlDailyReward, a._lblDailyReward, a._pnlDailyReward, a._imgFlare));
		a._handler.post(new PanelSwapRunnable(a));
	}

	/**
	 * The view is stored before message 0 starts the handler, which finds it through
	 * getIncreasingText.
	 */
	public static void startIncreasingCounter(DebrisActivity a, TextView text) {
		a._increasingText = text;
		a._increasingCounterHandler.sendEmptyMessage(0);
	}

	public static TextView getIncreasingText(DebrisActivity a) {
		return a._increasingText;
	}

	// The daily reward counts up to 100 in steps of 5.
	public static int getIncreaseLimit(DebrisActivity a) {
		return 100;
	}

	/**
	 * Paired with getIncreaseLimit: 100 / 5 gives 20 steps.
	 */
	public static int getIncreaseAmount(DebrisActivity a) {
		return 5;
	}

	// Animations and frames

	private static void animate(DebrisActivity a, View v, int visibility, int anim) {
		v.setVisibility(visibility);
		v.startAnimation(AnimationUtils.loadAnimation(a, anim));
	}

	public static void slideInView(DebrisActivity a, View v) {
		animate(a, v, View.VISIBLE, R.anim.slide_in);
	}

	public static void fadeInView(DebrisActivity a, View v) {
		animate(a, v, View.VISIBLE, R.anim.fade_in);
	}

	public static void showViewWithAnimation(DebrisActivity a, View v) {
		animate(a, v, View.VISIBLE, R.anim.zoom_in);
	}

	// When animated the view fades out; either way it ends gone.
	public static void hideViewAnimated(DebrisActivity a, View v, boolean animated) {
		if (animated) {
			animate(a, v, View.GONE, R.anim.fade_out);
		} else {
			// A running animation is cleared first so it cannot keep drawing the view after it is
			// gone.
			v.clearAnimation();
			v.setVisibility(View.GONE);
		}
	}

	public static void hideViewWithAnimation(DebrisActivity a, View v) {
		animate(a, v, View.GONE, R.anim.slide_out);
	}

	public static Animation getPulseAnimation(DebrisActivity a) {
		return a._pulseAnimation;
	}

	public static FrameLayout getOldFrame(DebrisActivity a) {
		return a._oldFrame;
	}

	public static FrameLayout getFirstFrame(DebrisActivity a) {
		return a._firstFrame;
	}

	public static FrameLayout getLastFrame(DebrisActivity a) {
		return a._lastFrame;
	}

	public static void hideFrame(DebrisActivity a, FrameLayout frame) {
		animate(a, frame, View.GONE, R.anim.fade_out);
	}

	public static void revealFrame(DebrisActivity a, FrameLayout frame) {
		animate(a, frame, View.VISIBLE, R.anim.fade_in);
	}

	// Play

	public static Settings getSettings(DebrisActivity a) {
		return a._settings;
	}

	public static DebrisGLSurfaceView getGlSurface(DebrisActivity a) {
		return a._glSurface;
	}

	public static ScaleGestureDetector getScaleDetector(DebrisActivity a) {
		return a._scaleDetector;
	}

	public static boolean isDebugMode(DebrisActivity a) {
		return DEBUG_MODE;
	}

	/**
	 * Pausing and resuming in this class all go through here. Callers that need a particular end
	 * state check the renderer's isPaused first.
	 */
	public static void togglePause(DebrisActivity a) {
		a._glSurface.Pause();
	}

	/**
	 * Adds delta and shows the count floored at 0. The rest runs only when the count is at most 0,
	 * delta is negative, and no continue is already offered. With 3 ships and −1, the method stops
	 * at 2. With 1 ship and −1, it goes on. A loss while the panel is already up posts no second
	 * timeout.
	 */
	public void updateLifeCount(int delta) {
		_lives += delta;
		_txtLives.setText("Ships " + Math.max(_lives, 0));
		if (_lives > 0 || delta >= 0 || _continuePanel.getVisibility() == View.VISIBLE) {
			return;
		}
		// Out of ships: play stops, and a continue is offered while the coins pay for it.
		if (!_glSurface.getRenderer().isPaused()) {
			togglePause(this);
		}
		// With the pause button gone, dispatchTouchEvent stops sending taps to the renderer.
		hideViewAnimated(this, _btnPause, false);
		// The completion tune plays only when background sound is on, after the music has been
		// paused.
		if (_settings.isBackgroundSoundOn()) {
			suspendMusic(this);
			_completionPlayer = MediaPlayer.create(this, R.raw.music_completion);
			_completionPlayer.start();
		}
		// With 150 coins and a cost of 100, the panel is shown. With 80 coins, the decline path is
		// posted at once. No coins are taken here.
		if (DEBUG_MODE || _settings.getAccumulatedCoins() >= getContinueCost(this)) {
			((TextView) findViewById(R.id.txtContinue)).setText("Continue for " + getContinueCost(this) + " coins?");
			fadeInView(this, _continuePanel);
			_btnContinue.startAnimation(_pulseAnimation);
			// After CONTINUE_TIMEOUT, with no answer, _continueTimeout runs as a decline.
			_handler.postDelayed(_continueTimeout, CONTINUE_TIMEOUT);
		} else {
			_handler.post(_continueTimeout);
		}
	}

	/**
	 * Cancels the pending decline and resumes the game only if it is paused. Then the pause button
	 * comes back and the countdown runs again for the current stage.
	 */
	public static void startCountdown(DebrisActivity a) {
		a._handler.removeCallbacks(a._continueTimeout);
		if (a._glSurface.getRenderer().isPaused()) {
			togglePause(a);
		}
		slideInView(a, a._btnPause);
		a._handler.post(new CountdownRunnable(a, a._stage));
	}

	/**
	 * The score is saved first, so fillResults later shows a Best that already includes this run.
	 */
	public static void endGame(DebrisActivity a) {
		saveScore(a);
		stopWorld(a);
		for (View v : new View[] { a._btnPause, a._btnFire, a._pnlCompass, a._pnlCenter, a._pnlConsoleSmall, a._pnlGauge, a._pnlWinner }) {
			hideViewAnimated(a, v, false);
		}
		a._handler.post(new SessionResultsRunnable(a));
	}

	/**
	 * The layout is inflated straight into the emptied content panel. Next level is hidden because
	 * the run has ended.
	 */
	public void loadSessionResultsPanel() {
		_contentPanel.removeViews(0, _contentPanel.getChildCount());
		getLayoutInflater().inflate(R.layout.pnl_results, _contentPanel);
		fillResults(this, _contentPanel);
		_contentPanel.findViewById(R.id.btnNextLevel).setVisibility(View.GONE);
		_pnlMain.setVisibility(View.VISIBLE);
		fadeInView(this, _contentPanel);
	}

	/**
	 * Fills the centre results panel in place, wires Next level and reveals the three star images
	 * one after another.
	 */
	public void loadSessionResults() {
		fillResults(this, _pnlCenterResults);
		_pnlCenterResults.findViewById(R.id.btnNextLevel).setOnClickListener(new NextLevelClickListener(this));
		_handler.post(new ImageRevealRunnable(this, (ImageView) _pnlCenterResults.findViewById(R.id.imgStar1),
				(ImageView) _pnlCenterResults.findViewById(R.id.imgStar2),
				(ImageView) _pnlCenterResults.findViewById(R.id.imgStar3)));
	}

	/**
	 * For stage 2 with 12 rocks, 3 mines, 5 enemies and distance 1234, the text reads "Distance
	 * 001234" and "Score 1434". The score database is opened only for the query and closed right
	 * after.
	 */
	private static void fillResults(DebrisActivity a, ViewGroup panel) {
		((TextView) panel.findViewById(R.id.txtResults)).setText(String.format(Locale.US,
				"Stage %d\nRocks %d   Mines %d   Enemies %d\nDistance %06d\nScore %d   Best %d", a._stage, a._rockKills,
				a._mineKills, a._enemyKills, a._distance, runScore(a), a._settings.getBestScore()));
		HighScoresDataSource scores = new HighScoresDataSource(a);
		scores.open();
		((ListView) panel.findViewById(R.id.lstScores))
				.setAdapter(new ScoresAdapter(a, R.layout.score_row, scores.getAllScores()));
		scores.close();
		panel.findViewById(R.id.btnStages).setOnClickListener(new ReturnToMenuClickListener(a));
		panel.findViewById(R.id.btnResultsHome).setOnClickListener(new ReturnHomeClick(a));
	}

	/**
	 * Each kill is worth 10 and each unit of distance 1. For example, (12+3+5)·10 + 1234 = 1434.
	 */
	private static long runScore(DebrisActivity a) {
		return 10 * (a._rockKills + a._mineKills + a._enemyKills) + a._distance;
	}

	// Keeps the run's score in the local table and as the best score, and sends the best to the server.
	private static void saveScore(DebrisActivity a) {
		long score = runScore(a);
		// A zero score is skipped completely: nothing is stored locally and nothing is posted.
		if (score <= 0) {
			return;
		}
		HighScoresDataSource scores = new HighScoresDataSource(a);
		scores.open();
		// The duration is in whole seconds by integer division. A run of 95,400 ms is stored as
		// 95.
		scores.createScore(score, a._stage, (System.currentTimeMillis() - a._runStart) / 1000);
		scores.close();
		// The stored best only ever goes up.
		if (score > a._settings.getBestScore()) {
			a._settings.setBestScore(score);
		}
		// Posting needs the GUID that showNewbieGuide creates. It is sent after every saved run,
		// not only after a new best.
		if (a._settings.getGUID() != null) {
			new PostHighestScoreTask(a, API_VERSION).execute(a._settings.getGUID());
		}
	}

	/**
	 * Saves first, then plays the completion tune when background sound is on, then posts the
	 * results task for this level.
	 */
	public static void showLevelCompletion(DebrisActivity a, int level) {
		saveScore(a);
		if (a._settings.isBackgroundSoundOn()) {
			a._completionPlayer = MediaPlayer.create(a, R.raw.music_completion);
			a._completionPlayer.start();
		}
		a._handler.post(new SessionResultsTask(a, level));
	}

	/**
	 * isStageOpen compares stage numbers against this stored value.
	 */
	public static void unlockStage(DebrisActivity a, int stage) {
		a._settings.setHighestUnlockedStage(stage);
	}

	public static void completeMissionOne(DebrisActivity a) {
		a._settings.setMission1Completed();
		a._handler.post(new WinnerPanelTask(a));
	}

	// Every tenth rock of a run earns the banner. The compass it hides comes back when the banner is
	// closed, or after its moment.
	public static void showWinnerBanner(final DebrisActivity a) {
		// The check is a plain modulo. Counts of 10 or 20 show the banner, while 21 does not.
		if (a._rockKills % 10 == 0) {
			a._handler.post(new WinnerPanelTask(a));
			a._handler.postDelayed(new Runnable() {
				public void run() {
					revealCompass(a);
				}
			}, WINNER_MOMENT);
		}
	}

	public static void revealCompass(DebrisActivity a) {
		// In play means the pause button or the pause panel is visible. Once returnToHome has
		// hidden both, the compass stays hidden.
		boolean inPlay = a._btnPause.getVisibility() == View.VISIBLE || a._pnlPause.getVisibility() == View.VISIBLE;
		// A compass that is already visible is left alone, so its fade does not restart.
		if (inPlay && a._pnlCompass.getVisibility() != View.VISIBLE) {
			fadeInView(a, a._pnlCompass);
		}
	}

	public static int getContinueCount(DebrisActivity a) {
		return a._continueCount;
	}

	public static void setContinueCount(DebrisActivity a, int count) {
		a._continueCount = count;
	}

	public static long getContinueCost(DebrisActivity a) {
		return CONTINUE_COST;
	}

	public static Handler getTimerHandler(DebrisActivity a) {
		return a._timerHandler;
	}

	public static void setTimerHandler(DebrisActivity a, Handler handler) {
		a._timerHandler = handler;
	}

	public static void setTimerRunnable(DebrisActivity a, Runnable runnable) {
		a._timerRunnable = runnable;
	}

	// Run counters

	public static long getRedGemCount(DebrisActivity a) {
		return a._redGemCount;
	}

	public static void setRedGemCount(DebrisActivity a, long value) {
		a._redGemCount = value;
	}

	public static long getBlueGemCount(DebrisActivity a) {
		return a._blueGemCount;
	}

	public static void setBlueGemCount(DebrisActivity a, long value) {
		a._blueGemCount = value;
	}

	public static long getCoinCount(DebrisActivity a) {
		return a._coinCount;
	}

	public static void setCoinCount(DebrisActivity a, long value) {
		a._coinCount = value;
	}

	public static long getPowerupCount(DebrisActivity a) {
		return a._powerupCount;
	}

	public static void setPowerupCount(DebrisActivity a, long value) {
		a._powerupCount = value;
	}

	public static long getRockKills(DebrisActivity a) {
		return a._rockKills;
	}

	public static void setRockKills(DebrisActivity a, long value) {
		a._rockKills = value;
	}

	public static long getMineKills(DebrisActivity a) {
		return a._mineKills;
	}

	public static void setMineKills(DebrisActivity a, long value) {
		a._mineKills = value;
	}

	public static long getEnemyKills(DebrisActivity a) {
		return a._enemyKills;
	}

	public static void setEnemyKills(DebrisActivity a, long value) {
		a._enemyKills = value;
	}

	public static long getDistance(DebrisActivity a) {
		return a._distance;
	}

	public static void setDistance(DebrisActivity a, long value) {
		a._distance = value;
	}

	// Sound and music

	public static void playSound(DebrisActivity a, int index, float volume) {
		if (a._settings.isSoundEffectsOn()) {
			a._soundPool.play(a._soundIds[index], volume, volume, 1, 0, 1f);
		}
	}

	public static void playAlertSound(DebrisActivity a) {
		if (a._settings.isSoundEffectsOn()) {
			a._soundPool.play(a._alertSoundId, 1f, 1f, 1, 0, 1f);
		}
	}

	/**
	 * Same as resumeMusic, so the background sound setting still applies.
	 */
	public static void startIntroMusic(DebrisActivity a) {
		resumeMusic(a);
	}

	public static void suspendMusic(DebrisActivity a) {
		// pause keeps the playback position, so resumeMusic carries on from where the music
		// stopped.
		if (a._musicPlayer.isPlaying()) {
			a._musicPlayer.pause();
		}
	}

	public static void resumeMusic(DebrisActivity a) {
		// Starts only when background sound is on and the player is not already playing.
		if (a._settings.isBackgroundSoundOn() && !a._musicPlayer.isPlaying()) {
			a._musicPlayer.start();
		}
	}

	public static MediaPlayer getCompletionPlayer(DebrisActivity a) {
		return a._completionPlayer;
	}

	public static MediaPlayer getWarningPlayer(DebrisActivity a) {
		return a._warningPlayer;
	}

	public static void setWarningPlayer(DebrisActivity a, MediaPlayer player) {
		a._warningPlayer = player;
	}

	// Pause panel

	public static View getBtnOption1(DebrisActivity a) {
		return a._btnOption1;
	}

	public static View getBtnOption2(DebrisActivity a) {
		return a._btnOption2;
	}

	public static View getBtnOption3(DebrisActivity a) {
		return a._btnOption3;
	}

	public static View getBtnOption4(DebrisActivity a) {
		return a._btnOption4;
	}

	public static SeekBar getSensitivitySeekBar(DebrisActivity a) {
		return a._sensitivitySeekBar;
	}

	// Dialogs

	private static AlertDialog messageDialog(DebrisActivity a, String message) {
		// The dialog is shown before its views are looked up, because dialog.findViewById reaches
		// its buttons only once the content is installed. The second button starts hidden, and the
		// first keeps its layout text.
		View layout = a.getLayoutInflater().inflate(R.layout.dialog_message, null);
		((TextView) layout.findViewById(R.id.txtDialogMessage)).setText(message);
		AlertDialog dialog = new AlertDialog.Builder(a).setView(layout).create();
		dialog.show();
		layout.findViewById(R.id.btnDialogSecond).setVisibility(View.GONE);
		return dialog;
	}

	/**
	 * The dialog must already be showing, as messageDialog leaves it, or the button lookup fails.
	 */
	private static void showDialogButton(AlertDialog dialog, int id, String text, View.OnClickListener listener) {
		TextView button = (TextView) dialog.findViewById(id);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener);
	}

	/**
	 * The first button is wired to ExitProcessDialogListener.
	 */
	public static void showInfoDialog(DebrisActivity a, String message) {
		AlertDialog dialog = messageDialog(a, message);
		dialog.findViewById(R.id.btnDialogFirst).setOnClickListener(new ExitProcessDialogListener(a, dialog));
	}

	/**
	 * The first button is wired to dismiss the dialog.
	 */
	public static void showCoinCreditDialog(DebrisActivity a, int coins) {
		AlertDialog dialog = messageDialog(a, coins + " coins credited.");
		dialog.findViewById(R.id.btnDialogFirst).setOnClickListener(new DialogDismissClick(a, dialog));
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
	}

	// Purchases

	public void reportPurchaseError(String message) {
		// Logs the message and shows it in an OK dialog. Like any dialog, it must be called on the
		// UI thread.
		Log.d(TAG, message);
		showAlert(message);
	}

	public static boolean verifyPurchase(Purchase purchase) {
		return purchase != null;
	}

	// Free coins

	public static void notifyTapjoyState(DebrisActivity a) {
		// runOnUiThread lets this be called from any thread. The dialog shown depends on whether
		// the Tapjoy connection has been reported.
		a.runOnUiThread(a._tapjoyConnected ? new TapjoyOffersDialogRunnable(a) : new TapjoyNotConnectedDialogRunnable(a));
	}

	/**
	 * Sends the toast to the UI thread so it can be called from any thread.
	 */
	public static void postTapjoyMessage(DebrisActivity a, String message) {
		a.runOnUiThread(new ToastRunnable(a, message));
	}

	public static void setTapjoyConnected(DebrisActivity a, boolean connected) {
		a._tapjoyConnected = connected;
	}

	public void onTapjoyConnectSuccess() {
		// The notifiers are registered first. getTapPoints then reports the balance back to this
		// activity through getUpdatePoints or getUpdatePointsFailed.
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		tapjoy.setEarnedPointsNotifier(new TapPointsEarnedNotifier(this));
		tapjoy.setTapjoyViewNotifier(new TapjoyViewLogger(this));
		tapjoy.setVideoNotifier(new TapjoyVideoLogger(this));
		tapjoy.getTapPoints(this);
	}

	public void onTapjoyConnectFail() {
		Log.d(TAG, "Tapjoy connect failed");
	}

	public String getViewName(int viewType) {
		return "Tapjoy view " + viewType;
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// The whole balance is spent at once, and the handler is told the amount. A balance of 250
		// spends 250. Zero does nothing.
		if (pointTotal > 0) {
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsHandler(this, pointTotal));
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// A failure is only logged, and no coins change.
		Log.d(TAG, "getTapPoints failed: " + error);
	}

	// Leaderboard

	public static GoogleApiClient getGamesClient(DebrisActivity a) {
		return a._gamesClient;
	}

	public static void setGamesClient(DebrisActivity a, GoogleApiClient client) {
		a._gamesClient = client;
	}

	public static boolean isResolvingError(DebrisActivity a) {
		return a._resolvingError;
	}

	public static void setResolvingError(DebrisActivity a, boolean resolving) {
		a._resolvingError = resolving;
	}
}
