/*
 * Draws a small billboarded quad at every node of every path in a PathCollection. The constructor
 * creates one QuadDrawable per node, but draw only borrows the first one's mesh. It binds that
 * mesh's position, color, normal and texture buffers once, then for each node builds its own model
 * matrix and issues the mesh's draw call. Texture unit 0 holds _texture, and back-face culling and
 * alpha blending are turned on for the whole pass.
 */
package ralnelia.debris.path;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.QuadDrawable;
import ralnelia.debris.es2.drawable.QuadDrawable.Orientation;
import ralnelia.debris.meshBlender.Mesh;

public class NodesCollection extends RalneliaDrawableStatic {

	protected PathCollection _paths;
	protected List<RalneliaDrawableStatic> _nodes = new ArrayList<RalneliaDrawableStatic>();
	protected int _texture;
	
	public NodesCollection(int id, PathCollection paths, int texture) {
		super(id);
		_texture = texture;
		_paths = paths;
		
		for(Path path : _paths.getPaths())
			for(PathNode n : path.getNodes())
				_nodes.add(new QuadDrawable(id, texture, new float[]{0.1f, 0.1f, 0.1f}, n.position, Orientation.Vertical, true));
	}
	
	public List<RalneliaDrawableStatic> getNodes() { return _nodes; }

	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] lightPosInEyeSpace, float[] parentMatrix, float[] position, float[] movementVector, float elapsedTime) {
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		
		//turn on blending
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		//set up textures
		
		//set active texture unit to unit 0
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

		GLES20.glUniform1i(_objectToPaintHandle, 0);
		
		// get(0) throws IndexOutOfBoundsException if the paths contain no nodes; this one mesh's
		// buffers serve every node drawn below.
		Mesh m = _nodes.get(0).getMesh();

		// bind Vertex Attribute Pointers
		
		// Pass in the position information
		GLES20.glVertexAttribPointer(_positionHandle, 3, GLES20.GL_FLOAT, false, 0, m._vertexBuffer);
		GLES20.glEnableVertexAttribArray(_positionHandle);
		
		//Pass in the color information
		GLES20.glVertexAttribPointer(_colorHandle, 4, GLES20.GL_FLOAT, false, 0, m._colorBuffer);
		GLES20.glEnableVertexAttribArray(_colorHandle);
		
		// Pass in the normal information
		GLES20.glVertexAttribPointer(_normalHandle, 3, GLES20.GL_FLOAT, false, 0, m._normalBuffer);
		GLES20.glEnableVertexAttribArray(_normalHandle);
		
		//Pass in the texture information
		GLES20.glVertexAttribPointer(_textureCoordinateHandle, 2, GLES20.GL_FLOAT, false,0, m._textureBuffer);
		GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);

		//draw nodes, each at its place in the collection
		for(Path path : _paths.getPaths())
			for(PathNode n : path.getNodes())
		{
			float[] mMatrixCopy = new float[16];
			// Each node starts from a copy of the caller's modelMatrix, so one node's translations
			// never carry into the next.
			System.arraycopy(modelMatrix, 0, mMatrixCopy, 0, 16);
			Matrix.translateM(mMatrixCopy, 0, position[0],position[1], position[2]);
			Matrix.translateM(mMatrixCopy, 0, n.position[0], n.position[1], n.position[2]);
			float[] scratchMatrix = new float[16];
			// The parent transform multiplies from the left, so the collection position and node
			// offset are applied inside the parent's frame.
			Matrix.multiplyMM(scratchMatrix, 0, parentMatrix, 0, mMatrixCopy, 0);
			System.arraycopy(scratchMatrix, 0, mMatrixCopy, 0, 16);
			mMatrixCopy = MatrixUtils.billboard(mMatrixCopy, viewMatrix);
			// Matrix.scaleM post-multiplies, so the 0.05 scale acts on the quad's vertices before
			// the billboard and translations.
			Matrix.scaleM(mMatrixCopy, 0, .05f, .05f, .05f);
			
			// _mvMatrix and _mvpMatrix are overwritten for each node, so they are uploaded before
			// the next iteration replaces them.
			Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, mMatrixCopy, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);			

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrixCopy, 0);
			
			//pass MVP to vertex shader
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
			
			m.draw();
		}
		DrawState ds = new DrawState();
		ds.position = position;
		ds.destination = null;
		return ds;

	}
}
