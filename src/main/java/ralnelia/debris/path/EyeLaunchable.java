/*
 * Moves a drawable along a quadratic Bézier curve from _initialPosition through control point _p1
 * to _destination. Each getPosition call advances the curve parameter _t by the elapsed uptime
 * divided by _flightDuration. The constructor launches immediately, so getPosition follows the
 * curve from the first call. Once _t reaches 1, the position is pinned to the destination and the
 * trajectory is flagged complete. Subclasses supply draw.
 */
package ralnelia.debris.path;

import android.os.SystemClock;

import java.util.Random;

import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.meshBlender.Mesh;

public abstract class EyeLaunchable extends DebrisDrawableBase{
	
	protected float[] _initialPosition = new float[4];
	protected float[] _destination;
	protected float[] _p1;
	protected float _flightDuration;
	protected float _t = 0;
	protected float _speedAngle;
	public boolean isDrawable = true;
	
	protected boolean _isLaunched, _completedTrajectory;
	
	protected Mesh _mesh;
	float[] scratchMatrix = new float[16];
	protected float[] _mvpMatrix = new float[16];	
	protected float[] _mvMatrix = new float[16];

	protected Random _random = new Random();
	
	
	public EyeLaunchable(int id, float[] initialPosition, float flightDuration, float[] p1, float[] destination)
	{
		super(id);
		_flightDuration = flightDuration;
		_initialPosition = initialPosition;
		_p1 = p1;
		_destination = destination;
		
		launch();
	}
	
	private long lastUpdateTime = 0;
	float[] currentPosition = new float[4];

	public float[] getPosition(){
		float[] pos;
		if(!_isLaunched){
			pos = _initialPosition;
		}
		else
		{
			//if still on trajectory
			if(_t < 1)
			{
				//trajectory point equation. 
				//  (1 - t)^2P0 + 2t(1-t)P1 + t^2P2 
				currentPosition[0] = (float)(Math.pow(1 - _t, 2) * _initialPosition[0] + (2 * (1 - _t) * _t ) * _p1[0] + (  _t * _t * _destination[0]));
				currentPosition[1] = (float)(Math.pow(1 - _t, 2) * _initialPosition[1] + (2 * (1 - _t) * _t ) * _p1[1] + (  _t * _t * _destination[1]));
				currentPosition[2] = (float)(Math.pow(1 - _t, 2) * _initialPosition[2] + (2 * (1 - _t) * _t ) * _p1[2] + (  _t * _t * _destination[2]));
				currentPosition[3] = 0;
	
				long currentTime = SystemClock.uptimeMillis();
				// lastUpdateTime starts at 0, so the first call only records the clock, and _t
				// stays 0 until a later call.
				if (lastUpdateTime == 0) { lastUpdateTime = currentTime; }
				
				//only advance when time has passed since the last update
				long timeDiff = currentTime - lastUpdateTime;
				if(timeDiff > 0)
				{
					// _flightDuration is in milliseconds of uptime: with 2000 and 500 ms between
					// calls, _t grows by 0.25. The returned point was computed before this step,
					// so it lags by one step.
					_t += (currentTime - lastUpdateTime)/_flightDuration;
					lastUpdateTime = currentTime;
				}	
			}
			//else put it at destination point
			else
			{
				currentPosition = _destination;
				_completedTrajectory = true;
			}
		
			pos = currentPosition;			
		}
		return pos;
	}
	public abstract float[] draw(float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] parentMatrix);	
	
	
	public void launch()	{ _isLaunched = true; }
	
	
}
