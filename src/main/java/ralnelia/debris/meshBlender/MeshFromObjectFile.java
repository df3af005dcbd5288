/*
 * Loads mesh data through ObjBinaryLoader, turns its vertex, normal and texture-coordinate arrays
 * (plus the inherited colors) into float buffers, and draws them as a triangle list or as a
 * wireframe line strip.
 */
package ralnelia.debris.meshBlender;

import android.content.Context;
import android.opengl.GLES20;

import ralnelia.debris.es2.obj.ObjBinaryLoader;

public class MeshFromObjectFile extends Mesh {

	protected ObjBinaryLoader _obj;
	
	public MeshFromObjectFile(Context context, String file, float collisionFactor) {
		this.name = file;
		_obj = new ObjBinaryLoader(context);
		_obj.load(file);
		
		_collisionFactor = collisionFactor;

		_vertexBuffer = makeFloatBuffer(_obj.vertices);
		_normalBuffer = makeFloatBuffer(_obj.normal);
		_colorBuffer = makeFloatBuffer(colors);
		_textureBuffer = makeFloatBuffer(_obj.tx);
	}
	
	@Override
	public void draw() {
		// Each vertex takes three floats, so a 36-float buffer draws 12 vertices, or 4 triangles,
		// using whatever attribute pointers are currently bound.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, _vertexBuffer.capacity() / 3);
	}
	
	@Override
	public void drawWireFrame() {
		GLES20.glLineWidth(2);
		GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, _vertexBuffer.capacity() / 3);
	}
}
