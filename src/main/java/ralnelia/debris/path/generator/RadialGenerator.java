/*
 * Keeps a list of action handlers, each of which moves one drawable along a radial path around the
 * observer. Handlers are added on a timer and are drawn and pruned every frame. draw sets blending
 * from the transparency flag, binds the shared mesh, tests each handler's position against the
 * view frustum and gives it a fresh copy of the model matrix, then spawns unless generation is
 * stopped. Subclasses change what gets spawned by overriding getDrawable, getYOffset,
 * getDisperseAngle or generateNewHandler.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialWaveMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Object3D;
import ralnelia.debris.meshBlender.Mesh;

public class RadialGenerator extends Generator {
	protected float _radius0;
	protected float _radius;
	protected float _radiusDecrement;
	protected float _angle;
	protected float _yOffset;
	protected boolean _transparency;
	protected long _lastTime;
	protected long _currentTime;
	protected long _howLong;
	protected float _countPerSecond;
	protected float _count;
	protected float _pivotRadius;
	protected float _offsetPivotAngle;
	protected boolean _alternateShaders;
	protected DebrisObserver _observer;
	/**
	 * getActionHandlers returns this list as it is, so callers see the live list and can change
	 * it.
	 */
	protected List<ActionHandler> _actionHandlers = new ArrayList<ActionHandler>();
	protected int _texture;
	protected float _countPerSecondFactor = 1f;

	protected Context _context;

	protected int _generateHandlerCount = 0;

	public RadialGenerator(Context context, int programHandle, Mesh mesh, int texture, float radius, float radiusDecrement, float countPerSecond,
			DebrisObserver observer, float pivotRadius, float offsetPivotAngle, boolean transparency) {
		super(programHandle);

		_context = context;
		_mesh = mesh;
		_texture = texture;

		_radius = radius;
		_radius0 = radius;
		_radiusDecrement = radiusDecrement;
		_countPerSecond = countPerSecond;
		_observer = observer;
		_pivotRadius = pivotRadius;
		_offsetPivotAngle = offsetPivotAngle;
		// Starts the spawn clock here, so the first handler appears one interval after the
		// generator is built.
		_lastTime = SystemClock.uptimeMillis();

		_transparency = transparency;
	}

	public void setAlternateShaders(boolean alternateShaders) {
		_alternateShaders = alternateShaders;
	}

	public int getTexture() {
		return _texture;
	}

	public void setCountPerSecond(float countPerSecond) {
		_countPerSecond = countPerSecond;
	}

	public void setCountPerSecondFactor(float countPerSecondFactor) {
		_countPerSecondFactor = countPerSecondFactor;
	}

	/**
	 * Existing drawables switch to the new mesh along with the generator, so live objects and
	 * future ones match.
	 */
	public void setMesh(Mesh mesh) {
		for (ActionHandler ac : _actionHandlers) {
			ac.getDrawable().setMesh(mesh);
		}

		super.setMesh(mesh);
	}

	public void setTexture(int texture) {
		for (ActionHandler ac : _actionHandlers) {
			((Object3D) ac.getDrawable()).setTexture(texture);
		}

		_texture = texture;
	}

	public void setTransparency(boolean transparency) {
		_transparency = transparency;
	}

	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] baseMatrix, float[] view,
			float elapsedTime) {
		if (_transparency) {
			GLES20.glEnable(GLES20.GL_BLEND);

			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		else {
			GLES20.glDisable(GLES20.GL_BLEND);
		}

		setVBOs();

		float[][] frustum = Frustum.getFrustum(viewMatrix, projectionMatrix);

		// The loop runs backwards so that remove(i) never shifts an element that has not yet been
		// visited.
		for (int i = _actionHandlers.size() - 1; i >= 0; i--) {
			try {
				ActionHandler ac = _actionHandlers.get(i);

				if (ac.Gone()) {
					_actionHandlers.remove(i);
				}
				else {
					// Each handler gets its own copy, so any transform it applies stays out of the
					// caller's matrix and out of the next handler's.
					float[] mMatrixCopy = new float[16];
					System.arraycopy(modelMatrix, 0, mMatrixCopy, 0, 16);

					float[] pos = ac.getPosition(0, null);
					boolean isPointInFrustum = Frustum.isPointInFrustum(frustum, pos[0], pos[1], pos[2]);

					ac.draw(theme, mMatrixCopy, viewMatrix, projectionMatrix, baseMatrix, view, _observer.getPlanePosition(), 0, isPointInFrustum,
							elapsedTime);
				}
			}
			catch (Exception e) {
				// OK
			}
		}

		if (!_stopGenerating) {
			// elapsedTime is passed through as the time multiplier.
			generateNewHandler(elapsedTime);
		}

		return null;
	}

	protected void generateNewHandler(float timeMultiplier) {
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;

		// This is the spawn interval in ms: 4 per second with factor 0.5 gives 1000 / 2 = 500 ms,
		// and a product of zero makes the threshold infinite, so nothing spawns. Only one handler
		// is added per call, and _lastTime jumps to now, so a long gap does not cause a burst.
		if (_howLong >= 1000.0f / (_countPerSecond * _countPerSecondFactor)) {
			_generateHandlerCount++;

			RalneliaDrawableStatic drawable = getDrawable();

			// One handler in six gets triple the radius decrement, and the disperse angle is
			// converted from degrees to radians.
			_actionHandlers.add(new RadialWaveMover(_context, _programHandle, drawable, _radius, _radiusDecrement * (_random.nextInt(6) == 5 ? 3f : 1), (float) (getDisperseAngle(timeMultiplier) * Math.PI / 180), getYOffset(), _observer.getRadius(), _pivotRadius,
					_offsetPivotAngle));

			_lastTime = _currentTime;
		}
	}

	protected RalneliaDrawableStatic getDrawable() {
		return new Object3D(_programHandle, _texture, new float[] { 4, 4, 4 }, _mesh);
	}

	protected float getYOffset() {
		// One call in three returns 0; the others return a whole number from -4 to 4.
		if (_random.nextInt(3) == 0) {
			return 0;
		}
		else {
			return _random.nextInt(9) - 4;
		}
	}

	protected float getDisperseAngle(float timeMultiplier) {
		// The result is the heading in degrees plus a random whole number from -40 to 39 plus 10
		// per unit of multiplier: heading 90, a draw of 50 and multiplier 0.5 give 90 + 10 + 5 =
		// 105 degrees.
		return (float) (_observer.getCurrentAngleInRadians() * 180 / Math.PI + _random.nextInt(80) - 40.0) + 10 * timeMultiplier;
	}

	public List<ActionHandler> getActionHandlers() {
		return _actionHandlers;
	}

	public List<DrawState> getDrawStates() {
		List<DrawState> ret = new ArrayList<DrawState>();

		for (ActionHandler ac : _actionHandlers) {
			ret.add(ac.getDrawState());
		}

		return ret;
	}

	/**
	 * _lastTime is left alone, so the first new handler can appear on the very next draw.
	 */
	public void resetGenerator() {
		_actionHandlers.clear();
		setStopGenerating(false);
	}
}
