package ralnelia.debris.path;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import ralnelia.debris.R;
import ralnelia.debris.common.TextureHelper;
import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.meshBlender.Mesh;
import ralnelia.debris.meshBlender.MeshFromObjectFile;
import ralnelia.debris.path.PathNode.NodeType;

import unnamed.PathRow;

/**
 * Draws a fixed path of 24 rows by 5 columns, one mesh per node, with the mesh and texture chosen
 * by node type.
 */
public class Path1 extends DebrisDrawableBase {

	/**
	 * Rows are drawn in list order, and each holds exactly 5 nodes built by createRow.
	 */
	protected List<PathRow> rows = new ArrayList<PathRow>();

	protected int _mineTexture;
	protected int _emptyTexture;
	protected int _starTexture;
	protected int _flagTexture;
	
	protected Mesh _mine;
	protected Mesh _cube;
	
	private float rotationAngle;
	
	protected Mesh _star;

	/**
	 * Initialize the model data.
	 */
	public Path1(Context context, int programHandle, float[] pathPosition) {
		super(programHandle);

		calculateNodes();

		_mineTexture = TextureHelper.loadTexture(context, R.drawable.path_mine);
		_emptyTexture = TextureHelper.loadTexture(context, R.drawable.path_empty);
		_starTexture = TextureHelper.loadTexture(context, R.drawable.path_star);
		_flagTexture = TextureHelper.loadTexture(context, R.drawable.path_flag);
		
		_mine = new MeshFromObjectFile(context, "mine", 1);
		_cube = new MeshFromObjectFile(context, "cube", 1);
		_star = new MeshFromObjectFile(context, "starbox", 1);
	}

	/**
	 * The tables use PathNode.NodeType ordinals: 0 Empty, 1 Flag, 2 Star, 3 Mine. Every row ends
	 * in a Mine. Each call appends, so calling this again duplicates the rows.
	 */
	public void calculateNodes() 
	{
		rows.add(createRow(0, new int[] {0,0,0,0,3}));
		rows.add(createRow(1, new int[] {3,0,2,3,3}));
		rows.add(createRow(2, new int[] {3,0,2,3,3}));
		rows.add(createRow(3, new int[] {3,0,0,3,3}));
		rows.add(createRow(4, new int[] {0,0,0,0,3}));
		rows.add(createRow(5, new int[] {0,0,0,0,3}));
		rows.add(createRow(6, new int[] {0,3,3,2,3}));
		rows.add(createRow(7, new int[] {0,3,3,2,3}));
		rows.add(createRow(8, new int[] {0,3,3,2,3}));
		rows.add(createRow(9, new int[] {0,3,3,3,3}));
		rows.add(createRow(10, new int[] {0,2,0,0,3}));
		rows.add(createRow(11, new int[] {0,2,0,0,3}));
		rows.add(createRow(12, new int[] {3,0,0,3,3}));
		rows.add(createRow(13, new int[] {3,0,2,3,3}));
		rows.add(createRow(14, new int[] {3,3,3,3,3}));
		rows.add(createRow(15, new int[] {3,0,3,3,3}));
		rows.add(createRow(16, new int[] {3,0,2,2,3}));
		rows.add(createRow(17, new int[] {3,3,0,3,3}));
		rows.add(createRow(18, new int[] {3,3,0,2,3}));
		rows.add(createRow(19, new int[] {3,3,3,0,3}));
		rows.add(createRow(20, new int[] {0,2,2,0,3}));
		rows.add(createRow(21, new int[] {0,2,0,0,3}));
		rows.add(createRow(22, new int[] {2,3,3,3,3}));
		rows.add(createRow(23, new int[] {2,3,3,3,3}));
	}

	/**
	 * Columns sit 2 units apart along x, centred on 0, and rows sit 2 units apart along z. For
	 * example, column 0 is at x = 0*2 - 4 = -4, column 4 is at x = 4, and row 3 is at z = 6.
	 * rowContent needs at least 5 entries or the loop throws.
	 */
	private PathRow createRow(float rowPosition, int[] rowContent)
	{
		PathNode[] row = new PathNode[5];

		for (int i = 0; i < row.length; i++)
		{
			PathNode n = new PathNode();
		
			// A value that matches no ordinal leaves position at the zeroed default from PathNode.
			if (rowContent[i] == NodeType.Empty.ordinal())
				n.position = new float[] { (i * 2) - (row.length - 1), 0.0f, rowPosition * 2, 0 };
			else if (rowContent[i] == NodeType.Mine.ordinal())
				n.position = new float[] { (i * 2) - (row.length - 1), 0.0f, rowPosition * 2, 0 };
			else if (rowContent[i] == NodeType.Star.ordinal())
				n.position = new float[] { (i * 2) - (row.length - 1), 0.0f, rowPosition * 2, 0};
			else if (rowContent[i] == NodeType.Flag.ordinal())
				n.position = new float[] { (i * 2) - (row.length - 1), 0.0f, rowPosition * 2, 0};
			
			// Stored as the raw int, so draw compares it against ordinals.
			n.NodeType = rowContent[i];
			
			row[i] = n;
		}
	
		PathRow result = new PathRow(this);
		result.nodes = row;
		
		return result;
	}
	
	public DrawState draw(float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] lightPos, int which) {

		float[] tempModelMatrix = new float[16];
		
		for (PathRow row : rows)
		{
			for (int i = 0; i < row.nodes.length; i++)
			{
				// Reset from modelMatrix for each node, so one node's translate, rotate and scale
				// never carry into the next.
				System.arraycopy(modelMatrix, 0, tempModelMatrix, 0, 16);

				PathNode n = row.nodes[i];
				// Translating first means the later rotate and scale act in the node's local space
				// before it is moved.
				Matrix.translateM(tempModelMatrix, 0, n.position[0], n.position[1], n.position[2]);

				// Cube is the fallback mesh for an unmatched type, drawn with whatever texture is
				// still bound.
				Mesh drawMesh = _cube;
				
				if (row.nodes[i].NodeType == NodeType.Empty.ordinal())
				{
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _emptyTexture);
					// Flattens the cube to 40% of its height.
					Matrix.scaleM(tempModelMatrix, 0, 1.0f, 0.4f, 1.0f);
					drawMesh = _cube;
				}
				else if (row.nodes[i].NodeType == NodeType.Mine.ordinal())
				{
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _mineTexture);
					drawMesh = _mine;
					// The angle runs from 0 to 359.82 degrees, one full turn every 2000 ms; 500 ms
					// into the cycle gives 90 degrees. It comes from the clock rather than
					// per-node state, so mines turn in step.
					rotationAngle = 0.18f * ((int) SystemClock.uptimeMillis() % 2000L);
					Matrix.rotateM(tempModelMatrix, 0, rotationAngle, _yAxys[0], _yAxys[1], _yAxys[2]);
					// Mines are drawn at half size on all three axes.
					Matrix.scaleM(tempModelMatrix, 0, 0.5f, 0.5f, 0.5f);
				}
				else if (row.nodes[i].NodeType == NodeType.Star.ordinal())
				{
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _starTexture);
					drawMesh = _star;
					Matrix.scaleM(tempModelMatrix, 0, 1.0f, 0.4f, 1.0f);
				}
				else if (row.nodes[i].NodeType == NodeType.Flag.ordinal())
				{
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _flagTexture);
					drawMesh = _cube;
				}

				// This multiplies the view matrix by the model matrix, and
				// stores the result in the modelview matrix
				// (which then contains model * view).
				Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0,
						tempModelMatrix, 0);

				// Pass in the model matrix.
				GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false,
						tempModelMatrix, 0);

				// This multiplies the modelview matrix by the projection matrix,
				// and stores the result in the MVP matrix
				// (which now contains model * view * projection).
				Matrix.multiplyMM(_mvpMatrix, 0, projectionMatrix, 0,
						_mvMatrix, 0);

				// Pass in the combined matrix.
				GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false,
						_mvpMatrix, 0);

				// Pass in the modelview matrix.
				GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

				// Culling and blending are switched off for every node, so state left by earlier
				// drawables does not affect the path.
				GLES20.glDisable(GLES20.GL_CULL_FACE);
				GLES20.glDisable(GLES20.GL_BLEND);

				// Tell the texture uniform sampler to use this texture in the
				// shader by binding to texture unit 0.
				GLES20.glUniform1i(_texture1UniformHandle, 0);

				// Set the active texture unit to texture unit 0.
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

				// Pass in the position information
				GLES20.glVertexAttribPointer(_positionHandle, 3, GLES20.GL_FLOAT, false, 0,
						drawMesh._vertexBuffer);
				GLES20.glEnableVertexAttribArray(_positionHandle);
				// Pass in the color information
				GLES20.glVertexAttribPointer(_colorHandle, 4, GLES20.GL_FLOAT, false, 0,
						drawMesh._colorBuffer);
				GLES20.glEnableVertexAttribArray(_colorHandle);
				// Pass in the normal information
				GLES20.glVertexAttribPointer(_normalHandle, 3, GLES20.GL_FLOAT, false, 0,
						drawMesh._normalBuffer);
				GLES20.glEnableVertexAttribArray(_normalHandle);
				// Pass in the texture coordinate information
				GLES20.glVertexAttribPointer(_textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0,
						drawMesh._textureBuffer);
				GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);

				GLES20.glUniform1i(_objectToPaintHandle, 0);

				// One draw call per node, which is 120 for the full grid.
				drawMesh.draw();
			}
		}
		// The path reports no position or destination.
		DrawState ds = new DrawState();
		ds.position = null;
		ds.destination = null;

		return ds;
	}

}
