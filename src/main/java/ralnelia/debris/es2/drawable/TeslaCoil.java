/*
 * Draws a tesla coil mesh with its own texture at a position, spinning it once every two seconds
 * about an axis perpendicular to both the position direction and the y axis. The texture and the
 * teslacoil2 mesh are loaded once in the constructor. Each draw translates the caller's model
 * matrix and premultiplies it by the movement matrix in place. If the coil is drawable, the draw
 * then scales, rotates, uploads the matrices and draws opaquely with back faces culled. The method
 * always returns a DrawState holding a copy of the position.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.R;
import ralnelia.debris.common.TextureHelper;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.MeshFromObjectFile;

public class TeslaCoil extends RalneliaDrawableStatic {
	
	/**
	 * Each component lies in (-1, 1): a nextFloat value in [0, 1) with a random sign.
	 */
	protected float[] _innerAxys;
	 
	protected int _texture;
	
    public TeslaCoil(Context a_context, int a_id) {
        super(a_id);
                 
        _texture = TextureHelper.loadTexture(a_context, R.drawable.tesla_coil);
        
        _mesh = new MeshFromObjectFile(a_context, "teslacoil2", 1f); 
       
        // A uniform size of 2 on every axis.
        _size = new float[] { 2,2,2 };
        
        // random axis with a random sign on each component
        _innerAxys = new float[] { (_random.nextBoolean() ? -1: 1) * _random.nextFloat(), (_random.nextBoolean() ? -1: 1) * _random.nextFloat() ,(_random.nextBoolean() ? -1: 1) * _random.nextFloat() };
    }
                                                        
    @Override
    public DrawState draw(RenderTheme renderTheme, float[] mMatrix, float[] vMatrix,
            					float[] pMatrix, float[] movementMatrix, float[] rotationMatrix,
            					float[] position, float[] rayBackwardPosition, float animationFactor) {
        
        float[] origin = new float[4];
        float[] temp = new float[16];
        
        System.arraycopy(position, 0, origin, 0, 4);
        
     	Matrix.translateM(mMatrix, 0, origin[0], origin[1],origin[2]);
    	Matrix.multiplyMM(temp, 0, movementMatrix, 0, mMatrix, 0);
    	System.arraycopy(temp, 0, mMatrix, 0, 16);
    	
        if ((isDrawable)) 
    	{
            Matrix.scaleM(mMatrix, 0, _size[0],_size[1],_size[2]); 
            
            
            // 0.18 = 360/2000, so the angle sweeps 0 to 360 degrees every two seconds; example:
            // 500 ms into a cycle gives 90 degrees.
            float angle2 = 0.18f * ((int) SystemClock.uptimeMillis() % 2000L);
            
            // The axis is perpendicular to both the direction of origin and _yAxys, so the coil
            // spins around the direction that tilts it toward or away from y.
            float[]  rotationvector2 =  Vector3.cross(Vector3.normalise(origin), _yAxys);
            
            // rotateM comes after scaleM here, so vertices are rotated first and then scaled; with
            // the uniform size of 2 the order makes no difference.
            Matrix.rotateM(mMatrix, 0 , angle2, rotationvector2[0], rotationvector2[1], rotationvector2[2]);
            
            
            Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, mMatrix, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);
                    
            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
                     
            GLES20.glUniform1i(_texture1UniformHandle, 0);
             
            //Now get a texture out of out texture pool
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);   
            
            setVBOs();
            
            // Opaque pass: back faces culled and blending off, which stays set for later draws.
            GLES20.glEnable(GLES20.GL_CULL_FACE); 	
            GLES20.glCullFace(GLES20.GL_BACK); 	
            GLES20.glDisable(GLES20.GL_BLEND);
         
            //Object to paint
            GLES20.glUniform1i(_objectToPaintHandle, 3);
            
            _mesh.draw();
    	}
                 
        
        DrawState returnstate = new DrawState();
        returnstate.position = origin;
        returnstate.destination = null;
        returnstate.size = _size;
        returnstate.drawable = this;
        
        return returnstate;
    }
}
