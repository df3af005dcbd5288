/*
 * Builds a UV sphere as flat float arrays of positions, normals, texture coordinates and colours,
 * then passes each array to makeFloatBuffer so the buffers end up in the Mesh base fields. The
 * constructor walks latitude bands from bottom to top. In each band it emits a lower and an upper
 * vertex for every longitude step, which is the pair order a triangle strip expects. draw and
 * drawWireFrame only issue the draw call over vertexCount vertices, so vertex attributes must
 * already be set up from those buffers before either is called.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;

import ralnelia.debris.meshBlender.Mesh;

public class SphereOld extends Mesh
{   
	public static boolean _useMipmapping = false;
	 
	 /**
	  * Four UV corners of a single quad, ordered so that each run of three consecutive corners
	  * forms one of the quad's two strip triangles.
	  */
	 float[] quadTexCoords = { 
             0.f, 1.f,
             1.f, 1.f,
             0.f, 0.f,
             1.f, 0.f
     };
	
	 
    int vertexCount = 0;
    int stacks;
    int slices;
    float initialRadius;
    float radius;
    
    float[] vertices;
    float[] colors;
    float[] normals;
    float[] texCoords;
    
    public SphereOld(int stacks, int slices, float a_radius)
    { 
    	this.stacks = stacks;
        this.slices = slices;
        initialRadius = a_radius;
        // Number of vertices drawn. For stacks 4 and slices 8: (8*2*4)+2 = 66.
        vertexCount = (slices*2*stacks)+2;
        
         
        int i = 0;
        int j = 0;
        
        int c1 = 0;
        int c2 = 0;
        int c3 = 0;
        int tex1 = 0;
        
        radius = a_radius;
        this.stacks = stacks;
        this.slices = slices;

        
        // Each band holds slices vertex pairs plus two extra vertices, so slices*2+2 vertices per
        // band; positions and normals take 3 floats each, UVs 2 and colours 4.
        vertices = new float[((this.slices*2+2)*this.stacks)*3]; //3 for x,y,z
        colors = new float[((this.slices*2+2)*4) * this.stacks];
        normals = new float[((this.slices*2+2)*this.stacks)*3]; //3 for x,y,z
        texCoords = new float[((this.slices*2+2)*this.stacks)*2]; //2 for u v

       
        
        for(i = 0; i < this.stacks; i++)
        {
            // lat0 and lat1 are the lower and upper edges of band i, running from -π/2 at i=0 to
            // +π/2 at i=stacks; with stacks 4, band 0 spans -π/2 to -π/4.
            float lat0 = ((float) (i + 0) * (1.f/this.stacks) - 0.5f) * (float) Math.PI;
            float lat1 = ((float) (i + 1) * (1.f/this.stacks) - 0.5f) * (float) Math.PI;
            for(j = 0; j < this.slices; j++)
            {  
            	 
                // Dividing by slices-1 puts j=slices-1 at 2π, so the last column repeats the first
                // and closes the seam; with slices 8, j steps by 2π/7. Slices must be at least 2,
                // otherwise the divisor is zero.
                float lng = (float) (2 * (float) Math.PI * j * (1.0/(float) (this.slices-1)));
                
                float x = (float) Math.cos(lng);
                float y = (float) Math.sin(lng);
 
                // Spherical to Cartesian with y as the polar axis: at a given latitude the ring
                // radius is cos(lat) and the height is sin(lat), both scaled by radius.
                vertices[c1  + 0] = this.radius * (float) Math.cos(lat0) * x;
                vertices[c1  + 1] = this.radius * (float) Math.sin(lat0);
                vertices[c1  + 2] = this.radius * ((float) Math.cos(lat0) * y);
 
                vertices[c1 + 3] = this.radius * (float) Math.cos(lat1) * x;
                vertices[c1 + 4] = this.radius * (float) Math.sin(lat1);
                vertices[c1 + 5] = this.radius * ((float) Math.cos(lat1) * y);
  
                // Normals point the same way as the positions but leave out the radius, so they
                // stay unit length for any radius.
                normals[c2 + 0] = (float) Math.cos(lat0) * x;
                normals[c2 + 2] = (float) Math.cos(lat0) * y;
                normals[c2 + 1] = (float) Math.sin(lat0);
 
                normals[c2 + 3] = x * (float) Math.cos(lat1) ;
                normals[c2 + 5] = y * (float) Math.cos(lat1) ;
                normals[c2 + 4] = (float) Math.sin(lat1);
                
                // u runs from 0 to 1 across the columns, using the same slices-1 divisor as the
                // longitude, and v is the band's fraction of stacks, so the texture wraps once
                // around the sphere and once from bottom to top.
                float u = j * (1.f/(slices-1));  
                texCoords[tex1 + 0] = u;
                texCoords[tex1 + 1] = (i + 0) * (1.0f/this.stacks) ;
                texCoords[tex1 + 2] = u;
                texCoords[tex1 + 3] = (i + 1) * (1.0f/this.stacks);
                  
                 
                // Every vertex gets opaque white, four RGBA floats per vertex and two vertices per
                // step.
                colors[c3 + 0] = 1f;
                colors[c3 + 1] = 1f;
                colors[c3 + 2] = 1f;

                colors[c3 + 4] = 1f;
                colors[c3 + 5] = 1f;
                colors[c3 + 6] = 1f;
                
                colors[c3 + 3] = 1f;
                colors[c3 + 7] = 1f;
               
                // The cursors advance by one vertex pair: 8 colour floats, 6 position or normal
                // floats and 4 UV floats.
                c3 += 8;
                c1+= 6;
                c2+= 6;
                tex1+=4;
            }
            
            // repeat the last vertex twice to join this strip to the next one
            vertices [c1 + 0] =  vertices [c1 - 3];
            vertices [c1 + 1] =  vertices [c1 - 2];
            vertices [c1 + 2] =  vertices [c1 - 1];
            vertices [c1 + 3] =  vertices [c1 - 3];
            vertices [c1 + 4] =  vertices [c1 - 2];
            vertices [c1 + 5] =  vertices [c1 - 1];

            normals [c2 + 0] =  normals [c2 - 3];
            normals [c2 + 1]  = normals [c2 - 2];
            normals [c2 + 2] =  normals [c2 - 1]; 
            normals [c2 + 3] =  normals [c2 - 3];
            normals [c2 + 4]  = normals [c2 - 2];
            normals [c2 + 5] =  normals [c2 - 1]; 
            
            
            
           texCoords [tex1 + 0] =  texCoords [tex1 - 2];
           texCoords [tex1 + 1]  = texCoords [tex1 - 1];
           texCoords [tex1 + 2] =  texCoords [tex1 - 2];
           texCoords [tex1 + 3]  = texCoords [tex1 - 1]; 
 
        }
         
        _vertexBuffer = makeFloatBuffer(vertices);
        _normalBuffer = makeFloatBuffer(normals);
        _colorBuffer = makeFloatBuffer(colors);
        _textureBuffer = makeFloatBuffer(texCoords);
    }  
    
    @Override
    public void draw()
    {
        // Draws from vertex 0 using whatever attribute arrays are enabled at call time.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
    }
    
    @Override
    public void drawWireFrame()
    {
    	// Draws the same vertex order as one connected line strip, tracing the strip's zig-zag
    	// edges rather than closed triangles.
    	GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, vertexCount);
    } 
  
    
    
}
