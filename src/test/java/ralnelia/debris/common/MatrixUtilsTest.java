/*
 * Checks MatrixUtils.billboard with android.opengl.Matrix. For a translated, rotated model matrix
 * and a look-at view, the view times the billboard has an identity upper-left 3x3. The translation
 * column stays (3, 4, 5, 1), and the model array passed in is left unchanged.
 */
package ralnelia.debris.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixUtilsTest {

	@Test
	public void billboardKeepsThePositionAndCancelsTheViewRotation() {
		float[] model = new float[16];
		Matrix.setIdentityM(model, 0);
		Matrix.translateM(model, 0, 3, 4, 5);
		Matrix.rotateM(model, 0, 30, 0, 0, 1);
		float[] view = new float[16];
		Matrix.setLookAtM(view, 0, 10, 2, 0, 110, -5, 40, 0, 1, 0);
		float[] modelBefore = model.clone();

		float[] billboard = MatrixUtils.billboard(model, view);
		float[] modelView = new float[16];
		Matrix.multiplyMM(modelView, 0, view, 0, billboard, 0);

		// The index is col * 4 + row because the matrices are column-major; an identity rotation
		// part means the view's turn is cancelled.
		for (int col = 0; col < 3; col++)
			for (int row = 0; row < 3; row++)
				assertEquals(col == row ? 1 : 0, modelView[col * 4 + row], 1e-5f);
		assertArrayEquals(new float[] { 3, 4, 5, 1 }, new float[] { billboard[12], billboard[13], billboard[14], billboard[15] }, 1e-6f);
		assertArrayEquals(modelBefore, model, 0);
	}
}
