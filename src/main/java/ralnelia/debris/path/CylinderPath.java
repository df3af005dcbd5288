/*
 * Places path nodes evenly around a circle of radius _radius in the y-z plane, at the x of the
 * path's position, forming one ring of a cylinder.
 */
package ralnelia.debris.path;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.drawable.DrawState;

public class CylinderPath extends Path{

	protected float _radius;
	
	public CylinderPath(int dimension, int id, float[] pos, int texture, float lineWidth, float radius){
		super(dimension, 0, id, pos, texture, lineWidth);
		_radius = radius;
		
		// The Path constructor already ran calculateNodes before _radius was assigned, so those
		// nodes had radius 0; this second call rebuilds them with the real radius.
		calculateNodes();
	}

	@Override
	public void calculateNodes() {
		// With 4 nodes the angles are 0, π/2, π and 3π/2, giving (y,z) = (r,0), (0,r), (-r,0),
		// (0,-r).
		for(int i = 0; i <_nodes.length; i++)
		{
			PathNode next = new PathNode();
			
			next.position[0] = getPosition()[0];
			//TODO: THIS ONLY WORKS FOR ROTATION ON X-AXIS
			//y = rcos(theta)
			next.position[1] = (float) (_radius * Math.cos(i * 2 * (Math.PI/_nodes.length)));
			
			//z = rsin(theta)
			next.position[2] = (float) (_radius * Math.sin(i * 2 * (Math.PI/_nodes.length)));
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
