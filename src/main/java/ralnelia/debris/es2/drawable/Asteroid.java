/*
 * Draws a spinning mesh that shrinks as it nears the origin. draw copies position. A touched
 * object returns a DrawState at once, with mMatrix left untouched. Otherwise draw translates and
 * premultiplies worldMatrix, and when drawable it scales by size × sqrt((radius −
 * distance)/radius) and rotates with time about the inner axis. It then uploads the matrices,
 * picks blending or back-face culling by _transparency and draws the mesh. Both paths return the
 * same kind of DrawState, holding the position copy and _size.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class Asteroid extends AxysObject3D {

	//Atributes
	protected boolean _alternateShaders;
	protected float _radius;
	protected boolean _transparency;

	//Constructor
	public Asteroid(int id, int texture, float[] size, Mesh mesh, boolean transparency, float radius)
	{
		super(id, texture, size, mesh, texture);
		this._radius = radius;
		_transparency = transparency;
	}

	//Methods
	public void setAlternateShaders(boolean alternateShaders){
		_alternateShaders = alternateShaders;
	}

	//Methods
	@Override
	public DrawState draw(RenderTheme theme, float[] mMatrix, float[] vMatrix,float[] pMatrix, float[] auxMatrix, float[] worldMatrix, float[] position,float[] destination, float currentTimeInSeconds) {

		float[] positionCopy = new float[4];
		float[] newModel = new float[16];
		// position must hold at least four floats.
		System.arraycopy(position,0,positionCopy,0,4); //Make copy of position
		//Check if touched to draw differently
		if (isTouched){
			DrawState td = new DrawState();
			td.position = positionCopy;		
			td.destination = null;
			td.size = _size;
			td.drawable = this;	

			return td; 
		}

		//Apply world matrix
		Matrix.translateM(mMatrix, 0, positionCopy[0], positionCopy[1],positionCopy[2]);
		Matrix.multiplyMM(newModel, 0, worldMatrix, 0, mMatrix, 0);		
		System.arraycopy(newModel,0,mMatrix,0,16);

		//Don't draw if is not drawable
		if (isDrawable){

			//Size
			float singDistance = Vector3.length(position);
			// distance must stay within _radius. With a radius of 10 and a distance of 6, del is
			// sqrt(0.4), about 0.63; at the radius it falls to 0.
			float del = (float)Math.sqrt((_radius-singDistance)/_radius);
			//make it smaller when close to singularity
			Matrix.scaleM(mMatrix, 0, _size[0]*del,_size[1]*del,_size[2]*del);

			// Uptime modulo 2000 gives 0 to 1999 ms, and times 0.18 that is 0 to almost 360
			// degrees, one full turn every 2 seconds. For example, 1500 ms gives 270 degrees plus
			// the starting angle.
			float rotAngle = _startingRotationAngle + 0.18f*((int) SystemClock.uptimeMillis() % 2000); 
			Matrix.rotateM(mMatrix, 0, rotAngle,_innerAxys[0],_innerAxys[1],_innerAxys[2]);

			//Apply
			Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, mMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);


			//Set matrixes handlers
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
			GLES20.glUniform1i(_texture1UniformHandle, 0);

			if (_transparency) {
				GLES20.glDisable(GLES20.GL_CULL_FACE);

				//Transparency
				GLES20.glEnable (GLES20.GL_BLEND); 
				GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			} else {
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);

				GLES20.glDisable(GLES20.GL_BLEND);
			}

			//Texture
			//Set texture
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

			// With alternate shaders the mode is chosen at random as 0 or 1 on each frame. For a
			// mesh named "mine3" the iteration counter stored on the Mesh is sent and then
			// increased, so each draw through that Mesh moves it on by one.
			GLES20.glUniform1i(_objectToPaintHandle,_alternateShaders ? _random.nextInt(2) : 0 );
			
			//New particle iteration	
			if (_mesh.name.equals("mine3"))
				GLES20.glUniform1f(_uIterationHandle,(float) _mesh.currentIteration++);

			//Draw
			_mesh.draw();

		}
		DrawState td = new DrawState();
		td.position = positionCopy;		
		td.destination = null;
		td.size = _size;
		td.drawable = this;	

		return td; 
	}

}
