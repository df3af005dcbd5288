/*
 * GL surface that requests an OpenGL ES 2.0 context and installs a DebrisRenderer. It forwards
 * pause and continue to that renderer and posts game events to the UI handler as Messages.
 */
package ralnelia.debris.es2;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class DebrisGLSurfaceView extends GLSurfaceView
{
	
	public Handler _uiHandler;
	public Activity _activity;
  public DebrisGLSurfaceView(Activity inActivity, Handler uiHandler,  Context context, boolean isDebugMode, boolean isFastSpin)
  {
    super(context);

    _uiHandler = uiHandler;
    _activity = inActivity;
    // The context version and config chooser must be set before setRenderer, and GLSurfaceView
    // accepts setRenderer only once.
    setEGLContextClientVersion(2);
    
 // Set the display mode.
	    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
	    
	    renderer = new DebrisRenderer(this, context, isFastSpin, isDebugMode);

    // Set the Renderer for drawing on the GLSurfaceView
    setRenderer(renderer);
    
    setRenderMode(RENDERMODE_CONTINUOUSLY);
  }
  
  @Override
	public void onPause() {
  	setRenderMode(RENDERMODE_WHEN_DIRTY);
		super.onPause();
	}

	@Override
	public void onResume() {
		setRenderMode(RENDERMODE_CONTINUOUSLY);
		super.onResume();
	}

	public DebrisRenderer getRenderer() {
		return renderer;
	}
	
  public boolean Pause()
  {
	  return renderer.Pause();
  }
  
  public void Continue()
  {
	  renderer.Continue();
  }

  private DebrisRenderer renderer;
  
  public void GameWon()
  {
	  // Message code 4 tells the UI handler that the game was won
	  Message msg = new Message();
	    msg.what = 4;
	    _uiHandler.sendMessage(msg);
  }
  
  public void reportEvent(int inEventId, Object inObject)
  {
	  Log.d("reportEvent", String.valueOf(inEventId));
	  Message msg = new Message();
	    // The event id becomes Message.what and the payload becomes Message.obj, and the handler
	    // receives the message on its own thread. For example, GameWon sends what = 4 with no
	    // payload.
	    msg.what = inEventId;
	    msg.obj = inObject;
	    _uiHandler.sendMessage(msg);
  }
}
