/*
 * Spawns antimatter movers at a timed rate and draws them each frame. draw turns on alpha blending
 * and computes the view frustum once. It then walks the handler list from the end, dropping movers
 * that report Gone and drawing the rest with a flag saying whether their position lies in the
 * frustum. Finally it may spawn one new mover unless generation is stopped. Every mover gets its
 * own Antimatter drawable built from the current texture, laser texture and paint-laser flag, so
 * the setters affect only movers created after they are called.
 */
package ralnelia.debris.path.generator;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import ralnelia.debris.actionHandler.AntimatterMover;
import ralnelia.debris.common.Frustum;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.Antimatter;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.Mesh;

public class AntimatterGenerator extends RadialGenerator {
	
	protected float _startingRotationAngle;
	protected Mesh _glowMesh;
	protected int _laserTexture;
	protected float _glowSize;
	protected boolean _paintLaser;
	
	public AntimatterGenerator(Context c, int programHandle, Mesh mesh, int texture, float radius, float radiusStep, float countPerSecond, DebrisObserver observer, float pivotRadius, float offsetPivotAngle, Mesh glowMesh, int laserTexture, float glowSize, boolean transparency)
	{
		super(c, programHandle, mesh, texture,radius, radiusStep, countPerSecond, observer, pivotRadius, offsetPivotAngle, transparency);
		this._glowMesh = glowMesh;
		this._laserTexture = laserTexture;
		this._glowSize = glowSize;
		// A random whole number of degrees from 0 to 89.
		this._startingRotationAngle = _random.nextInt(90);
	}
	
	@Override
	public void setTexture(int texture)
	{
		// Only stores the value: drawables already handed to movers keep their texture, and only
		// those built later by getDrawable pick it up.
		this._texture = texture;
	}
	
	public void setPaintLaser(boolean value)
	{
		_paintLaser = value;		
	}
	
	public void setLaserTexture(int texture)
	{
		_laserTexture = texture;
	}
	
	@Override
	protected void generateNewHandler(float renderFrameDelta)
	{
		_currentTime = SystemClock.uptimeMillis();
		_howLong = _currentTime - _lastTime;
		// Spawn interval in milliseconds; e.g. 2 per second with a factor of 1 gives 500 ms. At
		// most one mover is added per call, so the spawn rate cannot exceed the frame rate.
		if (_howLong >= (1000.0f / (_countPerSecond * _countPerSecondFactor)))
		{
			
			_generateHandlerCount++;
			// With a 1-in-6 chance (nextInt(6) == 5) the radius step is tripled. The disperse
			// angle is converted from degrees to radians.
			_actionHandlers.add(new AntimatterMover(_context, _programHandle, getDrawable(), _radius, (_random.nextInt(6) == 5 ? 3 : 1) * _radiusDecrement, (float)(getDisperseAngle(renderFrameDelta) * Math.PI / 180), getYOffset(), _observer.getRadius(), _pivotRadius, _offsetPivotAngle));
			// The timer resets only when a mover is spawned, so skipped frames count toward the
			// next interval.
			_lastTime = _currentTime;				
		}			
	}
	
	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix,
			float[] lightPos, float[] vCursorProjected, float renderFrameDelta)
	{
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);		

		
		setVBOs();
		float[][] frustum = Frustum.getFrustum(viewMatrix, projectionMatrix);
						
		// Walking backwards lets remove(i) run without shifting entries not yet visited.
		for (int i = _actionHandlers.size() - 1; i >= 0; i--)
		{
			try
			{		
				AntimatterMover dah = (AntimatterMover)_actionHandlers.get(i);
				if (dah.Gone())
					_actionHandlers.remove(i);
				else
				{
					float[] tempModelMatrix = new float[16];	
					System.arraycopy(modelMatrix, 0, tempModelMatrix, 0, 16);
					float[] hPos = dah.getPosition(0, null);
					// Frustum visibility is computed here and passed to the mover rather than
					// skipping the draw.
					boolean hIsInFrustum = Frustum.isPointInFrustum(frustum, hPos[0], hPos[1], hPos[2]);	
					dah.draw(theme, tempModelMatrix, viewMatrix, projectionMatrix, lightPos, vCursorProjected, _observer.getPlanePosition(), 0, hIsInFrustum, renderFrameDelta);
				}
			}
			catch (Exception ex)
			{
				//once in a while the collection may be modified while we're passing through.
				//in that case, just don't worry about it.
			}
		}
		
		// Spawning after the loop means a new mover is first drawn on the next frame.
		if (!_stopGenerating)
			this.generateNewHandler(renderFrameDelta);
		
		return null;
	}
	
	@Override
	protected RalneliaDrawableStatic getDrawable()
	{		
		return new Antimatter(_context, _programHandle, _mesh, _texture, new float[] { 1,1,1 }, _laserTexture, _radius, _paintLaser);
	}
		
	@Override
	protected float getYOffset()
	{
		// Adds a random integer from -5 to 5 to the observer's offset; e.g. offset 2, direction -1
		// and nextInt 4 give -2.
		float yOffset = _observer.getYOffset();
		int direction = _random.nextBoolean() ? 1 : -1;
		return direction * _random.nextInt(6) + yOffset;
	}
	
	public int getObjectToPaintHandle()
	{
		// Returns 0 or 1 at random on each call.
		return _random.nextInt(2);
	}	
}
