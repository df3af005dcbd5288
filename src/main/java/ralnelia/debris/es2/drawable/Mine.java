/*
 * Draws a mine that spins about its own inner axis and shrinks as it nears a given radius. draw
 * returns early for touched mines before it changes any matrix. Otherwise it places, scales and
 * rotates the model matrix, uploads the matrices and picks opaque or alpha-blended state from the
 * transparent flag. Both paths return a DrawState with a copy of the position.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.meshBlender.Mesh;

public class Mine extends Object3D {
    /**
     * When set, each draw picks shader mode 0 or 1 at random, so the mine flickers between them
     * from frame to frame.
     */
    protected boolean _alternateShaders;
    private boolean transparent;
    private float radius;

    public Mine(int id, int texture, float[] size, Mesh mesh,
                boolean transparent, float radius) {
        super(id, texture, size, mesh);
        this.transparent = transparent;
        this.radius = radius;
    }

    public void setAlternateShaders(boolean alternateShaders) {
        _alternateShaders = alternateShaders;
    }

    @Override
    public DrawState draw(RenderTheme theme, float[] m, float[] v, float[] p, float[] transform,
            float[] renderWorldMatrix, float[] position, float[] planePosition, float angle) {
        float pos[] = new float[4];
        float[] m2 = new float[16];
        System.arraycopy(position, 0, pos, 0, 4);

        // A touched mine skips placement and drawing and leaves m unchanged, but still reports its
        // position and size.
        if (isTouched) {
            DrawState drawState = new DrawState();
            drawState.position = pos;
            drawState.destination = null;
            drawState.size = _size;
            drawState.drawable = this;
            return drawState;
        }

        Matrix.translateM(m, 0, pos[0], pos[1], pos[2]);
        Matrix.multiplyMM(m2, 0, renderWorldMatrix, 0, m, 0);
        System.arraycopy(m2, 0, m, 0, 16);
        if (isDrawable) {
            // Shrinks with distance from the origin: radius 100 and a position length of 75 give
            // sqrt(0.25) = 0.5, so a size of 2 becomes 1.5. The added 0.5 keeps a minimum size,
            // and a length above radius gives NaN.
            float scaleFactor = (float) Math.sqrt((radius - Vector3.length(position)) / radius);
            Matrix.scaleM(m, 0, _size[0] * scaleFactor + 0.5f, _size[1] * scaleFactor + 0.5f, _size[2] * scaleFactor + 0.5f);

            // 0.18 degrees per millisecond over 2000 ms, one full turn every two seconds, added to
            // the starting angle.
            float time = 0.18f * ((int) SystemClock.uptimeMillis() % 2000L);
            Matrix.rotateM(m, 0, _startingRotationAngle + time,
                    _innerAxys[0], _innerAxys[1], _innerAxys[2]);

            Matrix.multiplyMM(_mvMatrix, 0, v, 0, m, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);
            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            GLES20.glUniform1i(_texture1UniformHandle, 0);

            // Transparent mines use standard alpha blending and draw both faces; opaque ones cull
            // back faces without blending.
            if (transparent) {
                GLES20.glDisable(GLES20.GL_CULL_FACE);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            } else {
                GLES20.glEnable(GLES20.GL_CULL_FACE);
                GLES20.glCullFace(GLES20.GL_BACK);
                GLES20.glDisable(GLES20.GL_BLEND);
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

            GLES20.glUniform1i(_objectToPaintHandle, _alternateShaders ? _random.nextInt(2) : 0);
            _mesh.draw();
        }
        DrawState drawState = new DrawState();

        drawState.position = pos;
        drawState.destination = null;
        drawState.size = _size;
        drawState.drawable = this;
        return drawState;
    }
}
