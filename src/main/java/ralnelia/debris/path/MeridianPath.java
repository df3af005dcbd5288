/*
 * Places nodes on a great circle of radius 40 that passes through the y axis. The circle's plane
 * is turned about y by _angle, and the nodes are evenly spaced in theta starting from the top.
 */
package ralnelia.debris.path;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

public class MeridianPath extends Path{

	public MeridianPath(int dimension, float angle, int id, float[] pos, int texture, float lineWidth) {
		super(dimension, angle, id, pos, texture, lineWidth);
		_angle = angle;
		calculateNodes();
	}

	@Override
	public void calculateNodes() {
		//radius
		float r = 40;
		// With angle 0 and 4 nodes, the positions are (0,40,0), (40,0,0), (0,-40,0) and (-40,0,0);
		// a nonzero angle swings the x part into z.
		for(int i = 0; i <_nodes.length; i++)
		{
			PathNode next = new PathNode();
			
			//x = rsin(theta)cos(angle)
			next.position[0] = (float) (r * Math.sin(i * 2 * (Math.PI)/_nodes.length) * Math.cos(_angle));
			//y = rcos(theta)
			next.position[1] = (float) (r * Math.cos(i * 2 * (Math.PI)/_nodes.length));
			//z = rsin(theta)sin(angle)
			next.position[2] =(float) (  r * Math.sin(i * 2 * (Math.PI)/_nodes.length) * Math.sin(_angle));
			//w = 0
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
