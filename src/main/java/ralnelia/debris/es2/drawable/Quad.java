package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;

import ralnelia.debris.meshBlender.Mesh;

/**
 * Unit square in the XY plane, from -0.5 to 0.5, facing +Z, drawn as a four-vertex triangle
 * strip in the order bottom-left, bottom-right, top-left, top-right, so both triangles wind
 * counter-clockwise seen from +Z.
 */
public class Quad extends Mesh
{
	public Quad()
	{
		_vertexBuffer = makeFloatBuffer(new float[] {
				-0.5f, -0.5f, 0f,
				0.5f, -0.5f, 0f,
				-0.5f, 0.5f, 0f,
				0.5f, 0.5f, 0f });
		_colorBuffer = makeFloatBuffer(new float[] {
				1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f });
		_normalBuffer = makeFloatBuffer(new float[] {
				0f, 0f, 1f,
				0f, 0f, 1f,
				0f, 0f, 1f,
				0f, 0f, 1f });
		// Image row 0 is at v = 0, so the top corners take v = 0.
		_textureBuffer = makeFloatBuffer(new float[] {
				0f, 1f,
				1f, 1f,
				0f, 0f,
				1f, 0f });
	}

	@Override
	public void draw()
	{
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	public void drawWireFrame()
	{
		GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 4);
	}
}
