/*
 * Loads each shipped mesh and checks its buffers: three position floats per vertex forming whole
 * triangles, and one unit normal and two texture floats per vertex. It also checks that the tiling
 * variant scales each texture coordinate by its factor.
 */
package ralnelia.debris.meshBlender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeshFromObjectFileTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyShippedMeshIsATriangleListWithANormalAndTexelPerVertex() {
		for (String name : new String[] { "cylinder2", "teslacoil2", "cube2", "mine", "cube", "starbox" }) {
			Mesh mesh = new MeshFromObjectFile(context, name, 1);
			// For example, 108 position floats make 36 vertices, or 12 triangles.
			int vertices = mesh._vertexBuffer.capacity() / 3;
			assertTrue(name, vertices > 0 && vertices % 3 == 0);
			assertEquals(name, vertices * 3, mesh._normalBuffer.capacity());
			assertEquals(name, vertices * 2, mesh._textureBuffer.capacity());
			// A squared length within 1e-4 of 1 accepts normals that are unit length up to float
			// rounding.
			for (int i = 0; i < mesh._normalBuffer.capacity(); i += 3) {
				float x = mesh._normalBuffer.get(i), y = mesh._normalBuffer.get(i + 1), z = mesh._normalBuffer.get(i + 2);
				assertEquals(name, 1, x * x + y * y + z * z, 1e-4f);
			}
		}
	}

	@Test
	public void tilingScalesOnlyItsOwnTextureCoordinates() {
		Mesh tiled = new MeshFromObjectFileWithTilingTexture(context, "cube", 4, 1);
		Mesh plain = new MeshFromObjectFile(context, "cube", 1);
		float max = 0;
		for (int i = 0; i < plain._textureBuffer.capacity(); i++) {
			assertEquals(plain._textureBuffer.get(i) * 4, tiled._textureBuffer.get(i), 1e-6f);
			max = Math.max(max, plain._textureBuffer.get(i));
		}
		// The plain coordinates peak at 1, so the tiled ones peak at 4.
		assertEquals(1, max, 1e-6f);
	}
}
