/*
 * Draws a fog or cloud sprite that stays at the observer's eye height and always faces the camera.
 * The anchor's y is replaced by the eye height from the DebrisObserver, then the result is
 * translated and premultiplied by worldMatrix. The matrix is turned into a billboard before
 * scaling, and the sprite is blended additively. No frustum or touch test is made, so every call
 * returns a filled DrawState.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class Fog extends Object3D
{
	protected DebrisObserver _observer;
	protected boolean _alternateShaders;
	
	public Fog(int programHandle, int texture, float[] size,  Mesh mesh, float speed, DebrisObserver observer)
	{
		super(programHandle, texture, size, mesh);
		_observer = observer;
	}

	public void setAlternateShaders(boolean alternate)
	{
		_alternateShaders = alternate;
	}
	
	@Override
	public DrawState draw(RenderTheme requestedTheme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] frustumMatrix, float[] worldMatrix, float[] origin, float[] upVectorFromMap, float interpolatedValue)
	{
		DrawState drawState;
		float[] originCopy = new float[4];
		float[] tempMatrix = new float[16];
		
		//Copy original origin
		System.arraycopy(origin, 0, originCopy, 0, 4);
		
		//Keep the fog at the observer's eye height
		originCopy[1] = _observer.getEyePosition()[1];
		
		// Only y follows the observer; x and z stay those of the anchor, and the returned position
		// carries this adjusted height.
		Matrix.translateM(modelMatrix, 0, originCopy[0], originCopy[1], originCopy[2]);
		
		Matrix.multiplyMM(tempMatrix, 0, worldMatrix, 0, modelMatrix, 0);
		System.arraycopy(tempMatrix, 0, modelMatrix, 0, 16);
		
		//The fog or cloud is active. not "hidden"
		if (isDrawable)
		{
			//Fog does not rotate, but always faces the observer
			modelMatrix = MatrixUtils.billboard(modelMatrix, viewMatrix);
			
			// Scaling comes after the billboard step, so the size applies in the plane that faces
			// the viewer.
			Matrix.scaleM(modelMatrix, 0, _size[0], _size[1], _size[2]);
			Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
			
			Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			GLES20.glUniform1i(_texture1UniformHandle, 0);
			
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);
			
			GLES20.glEnable(GLES20.GL_BLEND);
			// GL_ONE, GL_ONE adds the texture to what is already drawn, so dark texels leave the
			// scene unchanged and the draw order among fog sprites does not matter.
			GLES20.glBlendFunc(GLES20.GL_ONE ,GLES20.GL_ONE);
			
			// Texture handling
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
			// This passes 3 where the other drawables pass 0 to the same uniform.
			GLES20.glUniform1i(_objectToPaintHandle, 3);
			_mesh.draw();
		}

		// The state is returned whether or not isDrawable is set.
		drawState = new DrawState();
		drawState.position = originCopy;
		drawState.destination = null;
		drawState.size = _size;
		drawState.drawable = this;
		
		return drawState;
	}
}
