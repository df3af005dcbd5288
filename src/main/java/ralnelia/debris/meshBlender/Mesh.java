package ralnelia.debris.meshBlender;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import ralnelia.debris.common.Touch;

/**
 * Vertex data of one shape: client-side buffers of positions (3 floats per vertex), colours (4),
 * normals (3) and texture coordinates (2), and the VBOs made from them on first use.
 */
public abstract class Mesh
{
	public String name;

	/**
	 * Colour a subclass puts in _colorBuffer when its data has none: one opaque white RGBA entry.
	 */
	protected float[] colors = { 1f, 1f, 1f, 1f };

	public float _collisionFactor;

	public FloatBuffer _vertexBuffer;
	public FloatBuffer _colorBuffer;
	public FloatBuffer _normalBuffer;
	public FloatBuffer _textureBuffer;

	public boolean vboCreated;
	public int[] _vertexVBO = new int[1];
	public int[] _normalVBO = new int[1];
	public int[] _textureVBO = new int[1];

	/**
	 * Frame counter a drawable advances and hands to the shader.
	 */
	public int currentIteration;

	/**
	 * Uploads the position, normal and texture buffers into three VBOs. Must run on the GL thread,
	 * and only once the buffers are final: subclasses may still replace them after their
	 * constructor's super call, so this is left to the first draw.
	 */
	public void createVBOs()
	{
		createVBO(_vertexVBO, _vertexBuffer);
		createVBO(_normalVBO, _normalBuffer);
		createVBO(_textureVBO, _textureBuffer);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		vboCreated = true;
	}

	private static void createVBO(int[] vbo, FloatBuffer buffer)
	{
		GLES20.glGenBuffers(1, vbo, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[0]);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES20.GL_STATIC_DRAW);
	}

	/**
	 * Issues the draw call for this mesh's vertices; the caller has bound the attributes.
	 */
	public abstract void draw();

	public abstract void drawWireFrame();

	protected FloatBuffer makeFloatBuffer(float[] arr)
	{
		return Touch.makeFloatBuffer(arr);
	}
}
