package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.FloatBuffer;

import ralnelia.debris.common.Touch;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Drawable that spins about a random axis, shrinks as it nears the centre and sometimes flashes
 * laser lines.
 */
public class Antimatter extends RalneliaDrawableStatic {

	//Atributes
	protected int _texture;
	protected int _laserTexture;
	protected float _radius;
	protected int _rotationDirection;
	protected float _rotationSpeedFactor;
	protected boolean _paintLaser;

	//Rotation axys
	protected float[] rotAxys;

	//Rotation angle
	protected float _angle;

	//Constructor
	public Antimatter(Context context, int id, Mesh mesh, int texture, float[] size, int laserTexture, float radius, boolean paintLaser)
	{
		super(id);
		_texture = texture;
		_mesh = mesh;
		this._size = size;
		this._radius = radius;
		this._paintLaser = paintLaser;

		// The speed factor is 1, 2 or 3, and one full turn takes 1000 ms times that factor. For
		// example, factor 2 gives 90 degrees at 500 ms into the 2000 ms period.
		_rotationSpeedFactor = _random.nextInt(3)+1;
		_rotationDirection = _random.nextBoolean() ? -1 : 1;

		this._laserTexture = laserTexture;

		// Each component lies in [0, 1), so the axis never points into a negative direction, and
		// it is not normalised here.
		rotAxys = new float[]{_random.nextFloat(),_random.nextFloat(),_random.nextFloat()};

	}

	public void setCurrentAngle(float angle){
		_angle = angle;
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
			// A touched object makes no GL calls and only reports where it is.
			DrawState td = new DrawState();
			td.position = positionCopy;		
			td.destination = null;
			td.size = _size;
			td.drawable = this;	

			return td; 
		}

		//Apply world matrix
		//give position to the world
		Matrix.translateM(mMatrix, 0, positionCopy[0], positionCopy[1],positionCopy[2]);
		Matrix.multiplyMM(newModel, 0, worldMatrix, 0, mMatrix, 0);		
		System.arraycopy(newModel,0,mMatrix,0,16);

		//Do current rotation
		float rotationAngle = 360f/(1000f*this._rotationSpeedFactor) * ((int)SystemClock.uptimeMillis()%(1000f*this._rotationSpeedFactor));

		//Don't draw if is not drawable
		if (isDrawable){

			//Set buffers
			setVBOs();

			Matrix.rotateM(mMatrix, 0, rotationAngle * _rotationDirection,rotAxys[0],rotAxys[1],rotAxys[2]);

			float singDistance = Vector3.length(position);

			// position must stay shorter than _radius. With a radius of 10 and a distance
			// of 6, del is sqrt(0.4), about 0.63.
			float del = (float)Math.sqrt((_radius-singDistance)/_radius);

			//make it smaller when close to singularity
			Matrix.scaleM(mMatrix, 0, _size[0]*del,_size[1]*del,_size[2]*del);

			//Apply
			Matrix.multiplyMM(_mvMatrix, 0, vMatrix, 0, mMatrix, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, pMatrix, 0, _mvMatrix, 0);


			//Set matrixes handlers
			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
			GLES20.glUniform1i(_texture1UniformHandle, 0);

			//Texture
			//Set texture
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

			//Set states
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);
			GLES20.glDisable(GLES20.GL_BLEND);	

			// Shader mode 0 or 1 is picked at random on each draw, so the object flickers.
			GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));

			//Draw
			_mesh.draw();

			//Test for laser
			//Draw laser
			if (_paintLaser){

				// The laser appears on about one draw in five.
				if (_random.nextInt(5) == 0) {

					//Texture
					//Set texture
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _laserTexture);

					//Draw line
					float[] vertices = getAxyxVertices();

					if (vertices != null) {

						//Get buffer
						FloatBuffer vertexBuffer = Touch.makeFloatBuffer(vertices);

						GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
								0, vertexBuffer);

						GLES20.glEnableVertexAttribArray(_positionHandle);

						//Paint
						GLES20.glUniform1i(_objectToPaintHandle, 0 + _random.nextInt(3));

						GLES20.glLineWidth(getLaserThickness());

						// 18 floats read as triples give 6 vertices, drawn as 3 line segments.
						GLES20.glDrawArrays(GLES20.GL_LINES, 0, vertices.length / 3);

					}

				}	
			}
		}
		DrawState td = new DrawState();
		td.position = positionCopy;		
		td.destination = null;
		td.size = _size;
		td.drawable = this;	

		return td; 
	}


	protected float[] getAxyxVertices(){
		return new float[]{    
				-0f, 0f, 
				0f, 0f,
				0f, 0f,

				0f, -1000f, 
				0f, 0f,
				1000f, 0f,      
				
				0f, 0f, 
				-0f, 0f,
				0f, 0f
		};
	}

	protected float getLaserThickness(){
		return 4f;
	}

}
