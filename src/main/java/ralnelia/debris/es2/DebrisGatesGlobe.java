/*
 * Draws a set of Gate objects placed at random points on a sphere, all sharing one shader program,
 * mesh and texture, and turns them a little on every draw. The constructor must set the mesh,
 * texture and gate size before loadGates, because each Gate is built from them. draw sets culling
 * and blending once and binds the mesh's client buffers. Then, for each gate, it advances one
 * shared rotation matrix and gives the gate model × translation × rotation along with the gate's
 * own sphere position.
 */
package ralnelia.debris.es2;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Gate;
import ralnelia.debris.meshBlender.Mesh;

public class DebrisGatesGlobe extends DebrisDrawableBase {

	public enum Axis {
		x, y, z
	}

	protected boolean _transparency;
	protected boolean _spinner;
	protected float[][] _positions;
	protected Gate[] _gates;
	float[] rotationMatrix = new float[16];
	private int textureHandle;
	private float gateSize;

	public DebrisGatesGlobe(Context context, int inProgramHandle, Mesh mesh, int textureHandle,
			float radius, int count, boolean isTransparent,
			boolean isSpinner) {
		super(inProgramHandle);
		_mesh = mesh;
		this.textureHandle = textureHandle;
		// Gates scale with the sphere: radius 40 gives a gate size of 1.
		gateSize = radius / 40f;
		_transparency = isTransparent;
		_spinner = isSpinner;
		Matrix.setIdentityM(rotationMatrix, 0);
		_gates = new Gate[count];
		_positions = new float[count][4];
		loadGates(inProgramHandle, count, radius);
	}

	@Override
	public void setMesh(Mesh inMesh)
	{
		// Each gate gets the new mesh as well as the globe, since draw binds the globe's mesh
		// buffers before drawing all of them.
		for (int i = 0; i < _gates.length; i++)
		{
			_gates[i].setMesh(inMesh);
		}
		
		super.setMesh(inMesh);
	}
	
	public void setTexture(int texture) {
		this.textureHandle = texture;
		for (int i = 0; i < _gates.length; i++)
			_gates[i].setTexture(texture);
	}

	public void setTransparency(boolean transparency)
	{
		_transparency = transparency;
	}
	
	protected void loadGates(int inProgramHandle, int count, float radius) {
		// Place the gates at random points on a sphere of the given radius
		for (int i = 0; i < count; i++) {
			double ft = 0, t2 = 0;
			ft = (float) (_random.nextFloat() * Math.PI * 2);
			t2 = (float) (_random.nextFloat() * Math.PI);

			// Uses spherical coordinates, with azimuth ft in [0, 2π) and polar angle t2 in [0, π).
			// For example, ft = 0 and t2 = π/2 give (radius, 0, 0).
			float _x = (float) (radius * Math.cos(ft) * Math.sin(t2));
			float _y = (float) (radius * Math.sin(ft) * Math.sin(t2));
			float _z = (float) (radius * Math.cos(t2));
			_gates[i] = new Gate(_programHandle, textureHandle, new float[]{gateSize, gateSize, gateSize}, _mesh);
			_positions[i] = new float[] { _x, _y, _z, 1f };
		}
	}

	public DrawState draw(
			DebrisRenderer.RenderTheme theme, 
			float[] modelMatrix, 
			float[] viewMatrix, 
			float[] projectionMatrix, 
			float[] auxMatrix,
			float[] worldMatrix,
			float[] translation, 
			float[] movement, 
			float stretch, 
			boolean light,
			float sideLengthPercent) 
	{
		GLES20.glUniform1i(_objectToPaintHandle, 0);
		
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		
		if (_transparency) {
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			GLES20.glDisable(GLES20.GL_BLEND);
		}
		
		 setBuffers();

		// The spin axis is perpendicular to both the movement direction and the Y axis.
		float[] up = Vector3.cross(Vector3.normalise(movement), _yAxys);

		for (int i = 0; i < _gates.length; i++) {
			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);

			float[] _mt = new float[16];
			float[] mt2 = new float[16];
			float[] m3 = new float[16];
			Matrix.setIdentityM(m3, 0);
			Matrix.translateM(m3, 0, translation[0], translation[1],
					translation[2]);

			Matrix.setIdentityM(_mt, 0);

			// Matrix.rotateM takes degrees. The two steps combine to 0.0043° per gate when
			// translation[1] is positive, 0.0057° when it is negative and 0.005° when it is zero.
			Matrix.rotateM(_mt, 0, 0.005f, up[0], up[1], up[2]);
			Matrix.rotateM(_mt, 0, Math.signum(translation[1]) * -0.0007f, up[0], up[1], up[2]);

			// Accumulate the spin into the persistent rotation matrix
			Matrix.multiplyMM(mt2, 0, _mt, 0, rotationMatrix, 0);
			// The shared matrix advances once per gate inside this loop. With 10 gates it turns
			// ten steps per frame, and gate i is drawn i + 1 steps past where the frame began.
			System.arraycopy(mt2, 0, rotationMatrix, 0, 16);

			// Each gate's model matrix is model × translation × accumulated rotation.
			Matrix.multiplyMM(mt2, 0, modelMatrix, 0, m3, 0);
			Matrix.multiplyMM(_mt, 0, mt2, 0, rotationMatrix, 0);

			_gates[i].draw(theme, _mt, viewMatrix, projectionMatrix, auxMatrix, worldMatrix, _positions[i], movement, sideLengthPercent);

		}
		
		// Always returns null, so callers get no DrawState from this drawable.
		return null;
	}
}
