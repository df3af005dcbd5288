package ralnelia.debris.path;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParallelPathCollectionTest {

	@Test
	public void ringsRunFromPoleToPoleOnce() {
		// Four rings of latitude on the sphere of radius 40 stand at heights 40cos(iπ/4).
		ParallelPathCollection rings = new ParallelPathCollection(0, 8, new float[] { 0, 0, 0, 0 }, 4, 0);
		for (int i = 0; i < 4; i++)
			assertEquals(40 * Math.cos(i * Math.PI / 4), rings.getPath(i).getNodeAt(0).position[1], 1e-3);
	}
}
