package ralnelia.debris.common;

import android.opengl.Matrix;

public class Frustum {
	
	/**
	 * Returns six planes (a, b, c, d) taken from projection × view. The order is right, left,
	 * bottom, top, far, near.
	 */
	public static float[][] getFrustum(float[] view, float[] projection) {
		float[] viewMatrix = new float[16];				
		// Both inputs are copied, so the caller's arrays are never modified.
		System.arraycopy(view, 0, viewMatrix, 0, 16);
				
		float[] projectionMatrix = new float[16];						
		System.arraycopy(projection, 0, projectionMatrix, 0, 16);
		
		float[][] frustum = new float[6][4];
		float clipMatrix[] = new float[16];
		
		// The product must be projection × view in this order, or the planes come out in the
		// wrong space.
		Matrix.multiplyMM(clipMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
				
		// This will extract the RIGHT side of the frustum
		frustum[0][0] = clipMatrix[3] - clipMatrix[0]; 
		frustum[0][1] = clipMatrix[7] - clipMatrix[4];
		frustum[0][2] = clipMatrix[11] - clipMatrix[8];
		frustum[0][3] = clipMatrix[15] - clipMatrix[12];

		// Normalize the result
		float t = (float) Math.sqrt(frustum[0][0] * frustum[0][0] + frustum[0][1] * frustum[0][1] + frustum[0][2] * frustum[0][2]);
		// Once (a, b, c) has unit length, a point's plane value is a signed distance. A
		// zero-length normal yields NaN or infinity.
		frustum[0][0] /= t;
		frustum[0][1] /= t;
		frustum[0][2] /= t;
		frustum[0][3] /= t;

		// This will extract the LEFT side of the frustum
		frustum[1][0] = clipMatrix[3] + clipMatrix[0];
		frustum[1][1] = clipMatrix[7] + clipMatrix[4];
		frustum[1][2] = clipMatrix[11] + clipMatrix[8];
		frustum[1][3] = clipMatrix[15] + clipMatrix[12];

		// Normalize the result
		t = (float) Math.sqrt(frustum[1][0] * frustum[1][0] + frustum[1][1] * frustum[1][1] + frustum[1][2] * frustum[1][2]);
		frustum[1][0] /= t;
		frustum[1][1] /= t;
		frustum[1][2] /= t;
		frustum[1][3] /= t;

		// This will extract the BOTTOM side of the frustum
		frustum[2][0] = clipMatrix[3] + clipMatrix[1];
		frustum[2][1] = clipMatrix[7] + clipMatrix[5];
		frustum[2][2] = clipMatrix[11] + clipMatrix[9];
		frustum[2][3] = clipMatrix[15] + clipMatrix[13];

		// Normalize the result
		t = (float) Math.sqrt(frustum[2][0] * frustum[2][0] + frustum[2][1] * frustum[2][1] + frustum[2][2] * frustum[2][2]);
		frustum[2][0] /= t;
		frustum[2][1] /= t;
		frustum[2][2] /= t;
		frustum[2][3] /= t;

		// This will extract the TOP side of the frustum
		frustum[3][0] = clipMatrix[3] - clipMatrix[1];
		frustum[3][1] = clipMatrix[7] - clipMatrix[5];
		frustum[3][2] = clipMatrix[11] - clipMatrix[9];
		frustum[3][3] = clipMatrix[15] - clipMatrix[13];

		// Normalize the result
		t = (float) Math.sqrt(frustum[3][0] * frustum[3][0] + frustum[3][1] * frustum[3][1] + frustum[3][2] * frustum[3][2]);
		frustum[3][0] /= t;
		frustum[3][1] /= t;
		frustum[3][2] /= t;
		frustum[3][3] /= t;

		// This will extract the FAR side of the frustum
		frustum[4][0] = clipMatrix[3] - clipMatrix[2];
		frustum[4][1] = clipMatrix[7] - clipMatrix[6];
		frustum[4][2] = clipMatrix[11] - clipMatrix[10];
		frustum[4][3] = clipMatrix[15] - clipMatrix[14];

		// Normalize the result
		t = (float) Math.sqrt(frustum[4][0] * frustum[4][0] + frustum[4][1]	* frustum[4][1] + frustum[4][2] * frustum[4][2]);
		frustum[4][0] /= t;
		frustum[4][1] /= t;
		frustum[4][2] /= t;
		frustum[4][3] /= t;

		// This will extract the NEAR side of the frustum
		frustum[5][0] = clipMatrix[3] + clipMatrix[2];
		frustum[5][1] = clipMatrix[7] + clipMatrix[6];
		frustum[5][2] = clipMatrix[11] + clipMatrix[10];
		frustum[5][3] = clipMatrix[15] + clipMatrix[14];

		// Normalize the result
		t = (float) Math.sqrt(frustum[5][0] * frustum[5][0] + frustum[5][1] * frustum[5][1] + frustum[5][2] * frustum[5][2]);
		frustum[5][0] /= t;
		frustum[5][1] /= t;
		frustum[5][2] /= t;
		frustum[5][3] /= t;
		
		return frustum;
	}

	/**
	 * A point counts as inside only if it lies strictly on the positive side of all six planes.
	 * Lying exactly on a plane counts as outside.
	 */
	public static boolean isPointInFrustum(float[][] frustum, final float x, final float y, final float z) {
		for (int i = 0; i < 6; i++) {
			if (frustum[i][0] * x + frustum[i][1] * y  + frustum[i][2] * z + frustum[i][3] <= 0) {
				return false;
			}
		}
		return true;
	}	
}
