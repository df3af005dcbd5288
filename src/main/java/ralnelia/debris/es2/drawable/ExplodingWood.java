/*
 * Creates a burst of wood fragments around one point and drives their shared explosion progress.
 * The constructor gives each fragment a destination 15 units from the start and one of the first
 * four textures. draw renders every fragment with the same progress value, then advances that
 * value and reports when the burst has run its course.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;

import ralnelia.debris.es2.DebrisDrawableBase;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Manages the exploding animation of the wood fragments
 */
public class ExplodingWood extends DebrisDrawableBase
{
	protected int[] _fragmentTexture;
	protected ExplodingWoodFragment[] _fragments;
	
	private float explosionProgress = 0f;
	
	public ExplodingWood(Context context, int programHandle, float[] position, Mesh mesh, int[] textures, int fragments)
	{
		super(programHandle);
		_fragmentTexture = textures;
		_fragments = new ExplodingWoodFragment[fragments];
		_mesh = mesh;
		for (int i = 0; i < _fragments.length; i++)
		{
			// Prepare for spherical distribution of vectors
			float theta = (float) (_random.nextFloat() * 2 * Math.PI);
			// These are spherical coordinates of radius 15 around position; any theta and phi pair
			// gives a point on that sphere.
			float phi = (float) (_random.nextFloat() * 2 * Math.PI);

			// Insert values
			float[] vector = new float[3];
			vector[0] = position[0] + (float) (15 * Math.cos(theta) * Math.sin(phi));
			vector[1] = position[1] + (float) (15 * Math.sin(theta) * Math.sin(phi));
			vector[2] = position[2] + (float) (15 * Math.cos(phi));
			// textures must hold at least four entries, because nextInt(4) picks an index from 0
			// to 3.
			_fragments[i] = new ExplodingWoodFragment(context, programHandle,
					textures[_random.nextInt(4)], position, vector, mesh);
		}
	}

	public boolean draw(float[] mMatrix, float[] mvMatrix, float[] mvpMatrix, float[] worldMatrix, float[] upVectorFromMap)
	{
		boolean phaseFinished = false;
		setVBOs();

		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		GLES20.glDisable(GLES20.GL_BLEND);

		for (int i = 0; i < _fragments.length; i++)
		{
			// Each fragment gets a fresh copy of mMatrix because its draw translates and
			// multiplies the matrix in place.
			float[] newMatrix = new float[16];
			System.arraycopy(mMatrix, 0, newMatrix, 0, 16);
			_fragments[i].draw(newMatrix, mvMatrix, mvpMatrix, worldMatrix, explosionProgress, upVectorFromMap);
		}

		// Steps of 0.025 carry the progress from 0 to about 1 in 40 frames, and the frame after
		// that returns true.
		if (explosionProgress < 0.99f)
		{
			explosionProgress += 0.025f;
		}
		else
		{
			phaseFinished = true;
		}

		return phaseFinished;
	}
}
