/*
 * Draws a light mesh that spins about the line from the origin to its position. It then always
 * hands off to the inherited drawAxys with an unchanged copy of the incoming matrix. draw first
 * tests whether the light's placed world position lies in the view frustum, and only in that case
 * does it billboard, rotate, apply the world matrix, scale and draw. The texture and paint mode
 * are each picked at random on every frame. Both passes work on copies of the incoming matrix, so
 * the caller's matrix array is left unchanged.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class RunningLight extends AxysObject3D
{
	protected float _startingRotationAngle;
	protected int[] _texture;
	
	public RunningLight(int id, Mesh mesh, int[] textures, float[] offset, int vbo)
	{
		super(id, 0, offset, null, vbo);
		
		_mesh = mesh;
		_texture = textures;
	}

	@Override
	protected float[] getAxisVertices()
	{
		// These are six points, one pair at -1000 and 1000 on each of the X, Y and Z axes.
		return  new float[] { -1000.0f, 0.0f, 0.0f, 1000.0f,  0.0f, 0.0f, 0.0f, -1000.0f, 0.0f, 0.0f, 1000.0f,  0.0f, 0.0f, 0.0f, -1000.0f,  0.0f, 0.0f, 1000.0f };
	}

	@Override
	protected float getLaserThickness()
	{
		return 1.0f;
	}
	
	@Override
	public DrawState draw(RenderTheme theme, float[] matrix, float[] matrixView, float[] matrixProjection, float[] matrixContainer, float[] matrixWorld, float[] position, float[] a, float b)
	{
		DrawState drawState;
		float[] matrixAux;
		float[] matrixTmp;
		float[] currentPosition;
		
		currentPosition = position;
		setVBOs();
		
		matrixAux = new float[16];
		// Working on a copy keeps the translation below out of the caller's matrix.
		System.arraycopy(matrix, 0, matrixAux, 0, 16);

		// Only draw the light itself when it is inside the view frustum
		float[] placedPosition = new float[4];
		float[] worldPosition = new float[4];
		Matrix.multiplyMV(placedPosition, 0, matrix, 0, new float[] { currentPosition[0], currentPosition[1], currentPosition[2], 1f }, 0);
		Matrix.multiplyMV(worldPosition, 0, matrixWorld, 0, placedPosition, 0);
		boolean isDrawable = Frustum.isPointInFrustum(Frustum.getFrustum(matrixView, matrixProjection), worldPosition[0], worldPosition[1], worldPosition[2]);

		// The test uses the position where the light is drawn, after matrix and the world
		// matrix, and this local shadows the field of the same name.
		if(isDrawable) 
		{
			Matrix.translateM(matrixAux, 0, currentPosition[0], currentPosition[1], currentPosition[2]);
			
			float[] billboard = MatrixUtils.billboard(matrixAux, matrixView);
			
			// The spin axis is the unit vector toward the light's position, so the light turns
			// about the line from the origin through itself.
			float[] unit = Vector3.normalise(currentPosition);
		
			// The light makes one turn every 500 ms, so a clock remainder of 250 ms adds 250 ×
			// 0.72 = 180 degrees.
			Matrix.rotateM(billboard, 0, _startingRotationAngle + (((int) SystemClock.uptimeMillis() % 500) * (360.0f / 500.0f)), unit[0], unit[1],unit[2]);
			
			float[] tmpWorld = new float[16];
			// Here the world matrix is applied after billboarding, whereas the other drawables
			// apply it before.
			Matrix.multiplyMM(tmpWorld, 0, matrixWorld, 0, billboard, 0);

			System.arraycopy(tmpWorld, 0, billboard, 0, 16);

			Matrix.scaleM(billboard, 0, _size[0], _size[1], _size[2]);

			Matrix.multiplyMM(_mvMatrix, 0, matrixView, 0, billboard, 0);
			Matrix.multiplyMM(_mvpMatrix, 0, matrixProjection, 0, _mvMatrix, 0);

			GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, billboard, 0);
			GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
			GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

			GLES20.glUniform1i(_texture1UniformHandle, 0);
			
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glCullFace(GLES20.GL_BACK);
			GLES20.glDisable(GLES20.GL_BLEND);			
			
			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture[_random.nextInt(2)]);

			// The paint mode is 0 or 1 at random each frame. The texture index bound just above is
			// picked the same way with nextInt(2), so the textures array needs at least two
			// entries.
			GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
	
			_mesh.draw();
		}
		
		matrixTmp = new float[16];
		// drawAxys receives a fresh copy of the caller's matrix, without the translation applied
		// to matrixAux. It runs whether or not the light was in view.
		System.arraycopy(matrix, 0, matrixTmp, 0, 16);

		drawAxys(theme, matrixTmp, matrixView, matrixProjection, matrixWorld, currentPosition, a);
				
		drawState = new DrawState();
		drawState.position = currentPosition;
		drawState.destination = null;
		drawState.size = _size;
		drawState.drawable = this;
		
		return drawState;
	}	
}
