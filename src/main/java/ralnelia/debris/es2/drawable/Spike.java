/*
 * Draws one spike at a position on the shared model matrix and turns it so its local y axis points
 * out from the origin through that position. It then gives the spike a fixed random heading and,
 * for two named meshes, a timed spin. The caller's model matrix is changed in place by the
 * translation, movement, rotations and scaling. Each call stores a fresh DrawState in _drawState,
 * which getDrawState returns later. When the spike is touched, hidden or not drawable, nothing is
 * drawn but a DrawState is still stored. Mesh and texture fall back to the constructor's values
 * when the current ones are null or zero.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class Spike extends Object3D {
	
	protected DrawState _drawState;
	protected float _spinningFactor;
	protected int _spinDirection;
	/**
	 * A random fixed heading in [0, 360) degrees, applied about the y axis on every draw.
	 */
	private float spinAngle = _random.nextFloat() * 360;
	public int _meshIndex;
	
	protected boolean _isVisible = true;
	
	protected Mesh _originalMesh;
	protected int _originalTexture;
	
	public boolean Infrustrum;

	private float spacing;
	private boolean spinning;
	
	
    public Spike(int id, int a_texture, float[] a_size, Mesh a_mesh, boolean spin, int meshIndex)
    {
    	super(id,a_texture,a_size,a_mesh); 
    	// A whole multiple, from 0 to 5, of half of a_size[1].
    	spacing  = (_random.nextInt(6) * (a_size[1]/2));
    	spinning = spin;
    	_meshIndex = meshIndex;
    	// _spinningFactor in [0, 1) sets the spin period, and _spinDirection, 0 or 1, sets its
    	// sense; see draw.
    	_spinningFactor = _random.nextFloat();
    	

    	_originalMesh = a_mesh;
    	_originalTexture = a_texture;
    	_spinDirection = _random.nextInt(2);
    }
    
    
    public void setSpinning(boolean flag)
    {
      spinning = flag;
    }
    
    public void setVisible(boolean flag)
    {
    	_isVisible = flag;
    }
    
    public boolean isVisible()
    {
    	return _isVisible;
    }
    
    public DrawState getDrawState()
    {
    	return _drawState;
    }
    
    public int getOriginalTexture()
    {
    	return _originalTexture;
    }
    
	@Override
	public DrawState draw(RenderTheme a_renderTheme, float[] a_mMatrix, float[] a_vMatrix,
             float[] a_pMatrix, float[] a_movementMatrix, float[] a_rotationMatrix, 
             float[] a_rayForwardPosition,float[] a_rayBackwardPosition, float a_animationFactor)
	{
		
	    float[] temp = new float[4];
  	    float[] temp_matrix = new float[16];
  	    // temp keeps the first four floats of the position, so the array must hold at least four.
  	    System.arraycopy(a_rayForwardPosition, 0, temp, 0, 4); 
  	    
  	    float[] positionForComparison = new float[4];
  	    // This is computed before the model matrix is changed below, so the reported position is
  	    // the raw position under the incoming model matrix.
  	    Matrix.multiplyMV(positionForComparison, 0, a_mMatrix, 0, a_rayForwardPosition, 0);
  	    
        if (!(isTouched) && _isVisible)
        {
             
        	float angle;
    	    
        	float dotProduct =  MatrixUtils.dot(Vector3.normalise(a_rayForwardPosition),_yAxys);
    	    // Rounding can push the dot product of two unit vectors just past ±1, where acos would
    	    // return NaN.
    	    dotProduct = Math.max(-1, Math.min(1, dotProduct));
    	    
        	 
        	
        	Matrix.translateM(a_mMatrix, 0, temp[0], temp[1],temp[2]);
      	    // Movement sits on the left of the product, so it acts after the translation; the
      	    // result is copied back into the caller's array.
      	    Matrix.multiplyMM(temp_matrix, 0, a_movementMatrix, 0, a_mMatrix, 0);
      	    System.arraycopy(temp_matrix, 0, a_mMatrix, 0, 16);
      	  
           
      	    if ((isDrawable) && (_isVisible))
        	{
                      
              	    Mesh usingMesh;
              	    
              	    if (_mesh == null) 
              	    {
              	    	usingMesh = _originalMesh;
              	    }
              	    else
              	    {
              	    	usingMesh = _mesh;
              	    }
              	    
              	    int usingTexture = 0;
              	    
              	    if (_texture == 0) 
              	    {
              	    	usingTexture = _originalTexture;
              	    }
              	    else
              	    {
              	    	usingTexture = _texture;
              	    }
            	        	    
            	    setVBOs(usingMesh);
            	      
            	  //Now get a texture out of out texture pool
              	    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                  
            	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usingTexture);   
            	    
            	    
            	    
               	    // The negative angle between the position and the y axis, in degrees; rotating
               	    // by it about position×y carries the mesh's y axis onto the position
               	    // direction. Example: position (1,0,0) gives dot 0, angle -90 and axis
               	    // (0,0,1), which turns y onto +x.
               	    angle = (float) (-Math.acos(dotProduct) * (180 / Math.PI));
            	    
            	    float[] rotationVector =  Vector3.normalise(Vector3.cross( Vector3.normalise(a_rayForwardPosition), _yAxys));
           	 
            	    Matrix.rotateM(a_mMatrix, 0,angle, rotationVector[0], rotationVector[1],rotationVector[2]);
            	    
            	    Matrix.rotateM(a_mMatrix, 0,spinAngle, _yAxys[0], _yAxys[1],_yAxys[2]);
                   
            	   if ((usingMesh.name.equals("column4")) || (usingMesh.name.equals("spikeflake")))
            	   {
            		    
            		    // The period is 1000 to 2000 ms, set by _spinningFactor, and the angle is
            		    // the elapsed fraction of the current period times 360. Example: factor
            		    // 0.5 gives a period of 1500; at uptime 1875 ms the remainder is 375, so
            		    // the angle is 90 degrees.
            		    float spinangle = 360/ (1000 + (1000 * _spinningFactor)) * ((int) SystemClock.uptimeMillis() % (1000 + (1000*_spinningFactor)));
            		    
            		    spinangle *= _spinDirection == 0 ? 1 : -1; //reverse spin for variety
            		    
            		    // This rotation uses the same axis as the fixed-heading rotation above, so
            		    // the two angles add up.
            		    Matrix.rotateM(a_mMatrix, 0,spinAngle + spinangle, _yAxys[0], _yAxys[1],_yAxys[2]); 
            		    
            	   }
            	  
           
            	    
            	    // Scaling is applied to the matrix last, so the mesh is scaled in its own
            	    // frame before the rotations and translation act on it.
            	    Matrix.scaleM(a_mMatrix, 0, _size[0],_size[1],_size[2]); 
            	     
            	     
    	  
            	    Matrix.multiplyMM(_mvMatrix, 0, a_vMatrix, 0, a_mMatrix, 0);
            	    // _mvMatrix becomes V·M and _mvpMatrix becomes P·V·M; both are uploaded next,
            	    // together with the model matrix.
            	    Matrix.multiplyMM(_mvpMatrix, 0, a_pMatrix, 0, _mvMatrix, 0);
                 
            	    GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, a_mMatrix, 0);
              		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
              		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
              	  
              		GLES20.glUniform1i(_objectToPaintHandle, 3);
              		
              		usingMesh.draw();
              		
              		// Program uniforms persist between draws, so this zero stays in effect for
              		// whatever is drawn next.
              		GLES20.glUniform1f(_uIterationHandle, 0f);
              		
              		
        	}
      
            // Both branches build the same record: the position from before the model transform,
            // no destination, the spike's size and the spike itself.
            _drawState = new DrawState();
            _drawState.position = positionForComparison;
            _drawState.destination = null;
            _drawState.size = _size;
            _drawState.drawable = this;
        
        }
        else
        {
        	_drawState = new DrawState();
            _drawState.position = positionForComparison;
            _drawState.destination = null;
            _drawState.size = _size;
            _drawState.drawable = this;
        }
        
        return _drawState;
	 }
}
