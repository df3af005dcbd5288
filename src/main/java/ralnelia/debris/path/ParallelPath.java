/*
 * Places nodes on a circle of latitude of a radius-40 sphere, where _angle is the polar angle from
 * +y. The ring sits at height 40cos(angle) with radius 40sin(angle).
 */
package ralnelia.debris.path;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

public class ParallelPath extends Path{

	public ParallelPath(int dimension, float angle, int id, float[] pos, int texture, float lineWidth) {
		super(dimension, angle, id, pos, texture, lineWidth);

		calculateNodes();
	}

	@Override
	public void calculateNodes() {
		//Circle of latitude at _angle - 
		//x = sin(angle)r*cos(t)
		//y = cos(angle)r
		//z = sin(angle)r*sin(t)
		float r = 40;
		// With angle π/2 the ring is the equator at y = 0 with radius 40; with angle 0, every node
		// collapses to (0,40,0).
		for(int i = 0; i <_nodes.length; i++)
		{
			PathNode next = new PathNode();
			
			next.position[0] = (float) (Math.sin(_angle) * r * Math.cos(i * 2 * (Math.PI)/_nodes.length));
			next.position[1] = (float) (Math.cos(_angle) * r);
			next.position[2] = (float) (Math.sin(_angle) * r * Math.sin(i * 2 * (Math.PI)/_nodes.length));
			next.position[3] = 0;
			
			_nodes[i] = next;
		}
	}
	
	@Override
	public DrawState draw(RenderTheme theme, float[] modelMatrix, float[] viewMatrix,
			float[] projectionMatrix, float[] lightPosInEyeSpace, float[] parentMatrix, float[] movementVector, float[] perspectiveVector, float elapsedTime){
		return null;
	}
}
