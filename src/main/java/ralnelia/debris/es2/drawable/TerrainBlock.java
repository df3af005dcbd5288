/*
 * Draws one opaque terrain block at a position, scaled by its size. A touched block is skipped and
 * the caller's model matrix is left alone. Otherwise the matrix is translated and premultiplied by
 * the movement matrix in place. If the block is drawable, the matrix is also scaled, combined with
 * view and projection, and uploaded before the mesh is drawn with back-face culling and no
 * blending. Both paths return a DrawState with a copy of the position, no destination, the block's
 * size and the block itself.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class TerrainBlock extends Object3D {
	
    public TerrainBlock(int id, int a_texture, float[] a_size, Mesh a_mesh)
    {
    	super(id,a_texture,a_size,a_mesh); 
    }
    
    @Override
    public DrawState draw(RenderTheme a_renderTheme, float[] a_mMatrix, float[] a_vMatrix,
             float[] a_pMatrix, float[] a_movementMatrix, float[] a_rotationMatrix, 
             float[] a_rayForwardPosition,float[] a_rayBackwardPosition, float a_animationFactor)
	{

	    float[] temp = new float[4];
  	    float[] temp_matrix = new float[16];
  	    // The position must hold at least four floats; only the first three go into the
  	    // translation.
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
      	    // Movement sits on the left of the product, so it acts after the translation.
      	    System.arraycopy(temp_matrix, 0, a_mMatrix, 0, 16);
      	  
             
          if ((isDrawable) )
      	  {
    		  // Scaling is applied to the matrix last, so each vertex is scaled before the
    		  // translation and movement act on it.
    		  Matrix.scaleM(a_mMatrix, 0, _size[0],_size[1],_size[2]);
    		
    		  Matrix.multiplyMM(_mvMatrix, 0, a_vMatrix, 0, a_mMatrix, 0);
	          Matrix.multiplyMM(_mvpMatrix, 0, a_pMatrix, 0, _mvMatrix, 0);
               
         	  GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, a_mMatrix, 0);
         	  GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
         	  GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
             
         	  GLES20.glUniform1i(_texture1UniformHandle, 0);
         	     
    		  GLES20.glEnable(GLES20.GL_CULL_FACE); 	
    		  GLES20.glCullFace(GLES20.GL_BACK); 	
    		  // This draw sets its own cull and blend state, because both persist from whatever
    		  // was drawn before.
    		  GLES20.glDisable(GLES20.GL_BLEND);
  	    
         	     
              //Now get a texture out of out texture pool
    		  GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
             
    	      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);   
         	  
              //Object to paint
              GLES20.glUniform1i(_objectToPaintHandle, 3);
       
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
