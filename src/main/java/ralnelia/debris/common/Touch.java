package ralnelia.debris.common;

import android.graphics.Point;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Touch {
	public boolean newTouch;
	public Point screenXY;
	public float[] pickingRay = new float[4];
	public float[] hitCoordinates = new float[4];
	
	/**
	   * Converts a float array into a FloatBuffer.
	   * 
	   * @param array - The float array.
	   * @return FloatBuffer.
	   */
	  public static FloatBuffer makeFloatBuffer(float[] array)
	  {
	    ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 4);
	    bb.order(ByteOrder.nativeOrder()); 
	    FloatBuffer fb = bb.asFloatBuffer();
	    fb.put(array);
	    ((Buffer) fb).position(0);
	    return fb;
	  }

}
