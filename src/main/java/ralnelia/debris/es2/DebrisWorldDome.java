/*
 * Draws a very large textured dome around the scene. draw binds the texture on unit 0, culls front
 * faces so only back faces are drawn, and turns on alpha blending. It then builds the model
 * matrix: translate to position, premultiply by worldMatrix, spin about y with time, tilt by two
 * fixed rotations and scale. Finally it uploads the model, model-view and MVP uniforms and draws
 * the mesh.
 */
package ralnelia.debris.es2;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.Mesh;

public class DebrisWorldDome extends DebrisDrawableBase {

	//Static parameters
	public static float WORLD_COUNTER_ROTATION_FACTOR = .85f;
	
	//Axys
	public enum Axis{
		x,y,z
	}

	protected int _rotationPeriodFactor = 4800;
	
	//Texture
	private int texture;

	//Constructor
	public DebrisWorldDome(int id, float[] size, Mesh mesh, int texture)
	{
		super(id);
		_mesh = mesh;
		this.texture = texture;	
	}

	//Methods
	public void setTexture(int texture) {
		this.texture = texture;
	}

	/**
	 * mMatrix is changed in place and ends up as the full model matrix; the method returns null
	 * instead of a DrawState.
	 */
	public DrawState draw(float[] mMatrix, float[] vMatrix, float[] pMatrix, float[] worldMatrix,float[] position, float[] direction, float currentTimeInSeconds) {

		//Set handlers
		GLES20.glUniform1i(_objectToPaintHandle, 0);
		
		//Set texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

		//Set states
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_FRONT);
		//Transparency
		GLES20.glEnable (GLES20.GL_BLEND); 
		GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		//Set buffers
		setBuffers();
		
		Matrix.translateM(mMatrix, 0, position[0], position[1],position[2]);
		
		float[] newModel = new float[16];
		//Apply world matrix
		Matrix.multiplyMM(newModel, 0, worldMatrix, 0, mMatrix, 0);		
		// worldMatrix is applied after the translation, and the product overwrites the caller's
		// mMatrix.
		System.arraycopy(newModel,0,mMatrix,0,16);

		//Do current rotation
		Matrix.rotateM(mMatrix, 0, (float) (-(WORLD_COUNTER_ROTATION_FACTOR * currentTimeInSeconds) * 180f/Math.PI), 0f, 1f, 0f);
		
		//Big size
	    Matrix.rotateM(mMatrix, 0, 90f, 0f, 0f, 1f);
	    Matrix.rotateM(mMatrix, 0, -70f, 1f, 0f, 0f);
	    // Applied last, this scale acts first on the mesh vertices: x is stretched 10000 times and
	    // y and z 45000 times before the two fixed tilts.
	    Matrix.scaleM(mMatrix, 0, 10000f, 45000f, 45000f);
	    
	    //Apply
	    Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, mMatrix, 0);
	    Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);	
		
		//Set matrixes handlers
		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);		

		//Draw
		_mesh.draw();

		return null;
	}

}
