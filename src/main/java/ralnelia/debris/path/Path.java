package ralnelia.debris.path;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

/**
 * Subclasses fill _nodes in calculateNodes. The base constructor calls it before subclass fields
 * are assigned, so those fields still hold their defaults there.
 */
public abstract class Path extends RalneliaDrawableStatic{

	protected boolean _openPath = false;
	protected PathNode[] _nodes;
	protected float[] _position;
	protected float _angle;
	protected float _lineWidth;
	protected int _texture;
	protected int _dimension;
	
	public Path(int dimension, float rotation, int id, float[] pos, int texture, float lineWidth)
	{
		super(id);		
		_dimension = dimension;
		// dimension sets the node count. With 0, getPathStartingNode throws
		// ArrayIndexOutOfBoundsException.
		_nodes = new PathNode[_dimension];
		_texture = texture;
		_lineWidth = lineWidth;
		_angle = rotation;
		_position = pos;
		
		calculateNodes();
	}
	
	protected abstract void calculateNodes();
	
	public float getAngle(){ return  _angle; }
	
	//returns the last node of the path
	public PathNode getPathStartingNode()
	{
		return _nodes[_nodes.length - 1];
	}
	public PathNode[] getNodes(){
		return _nodes;
	}
	
	public PathNode getNodeAt(int index){ return _nodes[index]; }
	public int getDimension() { return _dimension; }		
	public float[] getPosition() { return _position; }	
	
	public DrawState draw(float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] lightPosInEyeSpace, float[] parentMatrix, float[] position, float[] movementVector) {
		
		// translate the drawable to the specified position
		float[] scratchMatrix = new float[16];
		// The caller's modelMatrix is changed in place.
		Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
		
		// The parent transform applies after this path's own. multiplyMM needs a result array
		// apart from its inputs, hence scratchMatrix.
		Matrix.multiplyMM(scratchMatrix, 0, parentMatrix, 0, modelMatrix, 0);
		System.arraycopy(scratchMatrix, 0, modelMatrix, 0, 16);
		
		// Compute the MVP matrix.  This
		//  multiplies the view matrix by the model matrix, and then multiplies
		//  the MV matrix by the projection matrix.
		Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		// Projection is applied last: MVP = P * V * M.
		Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0, _mvMatrix, 0);		
		
		//pass the model matrix to the shader
		GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelMatrix, 0);
		
		//pass MVP to vertex shader
		GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

		GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);
		
		//set up textures
		
		//set active texture unit to unit 0
		GLES20.glUniform1i(_objectToPaintHandle, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);
		
		//enable culling
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		//cull back faces
		GLES20.glCullFace(GLES20.GL_BACK);
		//turn on blending
		GLES20.glEnable(GLES20.GL_BLEND);
		// Standard alpha blending: result = src * srcAlpha + dst * (1 - srcAlpha).
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		//set vertexattributepointer
		float[] points = new float[_nodes.length * 3];
		for(int i = 0, pIndex = 0; i < _nodes.length; i++)
		{
			if(_nodes[i] != null)
			{
				points[pIndex++] = _nodes[i].position[0];
				points[pIndex++] = _nodes[i].position[1];
				points[pIndex++] = _nodes[i].position[2];
			}
		}
		
		FloatBuffer vertexBuffer = makeFloatBuffer(points);
		GLES20.glVertexAttribPointer(_positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(_positionHandle);
		GLES20.glLineWidth(_lineWidth);
		
		// _openPath true draws an open strip; false joins the last node back to the first.
		if(_openPath)
			GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, _nodes.length);
		else
			GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, _nodes.length);
		
		DrawState ds = new DrawState();
		ds.position = position;
		ds.destination = null;
		return ds;
	}
}
