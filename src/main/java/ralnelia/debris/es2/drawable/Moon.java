/*
 * Draws a large moon that rises into place over many frames and turns slowly about a fixed axis.
 * Each draw pushes the given position out to length 40000 and replaces its y with a value that
 * climbs by 60 per call. It returns that computed position in the DrawState, and reset restarts
 * the climb.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class Moon extends RalneliaDrawableStatic {
    protected float[] _innerAxys;
    int texture;
    /**
     * Height offset added to -40000; starts at 0 and is advanced by draw.
     */
    protected int _yIncrement;

    public Moon(int id, Mesh mesh, int texture) {
        super(id);
        this.texture = texture;
        _mesh = mesh;
        // Uniform scale of 4000 applied to the mesh.
        _size = new float[] {
                4000, 4000, 4000
        };
        _innerAxys = new float[] {
                (_random.nextBoolean() ? -1 : 1) * _random.nextFloat(),
                (_random.nextBoolean() ? -1 : 1) * _random.nextFloat(),
                (!_random.nextBoolean() ? 1 : -1) * _random.nextFloat()
        };
        _innerAxys = new float[] {
                1, 1, 1
        };
    }

    public void reset() {
        _yIncrement = 0;
    }

    @Override
    public DrawState draw(RenderTheme theme, float[] m, float[] v, float[] p, float[] transform,
            float[] renderWorldMatrix, float[] texturesOffsets, float[] position, float zoomFactor) {
        float pos[] = new float[4];
        float[] m2 = new float[16];
        System.arraycopy(position, 0, pos, 0, 4);
        float[] position2 = Vector3.multiply(Vector3.normalise(pos), 40000.0);
        // The climb stops once the offset passes 40000. It rises by 60 per draw starting at 60 and
        // halts at 40020 after 667 draws, so y goes from -39940 to 20.
        if (_yIncrement <= 40000) {
            _yIncrement += 60;
        }
        position2[1] = -40000 + _yIncrement;
        Matrix.translateM(m, 0, position2[0], position2[1], position2[2]);

        Matrix.multiplyMM(m2, 0, renderWorldMatrix, 0, m, 0);
        System.arraycopy(m2, 0, m, 0, 16);
        if (isDrawable) {
            Matrix.scaleM(m, 0, _size[0], _size[1], _size[2]);
            // 0.018 degrees per millisecond over 20000 ms, one full turn every 20 seconds.
            float time = 0.018f * ((int) SystemClock.uptimeMillis() % 20000L);
            Matrix.rotateM(m, 0, time, _innerAxys[0], _innerAxys[1], _innerAxys[2]);

            Matrix.multiplyMM(_mvMatrix, 0, v, 0, m, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);
            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            GLES20.glUniform1i(_texture1UniformHandle, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

            setVBOs();

            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glCullFace(GLES20.GL_BACK);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glUniform1i(_objectToPaintHandle, 3);

            _mesh.draw();
        }
        DrawState drawState = new DrawState();
        // The returned position is the computed one rather than the caller's, so callers see the
        // moon where it was drawn.
        drawState.position = position2;
        drawState.destination = null;
        drawState.size = _size;
        drawState.drawable = this;
        return drawState;
    }
}
