/*
 * Callback interface for joystick events: movement with pan, tilt and z values, press, and
 * release.
 */
package ralnelia.debris.common;

public interface JoystickMovedListener {  
	public void OnMoved(int pan, int tilt, int z);  
	public void OnReleased();  
	public void OnDown();    
}
