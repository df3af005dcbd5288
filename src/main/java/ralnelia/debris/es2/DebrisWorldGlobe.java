/*
 * Draws a textured globe that gains a small tilt on every frame. draw picks shader mode 6 and adds
 * 0.001 to _randomFactor per call. It chooses either blending with no culling or back-face culling
 * with no blending. It then folds a 0.6 degree step about direction × y into the persistent
 * _motionRotationMatrix and applies that stored rotation and a uniform scale after translating to
 * position. The returned DrawState carries the transformed position and the scale; reset clears
 * only the random factor.
 */
package ralnelia.debris.es2;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.Mesh;

public class DebrisWorldGlobe extends DebrisDrawableBase {

	//Axys
	public enum Axis{
		x,y,z
	}

	//Texture
	private int texture;

	// Transparency
	protected boolean _transparency;

	//uRandomFactor 
	protected float _randomFactor;
	/**
	 * When false the shader receives 0, although _randomFactor still grows on every draw.
	 */
	protected boolean _applyRandomFactor;

	//Scale
	private float scale;

	//Motion
	protected float[] _motionRotationMatrix = new float[16];	

	//Constructor
	public DebrisWorldGlobe(int id, float scale, Mesh mesh, int texture, boolean applyRandomFactor, boolean transparency)
	{
		super(id);
		_mesh = mesh;
		this.texture = texture;
		this.scale = scale;
		this._applyRandomFactor = applyRandomFactor;
		_transparency = transparency;

		//Initialize to identity
		Matrix.setIdentityM(_motionRotationMatrix,0);
	}

	//Methods
	public void setTexture(int texture) {
		this.texture = texture;
	}

	public void setTransparency(boolean transparency) {
		this._transparency = transparency;

	}

	public void reset() {
		_randomFactor = 0f;		

	}

	/**
	 * mMatrix is overwritten with the final model matrix. position must hold at least four floats,
	 * because multiplyMV below reads four.
	 */
	public DrawState draw(DebrisRenderer.RenderTheme theme, float[] mMatrix, float[] vMatrix,float[] pMatrix, float[] parentMatrix, float[] position,
			float[] direction, float currentTimeInSeconds, boolean isTouched, float rotationSpeedFactor) {

		//Set handlers
		GLES20.glUniform1i(_objectToPaintHandle, 6);

		//update random factor
		_randomFactor += 0.001f;
		GLES20.glUniform1f(_uRandomFactorHandle, _applyRandomFactor ? _randomFactor : 0f);

		//Texture
		//Set texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

		if (_transparency) {
			//Set states
			GLES20.glDisable(GLES20.GL_CULL_FACE);

			//Transparency
			GLES20.glEnable(GLES20.GL_BLEND); 
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);

			GLES20.glDisable(GLES20.GL_BLEND);
		}
		//Set buffers
		setVBOs();

		// Apply matrix from destination
		// give position to the world
		float[] newModel = new float[16];
		float[] newMotion = new float[16];
		Matrix.translateM(mMatrix, 0, position[0], position[1], position[2]);

		//Calculate rotation axis
		float[] rotationAxis = Vector3.cross(Vector3.normalise(direction), _yAxys);

		//Rotate
		Matrix.setIdentityM(newModel,0);
		// position[1]/|position[1]| is the sign of y: for y = 5 the step is -0.6 degrees, for y =
		// -5 it is +0.6. A y of zero gives 0/0, so y must stay non-zero.
		Matrix.rotateM(newModel, 0, (position[1]/Math.abs(position[1])) * -.6f, rotationAxis[0], rotationAxis[1], rotationAxis[2]);
		
		// The new step is premultiplied onto the stored rotation, so steps add up. With a fixed
		// axis and positive y, 100 frames turn the globe 60 degrees.
		Matrix.multiplyMM(newMotion, 0, newModel, 0, _motionRotationMatrix, 0);		
		System.arraycopy(newMotion,0,_motionRotationMatrix,0,16);
		
		// Putting the motion rotation on the right of the translated matrix spins the globe about
		// its own centre instead of about the origin.
		Matrix.multiplyMM(newModel, 0, mMatrix, 0, _motionRotationMatrix, 0);		
		System.arraycopy(newModel,0,mMatrix,0,16);

		//scale
		Matrix.scaleM(mMatrix, 0, scale, scale, scale);

		//Draw
		//Apply Matrixes
		Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, mMatrix, 0);
		Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);
		// Set matrixes handlers
		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
		
		//Do not paint as terrain
		GLES20.glUniform1f(_uIsTerrain, 0f);

		// Draw
		_mesh.draw();

		//Restore state
		GLES20.glUniform1f(_uIsTerrain, 0f);
		
		// td.position is position run through the final mMatrix, which already holds the
		// translation, rotation and scale built above.
		DrawState td = new DrawState();

		//Calculate world position
		Matrix.multiplyMV(td.position, 0, mMatrix, 0, position, 0);
		
		td.destination = null;
		td.size = new float[] { scale, scale, scale };
		td.drawable = this;
		
		return td;
	}

}
