/*
 * Draws a cylinder mesh loaded from the cylinder2 object file as rolling terrain, turning it about
 * the x axis once every ten seconds. Unlike the positioned drawables it does no translation. It
 * premultiplies the caller's model matrix by the movement matrix in place, rotates, scales
 * uniformly by _size and always draws. The DrawState it returns carries only the caller's position
 * array.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.MeshFromObjectFile;

public class Terrain extends RalneliaDrawableStatic 
{
	protected int _texture;
	protected float _size;
	protected float _speedAngle;
	float offset = 0;
    
    public Terrain(Context a_context, int a_id,float a_size, float[] a_collisionBoundingbox, int a_texture)
    {
        super(a_id);
        _texture = a_texture;
        _size = a_size;
        _mesh = new MeshFromObjectFile(a_context, "cylinder2", 1.f);
    }
	
	 @Override
	 public DrawState draw(RenderTheme a_renderTheme, float[] a_mMatrix, float[] a_vMatrix,
             float[] a_pMatrix, float[] a_movementMatrix, float[] a_rotationMatrix,
             float[] a_rayForwardPosition,float[] a_rayBackwardPosition, float a_animationFactor)
	{
		float[] temp = new float[16];
		 
		Matrix.multiplyMM(temp, 0, a_movementMatrix, 0, a_mMatrix, 0);
  	    System.arraycopy(temp, 0, a_mMatrix, 0, 16);
  	    
  	    
  	    // A ten-second cycle mapped onto 0 to 360 degrees, since 0.036 = 360/10000. Example:
  	    // uptime 12500 ms leaves 2500, giving 90 degrees; the negative sign below sets the roll
  	    // direction.
  	    _speedAngle = (((int) SystemClock.uptimeMillis() % 10000L ) * 0.036f);
  	    Matrix.rotateM(a_mMatrix, 0,-_speedAngle, _xAxys[0], _xAxys[1],_xAxys[2]);
  	    
  	   
		// _size is a single float, so the scale is uniform.
		Matrix.scaleM(a_mMatrix, 0, _size,_size,_size); 
         
        Matrix.multiplyMM(_mvMatrix, 0, a_vMatrix, 0, a_mMatrix, 0);
        Matrix.multiplyMM(_mvpMatrix, 0, a_pMatrix, 0, _mvMatrix, 0);
       
  	    GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, a_mMatrix, 0);
  		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
  		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
  	  
  		GLES20.glUniform1i(_texture1UniformHandle, 0);	
  		
  		
		setVBOs();
		
		
		// Back faces are culled but blending stays on, so the texture's alpha still mixes with
		// whatever lies behind.
		GLES20.glEnable(GLES20.GL_CULL_FACE); 	
		GLES20.glCullFace(GLES20.GL_BACK); 	
  		GLES20.glEnable(GLES20.GL_BLEND);
  		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
  	    
      
        //Now get a texture out of out texture pool
  		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
          
  		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);   
  		
  		GLES20.glUniform1i(_objectToPaintHandle, 0);
  		
  		 
  		 _mesh.draw();
        
        DrawState returnstate = new DrawState();
        // The caller's array itself is stored, not a copy, so later changes to it show in this
        // state; size and drawable are left unset.
        returnstate.position = a_rayForwardPosition;
        returnstate.destination = null;
        
        
        return returnstate;

	}
    
  
	
}
