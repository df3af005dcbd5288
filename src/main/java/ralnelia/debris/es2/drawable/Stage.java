/*
 * Draws a fixed-size textured mesh at a position, using a matrix that MatrixUtils.billboard
 * derives from the model and view matrices in place of the plain model matrix. Before that, the
 * caller's model matrix is still translated and multiplied by the movement matrix in place.
 * Drawing happens with culling off and alpha blending on. The method always returns a DrawState
 * holding a copy of the position.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class Stage extends RalneliaDrawableStatic
{
	int texture;
	
    public Stage(int id, Mesh a_mesh, int a_texture) 
    {
    	super(id);
    	
    	texture = a_texture;
    	_mesh = a_mesh;
    	// The size is fixed at 5 on each axis, whatever the mesh.
    	_size = new float[] {5,5,5};
    }
    
    @Override
    public DrawState draw(RenderTheme a_renderTheme, float[] a_mMatrix, float[] a_vMatrix,
             float[] a_pMatrix, float[] a_movementMatrix, float[] a_rotationMatrix,
             float[] a_rayForwardPosition,float[] a_rayBackwardPosition, float a_animationFactor)
	{

	  
	    float[] temp = new float[4];
  	    float[] temp_matrix = new float[16];
  	    // The position array must hold at least four floats.
  	    System.arraycopy(a_rayForwardPosition, 0, temp, 0, 4); 
  	   
  	  
  	   Matrix.translateM(a_mMatrix, 0, temp[0], temp[1],temp[2]);
  	   Matrix.multiplyMM(temp_matrix, 0, a_movementMatrix, 0, a_mMatrix, 0);
  	   System.arraycopy(temp_matrix, 0, a_mMatrix, 0, 16);
  	  
           
        if ((isDrawable) )
    	{
        	// From here on, the billboard matrix is what gets scaled and what feeds all three
        	// uploaded matrices.
        	float[] billboard = MatrixUtils.billboard(a_mMatrix, a_vMatrix);
        		
        
            Matrix.scaleM(billboard, 0, _size[0],_size[1],_size[2]); 
                        
             
             
            Matrix.multiplyMM(_mvMatrix, 0, a_vMatrix, 0, billboard, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, a_pMatrix, 0, _mvMatrix, 0);
        	
        	
      	    GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, billboard, 0);
      		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
      		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
      	  
      		GLES20.glUniform1i(_texture1UniformHandle, 0);
      		
      		 //Now get a texture out of out texture pool
    	    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
          
    	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);   
      		
      		setVBOs();
      		
      		
    		// Culling is off so both faces of the mesh show, with standard alpha blending; this
    		// state stays set for later draws.
    		GLES20.glDisable(GLES20.GL_CULL_FACE); 	
    		
	  		GLES20.glEnable(GLES20.GL_BLEND);
	  		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      		 
      		GLES20.glUniform1i(_objectToPaintHandle, 3);
      		
      		 _mesh.draw();
        	
    	}
        
        DrawState returnstate = new DrawState();
        returnstate.position = temp;
        
        
        returnstate.destination = null;
        returnstate.size = _size;
        returnstate.drawable = this;
    
        
        return returnstate;
	}
}
