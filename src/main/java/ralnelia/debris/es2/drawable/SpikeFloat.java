/*
 * Draws a floating spike at a given position and shrinks it with its distance from the origin,
 * down to zero size at maxLength. A touched spike is skipped entirely and the caller's model
 * matrix is left unchanged. Otherwise that matrix is translated and premultiplied by the movement
 * matrix in place, then scaled and uploaded if the object is drawable. The blended flag chooses
 * between a see-through, double-sided pass and an opaque, back-face-culled one, and that GL state
 * stays in effect for later draws. Every call returns a DrawState holding a copy of the position.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class SpikeFloat extends AxysObject3D {

	private float maxLength;
	private boolean blended;
	
	public SpikeFloat(int id, int a_texture, float[] a_size, Mesh a_mesh, boolean _blended, float maxLength)
    {
    	super(id,a_texture,a_size,a_mesh,a_texture); 
    	blended = _blended;
    	this.maxLength = maxLength;
     }
    
	@Override
	public DrawState draw(RenderTheme a_renderTheme, float[] a_mMatrix, float[] a_vMatrix,
             float[] a_pMatrix, float[] a_movementMatrix, float[] a_rotationMatrix, 
             float[] a_rayForwardPosition,float[] a_rayBackwardPosition, float a_animationFactor)
	{
		
        float[] temp = new float[4];
  	    float[] temp_matrix = new float[16];
  	  
  	    System.arraycopy(a_rayForwardPosition, 0, temp, 0, 4); 
  	   
  	    DrawState returnstate;
  	   
  	    if (isTouched)
    	{
            returnstate = new DrawState();
            returnstate.position = temp;
            returnstate.destination = null;
            returnstate.size = _size;
            returnstate.drawable = this;
          
    	}
    	else
    	{
    		    Matrix.translateM(a_mMatrix, 0, temp[0], temp[1],temp[2]);
      		    Matrix.multiplyMM(temp_matrix, 0, a_movementMatrix, 0, a_mMatrix, 0);
      		    System.arraycopy(temp_matrix, 0, a_mMatrix, 0, 16);
      		    
        		if ((isDrawable))
            	{
        	        // The distance from the origin, as Vector3.length reports it for the raw
        	        // position.
        	        float dist = Vector3.length(a_rayForwardPosition);
        	        
        	        // shrink the spike as it moves away from the centre
        	        float ratio = (float)Math.sqrt(((maxLength - dist) / maxLength));
                
        	        // ratio is 1 at the origin and 0 at maxLength; example: maxLength 10 and
        	        // distance 6 give sqrt(0.4), about 0.63. The distance must stay within
        	        // maxLength, because a negative argument makes sqrt return NaN.
        	        Matrix.scaleM(a_mMatrix, 0,_size[0] * ratio, _size[1] * ratio, _size[2] * ratio); 
        	        
        	    
        	        Matrix.multiplyMM(_mvMatrix, 0, a_vMatrix, 0, a_mMatrix, 0);
        	        Matrix.multiplyMM(_mvpMatrix, 0, a_pMatrix, 0, _mvMatrix, 0);
        	                    
        	        GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, a_mMatrix, 0);
        	  		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
        	  		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
        	  		    
        	  		GLES20.glUniform1i(_texture1UniformHandle, 0);
        	  		    
        	  		
        	  		// Blended pass: culling is off so both faces show, and colour is mixed by
        	  		// source alpha over what is already drawn.
        	  		if (blended)
        	  		{
        	  			GLES20.glDisable(GLES20.GL_CULL_FACE);
                    
        	  			GLES20.glEnable(GLES20.GL_BLEND);
        	  			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
         	    	   
        	  		}
        	  		else 
        	  		{
        	  			// Opaque pass: back faces are culled and blending is off.
        	  			GLES20.glEnable(GLES20.GL_CULL_FACE); 
        	  			GLES20.glCullFace(GLES20.GL_BACK); 
        	  			GLES20.glDisable(GLES20.GL_BLEND);
        	  		}
        	  		
        	        //Now get a texture out of out texture pool
        	  		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                
        	  		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);   
              	    
        	  		//Object to paint
        	  		GLES20.glUniform1i(_objectToPaintHandle, 0);
               
        	  		 // _mesh is drawn directly with no fallback, so it must be non-null here.
        	  		 _mesh.draw();
               
            	}
    	
    	  returnstate = new DrawState();
          returnstate.position = temp;
          returnstate.destination = null;
          returnstate.size = _size;
          returnstate.drawable = this;
    	}
       
        
        return returnstate;
	}
}
