/*
 * Shared base for OpenGL ES 2.0 drawables. The constructor looks up, once and by name, the uniform
 * and attribute locations subclasses use in the given shader program, and it also holds a Mesh and
 * scratch matrices. Subclasses feed vertex data in one of two ways. setVBOs binds position, normal
 * and texture-coordinate buffer objects from the mesh, while setBuffers points the position,
 * color, normal and texture attributes at the mesh's client-side float buffers. Every GL call here
 * needs the program's GL context current on the calling thread.
 */
package ralnelia.debris.es2;

import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import ralnelia.debris.meshBlender.Mesh;

public abstract class DebrisDrawableBase
{
	protected Mesh _mesh;
	/**
	 * Components per vertex are 3 for position, 4 for RGBA color, 3 for normal and 2 for texture
	 * coordinates; these must match how the mesh packs its buffers.
	 */
	protected final int _positionDataSize = 3;
    protected final int _colorDataSize = 4;            
    protected final int _normalDataSize = 3;
    protected final int _textureCoordinateDataSize = 2;

    protected int _mvpMatrixHandle;
    protected int _mvMatrixHandle ;
    protected int _mMatrixHandle;
    protected int _objectToPaintHandle;
    protected int _uRandomFactorHandle;
    protected int _uIterationHandle;
    protected int _uIsTerrain;
    
    protected int _positionHandle;
    protected int _colorHandle;
    protected int _normalHandle;
    protected int _textureCoordinateHandle;
    protected int _texture1UniformHandle;
    protected int _texture2UniformHandle;
    protected int _texture3UniformHandle;
    
    protected float[] _size;
    protected int _programHandle;
    
    protected float[] _mvpMatrix = new float[16];
    protected float[] _mvMatrix = new float[16];
    
    // Axis directions X, Y, Z.
    protected float[] _xAxys = { 1f, 0f, 0f, 0f };
    /**
     * The fourth component is 0, so multiplying by a 4x4 matrix rotates these directions but never
     * translates them.
     */
    protected float[] _yAxys = { 0f, 1f, 0f, 0f };
    protected float[] _zAxys = { 0f, 0f, 1f, 0f };
    public boolean isDrawable = true;
    public boolean isTouched = false;
    public boolean attachedWhooshSound;
    
    /**
     * Set to identity in the constructor.
     */
    protected float[] _m = new float[16];
    MediaPlayer mediaPlayer = null;
    protected Random _random = new Random();
    
	public DebrisDrawableBase(int inProgramHandle) {

		Matrix.setIdentityM(_m, 0);
				
		// Set program handle for this drawable
		_programHandle = inProgramHandle;
				
		// Names must match the shader source exactly; a name the program lacks, or one the
		// compiler drops, gives -1.
		_mvpMatrixHandle = GLES20.glGetUniformLocation(inProgramHandle, "u_MVPMatrix");
		_mvMatrixHandle = GLES20.glGetUniformLocation(inProgramHandle, "u_MVMatrix");
		_mMatrixHandle = GLES20.glGetUniformLocation(inProgramHandle, "u_MMatrix");
		_objectToPaintHandle = GLES20.glGetUniformLocation(inProgramHandle, "objectToPaint");
		_uRandomFactorHandle = GLES20.glGetUniformLocation(inProgramHandle, "uRandomFactor");
		_uIterationHandle = GLES20.glGetUniformLocation(inProgramHandle, "uIteration");
		_uIsTerrain = GLES20.glGetUniformLocation(inProgramHandle, "uIsTerrain");
		
		_positionHandle = GLES20.glGetAttribLocation(inProgramHandle, "a_Position");
		_colorHandle = GLES20.glGetAttribLocation(inProgramHandle, "a_Color");
		_normalHandle = GLES20.glGetAttribLocation(inProgramHandle, "a_Normal");
		_textureCoordinateHandle = GLES20.glGetAttribLocation(inProgramHandle, "a_TexCoordinate"); 
		_texture1UniformHandle = GLES20.glGetUniformLocation(inProgramHandle, "u_Texture1");
		_texture2UniformHandle = GLES20.glGetUniformLocation(inProgramHandle, "u_Texture2");
		_texture3UniformHandle = GLES20.glGetUniformLocation(inProgramHandle, "u_Texture3");
		}
	
	public Mesh getMesh()
	{
		return _mesh;
	}
	
	public void setMesh(Mesh inMesh)
	{
		_mesh = inMesh;		
	}
	
	public void Touched(boolean isTouch)
	{
		isTouched = isTouch;
	}
	
	public float[] getSize()
	{
		return _size;
	}
	
	public void setVBOs()
	{
		setVBOs(_mesh);
	}
	
	public void setVBOs(Mesh inMesh)
	{
		// Buffer objects are created once per Mesh and the flag lives on the mesh, so drawables
		// sharing a mesh reuse the same buffers.
		if (!inMesh.vboCreated)
			inMesh.createVBOs();
	    // Bind Attributes
       
        // Pass in the position information
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, inMesh._vertexVBO[0]);
        GLES20.glEnableVertexAttribArray(_positionHandle);
        // glVertexAttribPointer records the buffer bound at call time, so unbinding afterwards
        // keeps the attribute pointing at that buffer. Stride 0 and offset 0 mean tightly packed
        // data read from the buffer's start.
        GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
        		0, 0);         
                
     // Unbind buffer to a safe space
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Pass in the normal information
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, inMesh._normalVBO[0]);
        GLES20.glEnableVertexAttribArray(_normalHandle);
        GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT, false,
        		0, 0);     
     // Unbind buffer to a safe space
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

   // Pass in the texture information
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, inMesh._textureVBO[0]);
        GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);
        GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize, GLES20.GL_FLOAT, false,
        		0, 0);  
     // Unbind buffer to a safe space
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}
	
	/**
	 * Passes Java buffers as client-side arrays. This expects no GL_ARRAY_BUFFER to be bound when
	 * it is called; setVBOs unbinds at its end.
	 */
	public void setBuffers()
	{
        // Pass in the position information
        GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false,
        		0, _mesh._vertexBuffer);         
        GLES20.glEnableVertexAttribArray(_positionHandle);
 
        // Pass in the color information
        GLES20.glVertexAttribPointer(_colorHandle, _colorDataSize, GLES20.GL_FLOAT, false,
        		0, _mesh._colorBuffer);        
        GLES20.glEnableVertexAttribArray(_colorHandle);
        
        // Pass in the normal information
        GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT, false,
        		0, _mesh._normalBuffer);        
        GLES20.glEnableVertexAttribArray(_normalHandle);      

        // Pass in the texture information
        GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize, GLES20.GL_FLOAT, false,
        		0, _mesh._textureBuffer);        
        GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);    
        
	}
	
	protected FloatBuffer makeFloatBuffer(float[] arr) {
		// Uses four bytes per float in a direct buffer with native byte order, as GL reads it; for
		// example, 12 floats take 48 bytes. The position is reset to 0 after the put so that
		// readers start at the first float.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
}
