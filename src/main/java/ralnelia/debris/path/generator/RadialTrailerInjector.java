/*
 * Moves injected drawables along the radial path and drops collectible coins behind the first of
 * them. Each draw call renders the first target handler, then on a one-in-eight roll spawns a
 * RadialCoinMover at the position that draw reported. It then binds the trail mesh buffers and
 * draws each live coin, removing coins that are gone and, while the magnet is on, pulling in-view
 * coins toward the plane. Coin movers live in their own list, exposed through getCoinMovers and
 * emptied by reset.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import ralnelia.debris.actionHandler.ActionHandler;
import ralnelia.debris.actionHandler.RadialCoinMover;
import ralnelia.debris.actionHandler.RadialTargetMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Coin;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.Mesh;

public class RadialTrailerInjector extends RadialInjector
{
	
	protected Mesh _trailMesh;
	protected int _trailTexture;
	/**
	 * Kept apart from _actionHandlers; coins are spawned and drawn only while at least one target
	 * handler exists.
	 */
	protected List<RadialCoinMover> _coinMovers = new ArrayList<RadialCoinMover>();
	/**
	 * Read in draw to decide whether visible coins get ActivateMagnet; reset turns it off.
	 */
	protected boolean _magnetActive = false;

	public RadialTrailerInjector(Context context, int programHandle,
			float radius, float radiusDecrement, DebrisObserver observer, Mesh trailMesh, int trailTexture)
	{
		super(context, programHandle, radius, radiusDecrement, observer);
		_trailMesh = trailMesh;
		_trailTexture = trailTexture;
	}
	
	@Override
	public void injectDrawable(RalneliaDrawableStatic drawable, float pivotRadius) {
		// Injected targets start at the observer's current angle with zero vertical offset and
		// zero pivot angle; the caller sets the pivot radius.
		_actionHandlers.add(new RadialTargetMover(_context, _programHandle,
				drawable, _radius, _radiusDecrement,
				_observer.getCurrentAngleInRadians(), 0,
				_observer.getRadius(), pivotRadius, 0));
	}
	
	/**
	 * Casts each handler to RadialTargetMover, so the list must hold only handlers added by
	 * injectDrawable.
	 */
	public void updateAngle(float angle) {
		if (_actionHandlers.size()>0) {
			for (int i = _actionHandlers.size()-1;i>=0;i--) {
				((RadialTargetMover)_actionHandlers.get(i)).updateAngle(angle);
			}
		}
	}
	
	@Override
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] viewProjectionMatrix, float[] theProjectionAndModalViewMatrix, float bonusAngle) {
		
		DrawState superDrawState = null;
		if (_actionHandlers.size() > 0) {
			// Only the first handler is drawn here; its DrawState is both the coin spawn point and
			// the return value.
			ActionHandler actionHandler = _actionHandlers.get(0);
			// Drawing from a copy keeps modelMatrix as it was passed for the coin draws below.
			float[] myModelMatrix = new float[16];
			System.arraycopy(modelMatrix, 0, myModelMatrix, 0, 16);
			superDrawState = actionHandler.draw(theme, myModelMatrix, viewMatrix, projectionMatrix, viewProjectionMatrix, 
					theProjectionAndModalViewMatrix, _observer.getPlanePosition(),
					_observer.getCurrentAngleInRadians(), true, bonusAngle);
		}
		
		if (_actionHandlers.size() > 0) {
			// nextInt(8) == 0 succeeds on about one call in eight, which sets how densely coins
			// are dropped.
			if (_random.nextInt(8) == 0) {
				// A coin is spawned only when the first handler reported a position.
				if (superDrawState.position != null) {
					RadialCoinMover newCoinMover = new RadialCoinMover(_context, _programHandle,
							getCoinDrawable(), superDrawState.position, 1.4f, _observer.getRadius(),
							0, 0);
					_coinMovers.add(newCoinMover);
				}
			}
			if (_coinMovers.size()>0) {
				// The VBOs are created on first use, and the vertex, normal and texture attributes
				// are bound once, before the coin loop.
				if (!_trailMesh.vboCreated) {
					_trailMesh.createVBOs();
				}
				
				// vertices
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _trailMesh._vertexVBO[0]);
				GLES20.glEnableVertexAttribArray(_positionHandle);
				GLES20.glVertexAttribPointer(_positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

				// normal
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _trailMesh._normalVBO[0]);
				GLES20.glEnableVertexAttribArray(_normalHandle);
				GLES20.glVertexAttribPointer(_normalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

				// texture
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _trailMesh._textureVBO[0]);
				GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);
				GLES20.glVertexAttribPointer(_textureCoordinateHandle, 2, GLES20.GL_FLOAT, false,
						0, 0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
				
				// Walks backwards so that remove(i) does not shift coins not yet visited.
				for (int i = _coinMovers.size()-1;i>=0;i--) {
					try {
						RadialCoinMover coinMover = _coinMovers.get(i);
						if (coinMover.Gone()) {
							_coinMovers.remove(i);
						}
						else {
							// The frustum is computed from the view and projection matrices for
							// each coin visited.
							float[][] planePointFrustum = Frustum.getFrustum(viewMatrix, projectionMatrix);
							float[] theModelViewProjectionMatrix = new float[16];
							System.arraycopy(modelMatrix, 0, theModelViewProjectionMatrix, 0, 16);
							float[] coinPosition = coinMover.getPosition(0, _observer.getPlanePosition());
							// True when the coin lies inside the view frustum, so the magnet only
							// pulls coins that are in view.
							boolean pointCulled = Frustum.isPointInFrustum(planePointFrustum, coinPosition[0], coinPosition[1], coinPosition[2]);
							if (_magnetActive && pointCulled) {
								coinMover.ActivateMagnet(_observer.getPlanePosition());
							}
							
							// Each coin draws from its own copy of modelMatrix, so one coin's draw
							// cannot alter the matrix used for the next.
							float[] myModelMatrix = new float[16];
							System.arraycopy(modelMatrix, 0, myModelMatrix, 0, 16);
							coinMover.draw(theme, myModelMatrix, viewMatrix, projectionMatrix, viewProjectionMatrix, 
									theProjectionAndModalViewMatrix, _observer.getPlanePosition(),
									_observer.getCurrentAngleInRadians(), true, bonusAngle);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		
		return superDrawState;
	}

	protected RalneliaDrawableStatic getCoinDrawable() {
		// Coins use the trail mesh and texture at a fixed scale of 0.3.
		return new Coin(_programHandle, _trailTexture, new float[] { .3f, .3f, .3f }, _trailMesh, _radius);
	}
	
	public List<RadialCoinMover> getCoinMovers() {
		return _coinMovers;
	}
	
	@Override
	public void reset() {
		// After the parent reset, the coins are cleared and the magnet is turned off, so a new run
		// starts with no coins and no pull.
		super.reset();
		_coinMovers.clear();
		this.setMagnet(false);
	}

	public void setMagnet(boolean active) {
		this._magnetActive = active;
	}
	

}
