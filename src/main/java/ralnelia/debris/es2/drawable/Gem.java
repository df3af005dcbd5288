/*
 * Variant of AxysObject3D that supplies no axis vertices, a laser thickness of 1, additive GL_ONE
 * blending and shader mode 0.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;

import ralnelia.debris.meshBlender.Mesh;

public class Gem extends AxysObject3D {
    public Gem(int id, int texture, float[] innerAxys, Mesh mesh, int laserTexture) {
        super(id, texture, innerAxys, mesh, laserTexture);
    }

    @Override
    protected float[] getAxisVertices() {
        return null;
    }

    @Override
    protected float getLaserThickness() {
        return 1f;
    }

    /**
     * With additive blending, overlapping gem colors add up rather than cover each other.
     */
    @Override
    protected void setBlending() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
    }

    @Override
    protected void setShaderValue() {
        GLES20.glUniform1i(_objectToPaintHandle, 0);
    }
}
