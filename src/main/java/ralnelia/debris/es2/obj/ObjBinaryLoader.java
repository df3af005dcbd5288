package ralnelia.debris.es2.obj;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a mesh from res/raw/&lt;name&gt;.bin, found by name with getIdentifier(name, "raw", package).
 * Layout, all little-endian: an int n (vertex count), then n*3 float positions, n*3 float normals
 * and n*2 float texture coordinates. The vertices form a de-indexed triangle list, three per
 * triangle, counter-clockwise seen from outside.
 */
public class ObjBinaryLoader
{
	public float[] vertices;
	public float[] normal;
	public float[] tx;

	protected Context _context;

	public ObjBinaryLoader(Context context)
	{
		_context = context;
	}

	/**
	 * Fills vertices, normal and tx with new arrays. A missing or unreadable file throws an
	 * unchecked exception.
	 */
	public void load(String name)
	{
		int id = _context.getResources().getIdentifier(name, "raw", _context.getPackageName());
		ByteBuffer data = ByteBuffer.wrap(readAll(_context.getResources().openRawResource(id)));
		data.order(ByteOrder.LITTLE_ENDIAN);

		int count = data.getInt();
		vertices = new float[count * 3];
		normal = new float[count * 3];
		tx = new float[count * 2];
		data.asFloatBuffer().get(vertices);
		data.position(data.position() + vertices.length * 4);
		data.asFloatBuffer().get(normal);
		data.position(data.position() + normal.length * 4);
		data.asFloatBuffer().get(tx);
	}

	private static byte[] readAll(InputStream in)
	{
		try
		{
			try
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int read;
				while ((read = in.read(chunk)) != -1)
					out.write(chunk, 0, read);
				return out.toByteArray();
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
