package ralnelia.debris.es2;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import ralnelia.debris.R;
import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.EnemyBombBezierMover;
import ralnelia.debris.actionHandler.EnemyBomberBezierMover;
import ralnelia.debris.actionHandler.EnemyRocketBezierMover;
import ralnelia.debris.actionHandler.EnemyShipBezierMover;
import ralnelia.debris.actionHandler.EyePipeMover;
import ralnelia.debris.actionHandler.EyeShotMover;
import ralnelia.debris.actionHandler.MissileBezierMover;
import ralnelia.debris.common.GameLevels;
import ralnelia.debris.common.RawResourceReader;
import ralnelia.debris.common.Settings;
import ralnelia.debris.common.TextureHelper;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.Bullet;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyBomb2;
import ralnelia.debris.es2.drawable.EnemyBomber;
import ralnelia.debris.es2.drawable.EnemyLaser;
import ralnelia.debris.es2.drawable.EnemyRocket;
import ralnelia.debris.es2.drawable.EnemyShip;
import ralnelia.debris.es2.drawable.Exploding;
import ralnelia.debris.es2.drawable.ExplodingBomb;
import ralnelia.debris.es2.drawable.ExplodingRock;
import ralnelia.debris.es2.drawable.ExplodingShot;
import ralnelia.debris.es2.drawable.ExplodingSpike;
import ralnelia.debris.es2.drawable.ExplodingUfo1;
import ralnelia.debris.es2.drawable.Missile;
import ralnelia.debris.es2.drawable.Object3D;
import ralnelia.debris.es2.drawable.Powerup;
import ralnelia.debris.es2.drawable.Quad;
import ralnelia.debris.es2.geometry.Geometry;
import ralnelia.debris.meshBlender.Mesh;
import ralnelia.debris.meshBlender.MeshFromObjectFile;
import ralnelia.debris.path.generator.AntimatterGenerator;
import ralnelia.debris.path.generator.CoreSpikeGenerator;
import ralnelia.debris.path.generator.EnemyBombInjector;
import ralnelia.debris.path.generator.EnemyBomberInjector;
import ralnelia.debris.path.generator.EnemyRocketInjector;
import ralnelia.debris.path.generator.EnemyShipInjector;
import ralnelia.debris.path.generator.EyeGenerator;
import ralnelia.debris.path.generator.EyeShotInjector;
import ralnelia.debris.path.generator.MissileInjector;
import ralnelia.debris.path.generator.PowerupInjector;
import ralnelia.debris.path.generator.RadialAmmoGenerator;
import ralnelia.debris.path.generator.RadialAsteroidGenerator;
import ralnelia.debris.path.generator.RadialCoinGenerator;
import ralnelia.debris.path.generator.RadialCubeGenerator;
import ralnelia.debris.path.generator.RadialFogGenerator;
import ralnelia.debris.path.generator.RadialFrontInjector;
import ralnelia.debris.path.generator.RadialGemGenerator;
import ralnelia.debris.path.generator.RadialGenerator;
import ralnelia.debris.path.generator.RadialInjector;
import ralnelia.debris.path.generator.RadialMineClusterGenerator;
import ralnelia.debris.path.generator.RadialMineGenerator;
import ralnelia.debris.path.generator.RadialMineNarrowGenerator;
import ralnelia.debris.path.generator.RadialParticleGenerator;
import ralnelia.debris.path.generator.RadialPlaneTrailGenerator;
import ralnelia.debris.path.generator.RadialSpikeGenerator;
import ralnelia.debris.path.generator.RadialTerrainBlockGenerator;
import ralnelia.debris.path.generator.RadialTrailerInjector;
import ralnelia.debris.path.generator.RadialTunnelWallGenerator;

/**
 * The game world. It is built and drawn on the GL thread; the UI thread's requests wait in a queue
 * that the next frame runs first, because drawables look up shader locations when built.
 */
public class DebrisScene {

	// Columns of STAGES: the generators' hazards, then the generators of ammo and scenery, then the
	// enemies the scene launches itself. A hazard has the code a hit on the ship reports, the code a
	// kill by the player reports and its kind of explosion; the other columns have 0 there.
	static final int DEBRIS = 0, AIMED = 1, ASTEROIDS = 2, MINES = 3, EYES = 4, CORES = 5, CUBES = 6, ANTIMATTER = 7, CLUSTERS = 8,
			AMMO = 9, SPIKES = 10, TERRAIN = 11, TUNNEL = 12, FOG = 13, SHIPS = 14, MISSILES = 15, BOMBERS = 16;
	private static final int[] HIT_CODES = { 100, 100, 104, 103, 109, 110, 107, 111, 103, 0, 0, 0, 0, 0, 109, 104, 107 };
	private static final int[] KILL_CODES = { 122, 122, 122, 121, 120, 122, 123, 124, 121, 0, 0, 0, 0, 0, 120, 120, 120 };
	private static final int ROCK = 0, BOMB = 1, UFO = 2, SPIKE = 3, SHOT = 4;
	// The sound cue each kind of blast reports: rock 8, bomb 9, UFO 10, spike 12, shot 13.
	private static final int[] BLAST_SOUNDS = { 8, 9, 10, 12, 13 };
	// Reported when a rocket, missile or bomb is launched at the ship.
	private static final int LAUNCH_WARNING = 125;
	private static final int[] BLASTS = { ROCK, ROCK, ROCK, BOMB, UFO, SPIKE, ROCK, BOMB, BOMB, 0, 0, 0, 0, 0, UFO, UFO, UFO };
	// Enemy fire: eye lasers and rockets pass through shots, bombs can be shot down.
	private static final int EYE_LASER_HIT = 110, ROCKET_HIT = 110, BOMB_HIT = 103, BOMB_KILL = 124;

	/**
	 * Spawns per second of each column in stages 1 to 10; 0 leaves it out. Coins, the coin trail,
	 * diamonds and dust come in every stage, and the ship trails smoke while it shakes from a hit.
	 */
	private static final float[][] STAGES = {
		// debris aimed aster mines eyes  cores cubes anti  clust ammo  spike terr  tunnel fog  ships missi bomb
		{ 1.0f, 0.3f, 0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f },    // 1 avoid collisions
		{ 0.5f, 0f,   2.0f, 0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0f,   0.5f, 0f,   0f,   0f },    // 2 asteroid belt
		{ 0.5f, 0f,   0f,   1.0f, 0f,   0f,   0f,   0f,   0f,   0f,   0f,   2f,   0f,   0f,   0f,   0f,   0f },    // 3 class 1 mines
		{ 0f,   0f,   1.5f, 0.8f, 0f,   0f,   0f,   0f,   0f,   0f,   1f,   0f,   0f,   0.5f, 0f,   0f,   0f },    // 4 asteroid belt
		{ 0.8f, 0.3f, 0f,   0f,   0.5f, 0f,   0f,   0f,   0f,   0.1f, 1f,   0f,   0f,   0f,   0.3f, 0f,   0f },    // 5
		{ 0.5f, 0f,   0f,   0.8f, 0f,   0.5f, 0f,   0f,   0.4f, 0.1f, 0f,   2f,   8f,   0f,   0f,   0.2f, 0f },    // 6
		{ 0f,   0.3f, 1.0f, 0f,   0f,   0f,   0.6f, 0f,   0f,   0.1f, 0f,   0f,   0f,   0.5f, 0f,   0f,   0.2f },  // 7
		{ 0.5f, 0f,   0f,   0f,   0.6f, 0f,   0f,   0.5f, 0.4f, 0.1f, 1f,   0f,   0f,   0f,   0.2f, 0f,   0.2f },  // 8
		{ 0f,   0.4f, 0f,   0.8f, 0f,   0.6f, 0.6f, 0f,   0f,   0.1f, 0f,   2f,   8f,   0f,   0f,   0.2f, 0.2f },  // 9
		{ 0.6f, 0.4f, 1.0f, 0.8f, 0.6f, 0.5f, 0.5f, 0.5f, 0.4f, 0.1f, 1f,   0f,   0f,   0.5f, 0.2f, 0.2f, 0.2f }   // 10
	};

	// Everything starts 100 out and closes in half a unit a frame; shots fly out two a frame.
	private static final float START_RADIUS = 100f;
	private static final float STEP = 0.5f;
	private static final float SHOT_STEP = -2f;
	// Meshes collide with half their drawn size: the shapes span -1 to 1, the ship -0.15 to 0.15.
	// A shot reaches one unit around itself, so it cannot step over a target; pickups are taken
	// from a little around the ship.
	private static final float HITBOX = 0.5f;
	private static final float SHIP_HITBOX = 0.075f;
	private static final float SHOT_REACH = 1f;
	private static final float PICKUP_REACH = 1.5f;
	private static final long POWERUP_INTERVAL = 20000;
	// Bombs advance in both of their injector's passes, so at 6 they come down in about 80 frames.
	private static final float BOMB_SPEED = 6f;
	// Centre of the scenery and the direction it drifts in
	private static final float[] CENTRE = { 0f, -1f, 0f, 1f };
	private static final float[] DRIFT = { 1f, 0f, 0f, 0f };

	public volatile boolean _fromPreviousLevel;
	public volatile float _pitchFactor;
	public volatile boolean _showingLevelCompletion;

	private final DebrisGLSurfaceView _surfaceView;
	private final Context _context;
	private final ConcurrentLinkedQueue<Runnable> _glQueue = new ConcurrentLinkedQueue<Runnable>();
	private final RenderTheme _theme = RenderTheme.Default;
	private final GameLevels _levels = new GameLevels();
	private final Random _random = new Random();
	// Fast spin turns the ship twice as fast for the same tilt.
	private final float _steering;
	private final int _program;

	private final Mesh _cube;
	private final Mesh _sphere;
	private final Mesh _magnetMesh;
	private final Mesh _quad = new Quad();
	private final int _bulletTexture;
	private final int _bulletAxisTexture;
	private final int _laserTexture;
	private final int _fragmentTexture;
	private final int _glowTexture;
	private final int[] _powerupTextures;
	private final Mesh _octahedron;
	private final Mesh _shipMesh;
	private final int _goldTexture;
	private final int _enemyTexture;
	private final int _enemyGlowTexture;
	private final int _missileTexture;
	private final int _rocketTexture;
	private final int[] _bomberTextures;
	private final int _bombTexture;

	final DebrisObserver _observer;
	private final float _shipRadius;
	private final DebrisWorldDome _dome;
	private final DebrisWorldGlobe _globe;
	private final DebrisSpikesGlobe _spikes;
	private final DebrisGatesGlobe _gates;

	final RadialGenerator[] _spawners;
	final RadialInjector[] _enemies;
	final EnemyRocketInjector _rockets;
	final EnemyBombInjector _bombs;
	private final RadialTrailerInjector _trailer;
	private final RadialPlaneTrailGenerator _trail;
	final RadialCoinGenerator _coins;
	final RadialGemGenerator _gems;
	private final RadialParticleGenerator _dust;
	final List<RadialGenerator> _generators;
	private final RadialFrontInjector _shots;
	private final PowerupInjector _powerups;
	private final EyeShotInjector _eyeLasers;
	private final List<Exploding> _explosions = new ArrayList<Exploding>();
	private final Map<DebrisDrawableBase, Settings.PowerupTypes> _powerupTypes = new IdentityHashMap<DebrisDrawableBase, Settings.PowerupTypes>();

	private volatile float _pitch;
	private volatile boolean _gun;
	private volatile boolean _shield;
	private volatile boolean _double;

	private int _stage;
	int _diamonds;
	private boolean _running;
	private final long _startTime;
	private long _lastFrame;
	private long _lastDistance;
	private long _lastPowerup;
	private final long[] _lastLaunch = new long[3];

	public DebrisScene(DebrisGLSurfaceView surfaceView, boolean flag) {
		_surfaceView = surfaceView;
		_context = surfaceView.getContext();
		_steering = flag ? 2f : 1f;
		_pitchFactor = new Settings(_context).getPitchFactor();

		// The program is linked before any drawable looks up its locations.
		_program = GLES20.glCreateProgram();
		GLES20.glAttachShader(_program, loadShader(GLES20.GL_VERTEX_SHADER, R.raw.vertex_shader));
		GLES20.glAttachShader(_program, loadShader(GLES20.GL_FRAGMENT_SHADER, R.raw.fragment_shader));
		GLES20.glLinkProgram(_program);
		GLES20.glUseProgram(_program);

		_cube = new MeshFromObjectFile(_context, "cube", HITBOX);
		_sphere = new MeshFromObjectFile(_context, "sphere", HITBOX);
		_magnetMesh = new MeshFromObjectFile(_context, "teslacoil2", HITBOX);
		_octahedron = new MeshFromObjectFile(_context, "mine", HITBOX);
		_shipMesh = new MeshFromObjectFile(_context, "ship", SHIP_HITBOX);
		_quad._collisionFactor = HITBOX;
		_bulletTexture = texture(R.drawable.scene_bullet);
		_bulletAxisTexture = texture(R.drawable.scene_bullet_axis);
		_laserTexture = texture(R.drawable.scene_laser);
		_fragmentTexture = texture(R.drawable.scene_fragment);
		_powerupTextures = new int[] { texture(R.drawable.scene_powerup_gun), texture(R.drawable.scene_powerup_magnet),
				texture(R.drawable.scene_powerup_shield), texture(R.drawable.scene_powerup_double) };
		_glowTexture = texture(R.drawable.scene_glow);
		_goldTexture = texture(R.drawable.scene_coin_gold);
		_enemyTexture = texture(R.drawable.scene_enemy);
		_enemyGlowTexture = texture(R.drawable.scene_enemy_glow);
		_missileTexture = texture(R.drawable.scene_missile);
		_rocketTexture = texture(R.drawable.scene_rocket);
		int bomberTexture = texture(R.drawable.scene_bomber);
		_bomberTextures = new int[] { bomberTexture, bomberTexture, _laserTexture };
		_bombTexture = texture(R.drawable.scene_bomb);

		_observer = new DebrisObserver(_context, _program, _shipMesh, texture(R.drawable.scene_ship));
		_shipRadius = _observer.getSize()[0] * SHIP_HITBOX;

		// Scenery: the sky, a nebula shell, a ball of spikes and a ball of gates around the ring
		Mesh[] spikeMeshes = new Mesh[10];
		Arrays.fill(spikeMeshes, _octahedron);
		int[] spikeTextures = new int[10];
		int spikeTexture = texture(R.drawable.scene_spike);
		Arrays.fill(spikeTextures, spikeTexture);
		_dome = new DebrisWorldDome(_program, null, _sphere, texture(R.drawable.scene_sky));
		_globe = new DebrisWorldGlobe(_program, 300f, _sphere, texture(R.drawable.scene_nebula), true, true);
		_spikes = new DebrisSpikesGlobe(_program, spikeMeshes, spikeTextures, 80f, 40, false, false, 2f, false);
		_gates = new DebrisGatesGlobe(_context, _program, _cube, texture(R.drawable.scene_gate), 120f, 12, true, false);

		int debrisTexture = texture(R.drawable.scene_debris);
		int mineTexture = texture(R.drawable.scene_mine);
		int fogTexture = texture(R.drawable.scene_fog);
		_spawners = new RadialGenerator[] {
				new RadialGenerator(_context, _program, _cube, debrisTexture, START_RADIUS, STEP, 1f, _observer, 0f, 0f, false),
				new RadialMineNarrowGenerator(_context, _program, _cube, debrisTexture, START_RADIUS, STEP, 1f, new float[] { 2f, 2f, 2f },
						_observer, 0f, 0f, false),
				new RadialAsteroidGenerator(_context, _program, _sphere, texture(R.drawable.scene_asteroid), START_RADIUS, STEP, 1f, _observer,
						1f, false),
				new RadialMineGenerator(_context, _program, _sphere, mineTexture, START_RADIUS, STEP, 1f, _observer, 0f, 0f,
						_quad, _glowTexture, 2f, false),
				new EyeGenerator(_context, _program, _sphere, texture(R.drawable.scene_eye), _laserTexture, START_RADIUS, STEP, 1f, _observer,
						false),
				new CoreSpikeGenerator(_context, _program, _sphere, _octahedron, texture(R.drawable.scene_core), START_RADIUS, STEP, 1f,
						_observer, 0.5f, false),
				new RadialCubeGenerator(_context, _program, _cube, texture(R.drawable.scene_cube), START_RADIUS, STEP, 1f, _observer, 1f,
						false),
				new AntimatterGenerator(_context, _program, _sphere, texture(R.drawable.scene_antimatter), START_RADIUS, STEP, 1f, _observer,
						0f, 0f, _quad, _laserTexture, 0f, false),
				new RadialMineClusterGenerator(_context, _program, _sphere, mineTexture, START_RADIUS, STEP, 1f, new float[] { 2f, 2f, 2f },
						_observer, 0f, 0f, _quad, _glowTexture, false),
				new RadialAmmoGenerator(_context, _program, _cube, _powerupTextures[0], START_RADIUS, 1f, _observer, new float[] { 1f, 1f, 1f }),
				// Spikes stand at y -100 and show only within their start radius of the centre, so
				// they start far out and come in fast.
				new RadialSpikeGenerator(_context, _program, _octahedron, spikeTexture, 400f, 2f, 1f, _observer, 8f, false),
				new RadialTerrainBlockGenerator(_context, _program, 300f, 1f, _observer, false),
				// The tunnel wall spawns even when stopped; its rate of 0 outside its stages holds it.
				new RadialTunnelWallGenerator(_context, _program, _cube, texture(R.drawable.scene_tunnel), START_RADIUS, 0f, _observer, 12f,
						0f, false),
				new RadialFogGenerator(_context, _program, _quad, new int[] { fogTexture, fogTexture }, START_RADIUS, STEP, 1f, _observer,
						30f) };
		((AntimatterGenerator) _spawners[ANTIMATTER]).setPaintLaser(true);
		_coins = new RadialCoinGenerator(_context, _program, _sphere, new int[] { _goldTexture,
				texture(R.drawable.scene_coin_silver), texture(R.drawable.scene_coin_copper) }, START_RADIUS, STEP, 3f,
				new float[] { 0.6f, 0.6f, 0.15f }, _observer);
		_gems = new RadialGemGenerator(_context, _program, _octahedron, texture(R.drawable.scene_gem), START_RADIUS, STEP, 0.3f, _observer,
				0f, 0f, _quad, _glowTexture, 0f);
		_dust = new RadialParticleGenerator(_context, _program, _cube, texture(R.drawable.scene_dust), START_RADIUS, 1f, 6f, _observer,
				false);
		_trail = new RadialPlaneTrailGenerator(_context, _program, _quad, texture(R.drawable.scene_smoke), 20f, _observer);
		_generators = new ArrayList<RadialGenerator>(Arrays.asList(_spawners));
		_generators.addAll(Arrays.asList(_coins, _gems, _dust, _trail));
		for (RadialGenerator generator : _generators)
			generator.setStopGenerating(true);

		_shots = new RadialFrontInjector(_context, _program, _observer.getRadius() + 5f, SHOT_STEP, _observer);
		_powerups = new PowerupInjector(_context, _program, _surfaceView, START_RADIUS, STEP, _observer);
		_eyeLasers = new EyeShotInjector(_context, _program, _surfaceView, START_RADIUS, 1f, _observer);
		_enemies = new RadialInjector[] { new EnemyShipInjector(_context, _program, _surfaceView, START_RADIUS, STEP, _observer),
				new MissileInjector(_context, _program, _surfaceView, START_RADIUS, STEP, _observer),
				new EnemyBomberInjector(_context, _program, _surfaceView, START_RADIUS, STEP, _observer) };
		_rockets = new EnemyRocketInjector(_context, _program, _surfaceView, START_RADIUS, STEP, _observer);
		_bombs = new EnemyBombInjector(_context, _program, _octahedron, _quad, _surfaceView, START_RADIUS, STEP, _observer);
		_trailer = new RadialTrailerInjector(_context, _program, START_RADIUS, STEP, _observer, _sphere, _goldTexture);

		_startTime = SystemClock.uptimeMillis();
		_lastFrame = _startTime;
	}

	private int loadShader(int type, int resourceId) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, RawResourceReader.readTextFileFromRawResource(_context, resourceId));
		GLES20.glCompileShader(shader);
		return shader;
	}

	private int texture(int resourceId) {
		return TextureHelper.loadTexture(_context, resourceId);
	}

	public float[] getEyePosition() {
		return _observer.getEyePosition();
	}

	public float[] getLookPosition() {
		return _observer.getLookPosition();
	}

	/**
	 * Called from the sensor thread; the next frame steers with the pitch.
	 */
	public void setDeviceOrientation(float pitchRadians, float yawDegrees, float rollRadians, float orientation0) {
		_pitch = pitchRadians;
	}

	public void notifyShooting() {
		_glQueue.add(() -> {
			_shots.injectDrawable(bullet(), 0f);
			// The gun adds two shots that corkscrew round the first, one each way.
			if (_gun) {
				_shots.injectDrawable(bullet(), 1f);
				_shots.injectDrawable(bullet(), -1f);
			}
		});
	}

	private Bullet bullet() {
		return new Bullet(_program, _bulletTexture, new float[] { 0.3f, 0.3f, 0.3f }, _sphere, _bulletAxisTexture);
	}

	public void releasePowerup(Settings.PowerupTypes type) {
		_glQueue.add(() -> injectPowerup(type));
	}

	/**
	 * The powerup flies in at the ship. The magnet's mesh is named teslacoil2, so the injector
	 * reports its pickup itself.
	 */
	private void injectPowerup(Settings.PowerupTypes type) {
		Powerup powerup = new Powerup(_program, type == Settings.PowerupTypes.CoinMagnet ? _magnetMesh : _cube,
				_powerupTextures[type.ordinal()]);
		_powerupTypes.put(powerup, type);
		_powerups.injectDrawable(powerup, 0f);
	}

	public void setPowerupGun(boolean on) {
		_gun = on;
	}

	public void setPowerupMagnet(boolean on) {
		_glQueue.add(() -> {
			_coins.setMagnet(on);
			_trailer.setMagnet(on);
		});
	}

	public void setPowerupShield(boolean on) {
		_shield = on;
	}

	public void setPowerup2X(boolean on) {
		_double = on;
	}

	/**
	 * Clears the world and sets up the stage's hazards; nothing spawns until startGame.
	 */
	public void setStage(int stage) {
		_glQueue.add(() -> prepare(stage));
	}

	/**
	 * Starts spawning. Starting the stage that is under way, unfinished, continues it (a revive);
	 * any other start begins the stage afresh.
	 */
	public void startGame(int stage) {
		_glQueue.add(() -> {
			if (stage != _stage || _diamonds >= _levels.levelDiamonds[stage - 1])
				prepare(stage);
			for (int c = 0; c < _spawners.length; c++)
				_spawners[c].setStopGenerating(STAGES[stage - 1][c] == 0);
			_coins.setStopGenerating(false);
			_gems.setStopGenerating(false);
			_dust.setStopGenerating(false);
			_trail.setStopGenerating(false);
			// The trailer's target drifts far ahead and drops coins for the ship to follow.
			if (_trailer.getActionHandlers().isEmpty())
				_trailer.injectDrawable(new Object3D(_program, _goldTexture, new float[] { 1f, 1f, 1f }, _sphere), 0f);
			_running = true;
			_lastDistance = _lastPowerup = SystemClock.uptimeMillis();
			Arrays.fill(_lastLaunch, _lastDistance);
		});
	}

	private void prepare(int stage) {
		_stage = stage;
		_diamonds = 0;
		_running = false;
		for (RadialGenerator generator : _generators) {
			generator.resetGenerator();
			generator.setStopGenerating(true);
		}
		for (int c = 0; c < _spawners.length; c++)
			_spawners[c].setCountPerSecond(STAGES[stage - 1][c]);
		_shots.reset();
		_powerups.reset();
		_eyeLasers.reset();
		for (RadialInjector enemy : _enemies)
			enemy.reset();
		_rockets.reset();
		_bombs.reset();
		_trailer.reset();
		_powerupTypes.clear();
		_explosions.clear();
		_globe.reset();
	}

	public Geometry.Ray draw(float[] m, float[] v, float[] p, float[] nearP, float[] farP, float[] world, Geometry.Ray pickRay,
			boolean collisionActive, float[] collisionAxis, int viewportWidth, int viewportHeight) {
		Runnable task;
		while ((task = _glQueue.poll()) != null)
			task.run();

		long now = SystemClock.uptimeMillis();
		float elapsed = (now - _lastFrame) / 1000f;
		_lastFrame = now;
		float[] vp = new float[16];
		Matrix.multiplyMM(vp, 0, p, 0, v, 0);

		GLES20.glUseProgram(_program);

		_dome.draw(copy(m), v, p, world, CENTRE, null, (now - _startTime) / 1000f);
		_globe.draw(_theme, copy(m), v, p, world, CENTRE, DRIFT, 0f, false, 1f);
		// The spikes globe culls with its 2nd and 4th matrices and hands the spikes its 2nd as view,
		// 3rd as projection and 4th as world: view-projection, then identity twice, serve all three.
		_spikes.draw(_theme, copy(m), vp, world, world, null, CENTRE, DRIFT, 0f, false, elapsed);
		_gates.draw(_theme, copy(m), v, p, p, world, CENTRE, DRIFT, 0f, false, 0f);

		_observer.draw(copy(m), v, p, vp, _pitch * _pitchFactor * _steering, collisionActive, collisionAxis);

		// Opaque objects first, additive glows and shots last; the fog comes last of the spawners.
		// Coins cull with the 4th matrix; all else takes the world there, as the spikes, terrain
		// blocks and tunnel bricks need.
		for (RadialInjector enemy : _enemies)
			enemy.draw(_theme, m, v, p, world, world, elapsed);
		_rockets.draw(_theme, m, v, p, world, world, elapsed);
		_bombs.draw(_theme, m, v, p, world, world, elapsed);
		for (RadialGenerator spawner : _spawners)
			spawner.draw(_theme, m, v, p, world, world, elapsed);
		_coins.draw(_theme, m, v, p, p, world, elapsed);
		// The trailer binds its coins' mesh, but not that of the target it draws first.
		_trailer.setVBOs(_sphere);
		_trailer.draw(_theme, m, v, p, p, world, elapsed);
		_powerups.draw(_theme, m, v, p, world, world, elapsed);
		_dust.draw(_theme, m, v, p, world, world, elapsed);
		_trail.hit = collisionActive;
		_trail.draw(_theme, m, v, p, world, world, elapsed);
		((RadialMineGenerator) _spawners[MINES]).drawGlow(_theme, m, v, p, world, elapsed);
		((RadialMineClusterGenerator) _spawners[CLUSTERS]).drawGlow(_theme, m, v, p, world, elapsed);
		_gems.draw(_theme, m, v, p, world, world, elapsed);
		_eyeLasers.draw(_theme, m, v, p, world, world, elapsed);
		_shots.draw(_theme, m, v, p, world, world, elapsed);
		for (int i = _explosions.size() - 1; i >= 0; i--)
			if (_explosions.get(i).draw(copy(m), v, p, world, null))
				_explosions.remove(i);

		if (_running)
			play(now);

		if (pickRay != null)
			pickRay.objPicked = _running && pick(pickRay);
		return pickRay;
	}

	private static float[] copy(float[] m) {
		return Arrays.copyOf(m, 16);
	}

	/**
	 * One frame of the rules, on this frame's draw states.
	 */
	private void play(long now) {
		launchEnemies(now);
		fireEyeLasers();
		launchProjectiles();
		for (int c = 0; c < HIT_CODES.length; c++)
			if (HIT_CODES[c] != 0)
				collide(handlers(c), HIT_CODES[c], KILL_CODES[c], BLASTS[c]);
		collide(_eyeLasers.getActionHandlers(), EYE_LASER_HIT, 0, SHOT);
		collide(_rockets.getActionHandlers(), ROCKET_HIT, 0, SHOT);
		collide(_bombs.getActionHandlers(), BOMB_HIT, BOMB_KILL, BOMB);

		float[] ship = _observer.getPlanePosition();
		List<DrawState> coins = touching(_coins.getActionHandlers(), ship, PICKUP_REACH);
		coins.addAll(touching(_trailer.getCoinMovers(), ship, PICKUP_REACH));
		for (DrawState coin : coins) {
			coin.drawable.Touched(true);
			report(150);
			if (_double)
				report(150);
		}
		for (DrawState powerup : touching(_powerups.getActionHandlers(), ship, PICKUP_REACH)) {
			powerup.drawable.Touched(true);
			Settings.PowerupTypes type = _powerupTypes.remove(powerup.drawable);
			if (type != Settings.PowerupTypes.CoinMagnet)
				report(161 + type.ordinal());
		}
		for (DrawState gem : touching(_gems.getActionHandlers(), ship, PICKUP_REACH)) {
			gem.drawable.Touched(true);
			_diamonds++;
			new Settings(_context).addtoAccumulatedDiamonds(1);
			report(160);
		}
		// Ammo loads the gun, as a gun powerup does.
		for (DrawState ammo : touching(handlers(AMMO), ship, PICKUP_REACH)) {
			ammo.drawable.Touched(true);
			report(161);
		}

		if (now - _lastDistance >= 1000) {
			_lastDistance = now;
			report(130);
		}
		if (now - _lastPowerup >= POWERUP_INTERVAL) {
			_lastPowerup = now;
			injectPowerup(Settings.PowerupTypes.values()[_random.nextInt(Settings.PowerupTypes.values().length)]);
		}
		if (_diamonds >= _levels.levelDiamonds[_stage - 1]) {
			_running = false;
			_showingLevelCompletion = true;
			for (RadialGenerator generator : _generators)
				generator.setStopGenerating(true);
			report(499 + _stage);
			report(_stage < _levels.levelDiamonds.length ? 200 + _stage : 999);
		}
	}

	/**
	 * Each enemy of the stage comes at its rate from ahead, at the ship's height, and makes for
	 * where the ship is; the bomber's mover turns that into a climb to above and beyond it.
	 */
	private void launchEnemies(long now) {
		for (int e = 0; e < _enemies.length; e++) {
			float rate = STAGES[_stage - 1][SHIPS + e];
			if (rate == 0 || now - _lastLaunch[e] < 1000 / rate)
				continue;
			_lastLaunch[e] = now;
			float angle = _observer.getCurrentAngleInRadians() + (_random.nextFloat() - 0.5f) * 0.6f;
			float[] start = { (float) (START_RADIUS * Math.cos(angle)), _observer.getYOffset(), (float) (START_RADIUS * Math.sin(angle)), 0f };
			float[] ship = _observer.getPlanePosition();
			// Each mover takes the control point (null: picked on the way), then the end.
			_enemies[e].injectHandler(e == 0
					? new EnemyShipBezierMover(_context, _program, new EnemyShip(_context, _program, _observer, _shipMesh, _enemyTexture,
							new float[] { 10f, 10f, 10f }, _quad, _enemyGlowTexture, 0f, _laserTexture, false), start, null, ship, 1f)
					: e == 1
							? new MissileBezierMover(_context, _program, new Missile(_context, _program, _observer, _sphere, _missileTexture,
									new float[] { 1f, 1f, 1f }, _quad, _enemyGlowTexture, 0f, _laserTexture, false), start, null, ship, 1.5f)
							: new EnemyBomberBezierMover(_context, _program, new EnemyBomber(_context, _program, _cube, _bomberTextures,
									new float[] { 3f, 3f, 3f }, false), start, null, ship, 5f, _observer));
			if (e == 1)
				report(LAUNCH_WARNING);
		}
	}

	/**
	 * Ships and missiles that say so fire a rocket, and bombers drop a bomb, at where the ship is.
	 * Only enemies drawn this frame are asked, as the ships and missiles need a draw to answer.
	 */
	private void launchProjectiles() {
		float[] ship = _observer.getPlanePosition();
		List<DrawState> armed = live(handlers(SHIPS));
		armed.addAll(live(handlers(MISSILES)));
		for (DrawState enemy : armed)
			if (enemy.drawable instanceof EnemyShip ? ((EnemyShip) enemy.drawable).isReadyToLaunchRockets()
					: ((Missile) enemy.drawable).isReadyToLaunchRockets()) {
				_rockets.injectHandler(new EnemyRocketBezierMover(_context, _program, new EnemyRocket(_context, _program, _sphere, _rocketTexture,
						new float[] { 0.5f, 0.5f, 0.5f }, true, false), enemy.position, null, ship, 1f));
				report(LAUNCH_WARNING);
			}
		for (DrawState bomber : live(handlers(BOMBERS)))
			if (((EnemyBomber) bomber.drawable).isReadyToLaunchBombs()) {
				_bombs.injectHandler(new EnemyBombBezierMover(_context, _program, new EnemyBomb2(_context, _program, _octahedron, _bombTexture,
						new float[] { 2f, 2f, 2f }, false, false, _quad, _glowTexture, 3f), bomber.position, null, ship, BOMB_SPEED));
				report(LAUNCH_WARNING);
			}
	}

	/**
	 * An eye whose mover says so fires a laser straight in from where it is.
	 */
	private void fireEyeLasers() {
		for (ActionHandler handler : _spawners[EYES].getActionHandlers()) {
			EyePipeMover eye = (EyePipeMover) handler;
			DrawState ds = eye.getDrawState();
			if (eye.shotLaser && !eye.Gone() && ds != null) {
				eye.shotLaser = false;
				EnemyLaser laser = new EnemyLaser(_context, _program, _quad, _laserTexture, new float[] { 1f, 1f, 1f }, 0f);
				_eyeLasers.injectHandler(new EyeShotMover(_context, _program, laser, ds.position.clone(), 1f, _observer.getRadius()));
			}
		}
	}

	List<ActionHandler> handlers(int column) {
		return column < SHIPS ? _spawners[column].getActionHandlers() : _enemies[column - SHIPS].getActionHandlers();
	}

	/**
	 * Hazards that reach the ship hit it, and those a shot reaches die, both in the blast given; a
	 * killCode of 0 means shots pass through.
	 */
	private void collide(List<ActionHandler> hazards, int hitCode, int killCode, int blast) {
		for (DrawState hazard : touching(hazards, _observer.getPlanePosition(), _shipRadius)) {
			explode(hazard, blast);
			report(_shield ? 108 : hitCode);
		}
		if (killCode == 0)
			return;
		for (ActionHandler shot : _shots.getActionHandlers()) {
			DrawState bullet = shot.getDrawState();
			if (shot.Gone() || bullet == null)
				continue;
			for (DrawState hazard : touching(hazards, bullet.position, SHOT_REACH)) {
				bullet.drawable.Touched(true);
				explode(hazard, blast);
				report(killCode);
			}
		}
	}

	/**
	 * The draw states of live objects drawn this frame.
	 */
	private static List<DrawState> live(List<? extends ActionHandler> handlers) {
		List<DrawState> found = new ArrayList<DrawState>();
		for (ActionHandler handler : handlers) {
			DrawState ds = handler.getDrawState();
			if (!handler.Gone() && ds != null)
				found.add(ds);
		}
		return found;
	}

	/**
	 * The draw states of live objects whose collision sphere comes within reach of point.
	 */
	private List<DrawState> touching(List<? extends ActionHandler> handlers, float[] point, float reach) {
		List<DrawState> found = live(handlers);
		found.removeIf(ds -> Vector3.length(Vector3.Sub(ds.position, point)) >= radius(ds) + reach);
		return found;
	}

	private static float radius(DrawState ds) {
		return ds.size[0] * ds.drawable.getMesh()._collisionFactor;
	}

	private void explode(DrawState ds, int blast) {
		ds.drawable.Touched(true);
		float[] at = ds.position;
		float angle = (float) Math.atan2(at[2], at[0]);
		Mesh[] fragments = { _cube };
		float[] size = { 0.3f, 0.3f, 0.3f };
		_explosions.add(blast == BOMB
				? new ExplodingBomb(_context, _program, at, angle, fragments, _fragmentTexture, 8, _quad, _glowTexture, 4f, size)
				: blast == UFO ? new ExplodingUfo1(_context, _program, at, angle, fragments, _fragmentTexture, 8, _quad, _glowTexture, 4f, size)
				: blast == SHOT ? new ExplodingShot(_context, _program, at, angle, fragments, _fragmentTexture, 8, _quad, _laserTexture, 2f, size)
				: blast == SPIKE ? new ExplodingSpike(_context, _program, at, angle, fragments, _fragmentTexture, 8, size)
				: new ExplodingRock(_context, _program, at, angle, fragments, _fragmentTexture, 8, size));
		report(BLAST_SOUNDS[blast]);
	}

	/**
	 * The first hazard on the touched line is shot down.
	 */
	private boolean pick(Geometry.Ray ray) {
		float[] origin = { ray.point.x, ray.point.y, ray.point.z, 0f };
		float[] direction = Vector3.normalise(new float[] { ray.vector.x, ray.vector.y, ray.vector.z, 0f });
		for (int c = 0; c < HIT_CODES.length; c++) {
			for (DrawState ds : live(handlers(c))) {
				if (HIT_CODES[c] != 0 && Vector3.length(Vector3.cross(Vector3.Sub(ds.position, origin), direction)) < radius(ds)) {
					explode(ds, BLASTS[c]);
					report(KILL_CODES[c]);
					return true;
				}
			}
		}
		return false;
	}

	private void report(int code) {
		_surfaceView.reportEvent(code, null);
	}
}
