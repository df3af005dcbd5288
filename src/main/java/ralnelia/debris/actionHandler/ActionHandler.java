/*
 * Base for movers that each pair one drawable with a motion rule: subclasses compute a position in
 * getPosition and draw at it in draw, keeping the result in _drawState. A mover is gone once it
 * has ended or its drawable reports a touch.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import java.util.Random;

import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public abstract class ActionHandler
{
	/**
	 * Homogeneous Y unit vector with w 0. Subclasses scale it to lift a point before rotating it.
	 */
	protected float [] _yAxys = new float [] {0f, 1f, 0f, 0f};
	protected Context _context;
	protected int _programHandle;
	protected RalneliaDrawableStatic _drawable;
	protected DrawState _drawState;
	protected Random _random = new Random();
	/**
	 * Zero or less means no limit. Ended is true only when this is positive and _count equals it
	 * exactly.
	 */
	protected int _maxCount = 0;
	protected int _count = 0;
	
	public ActionHandler (Context context, int programHandle, RalneliaDrawableStatic drawable, int maxCount)
	{
		_context = context;
		_programHandle = programHandle;
		_drawable = drawable;
		_maxCount = maxCount;
	}
	
	public abstract DrawState draw (DebrisRenderer.RenderTheme theme, float [] modelMatrix, float [] viewMatrix, float[] projectionMatrix, float [] normalMatrix, float [] axysMatrix, float [] copyPosition, float time, boolean inFrontOfPlayer, float timeElapsed);
	
	public abstract float [] getPosition (float time, float [] playerPosition);
	
	public boolean Ended ()
	{
		return _maxCount > 0 && _count == _maxCount;
	}
	
	public boolean Gone()
	{
		return Ended () || _drawable.isTouched;
	}
	
	public DebrisDrawableBase getDrawable()
	{
		return _drawable;
	}
	
	public int getCount()
	{
		return _count;
	}
	
	public DrawState getDrawState() {
		return _drawState;
	}
}
