/*
 * Draws a gate power-up as two meshes that share one world placement: an outer mesh that spins and
 * turns with the observer, and an inner center mesh drawn four times larger with additive
 * blending. draw builds the placed matrix once and keeps an unscaled copy in m2 for the inner
 * pass. Before each mesh draw it uploads the model, model-view and model-view-projection matrices.
 * Every call returns a DrawState that holds a copy of the position and the shared size array.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

/**
 * Gate power up object.
 */
public class GatePowerup extends RalneliaDrawableStatic {
    protected DebrisObserver _observer;
    protected int _texture;
    /**
     * Drawn after the outer mesh in the same call; draw creates its VBOs on first use.
     */
    protected Mesh _centerMesh;
    protected int _centerTexture;

    public GatePowerup(int id, Mesh mesh, int texture, Mesh centerMesh, int centerTexture,
            DebrisObserver observer) {
        super(id);
        _texture = texture;
        _mesh = mesh;
        _observer = observer;
        _centerMesh = centerMesh;
        _centerTexture = centerTexture;
        // Uniform scale of 2 for the outer mesh; the inner mesh uses four times this, so 8.
        _size = new float[] {
                2, 2, 2
        };
    }

    public void setCenterTexture(int texture) {
        _centerTexture = texture;
    }

    @Override
    public DrawState draw(RenderTheme theme, float[] m, float[] v, float[] p, float[] transform,
            float[] renderWorldMatrix, float[] position, float[] planePosition, float angle) {
        float pos[] = new float[4];
        float[] m2 = new float[16];
        // Copying four components means the returned DrawState does not share the caller's
        // position array.
        System.arraycopy(position, 0, pos, 0, 4);

        Matrix.translateM(m, 0, pos[0], pos[1], pos[2]);
        // m2 keeps this placed but unscaled matrix, so the inner pass can start from it after m
        // has been scaled and rotated.
        Matrix.multiplyMM(m2, 0, renderWorldMatrix, 0, m, 0);
        System.arraycopy(m2, 0, m, 0, 16);

        if (isDrawable) {
            Matrix.scaleM(m, 0, _size[0], _size[1], _size[2]);

            // Spins about the axis from the origin to the gate: 0.18 degrees per millisecond over
            // a 2000 ms cycle gives 0 to 359.82 degrees, one turn every two seconds.
            Matrix.rotateM(m, 0, 0.18f * ((int) SystemClock.uptimeMillis() % 2000L), position[0],
                    position[1], position[2]);

            // Turns against the observer: an angle of 0 radians gives -90 degrees, and pi/2 gives
            // -180.
            Matrix.rotateM(m, 0,
                    (float) -(_observer.getCurrentAngleInRadians() * 180.0f / Math.PI + 90),
                    _yAxys[0], _yAxys[1], _yAxys[2]);

            Matrix.multiplyMM(_mvMatrix, 0, v, 0, m, 0);

            Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);

            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            GLES20.glUniform1i(_texture1UniformHandle, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

            setVBOs();

            // The outer mesh is drawn with no face culling, no blending and shader mode 3.
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glUniform1i(_objectToPaintHandle, 3);

            _mesh.draw();

            // Inside
            Matrix.scaleM(m2, 0, _size[0] * 4, _size[1] * 4, _size[2] * 4);

            // Inner pass: m2 carries no spin, so the center mesh only follows the observer angle
            // while the outer mesh spins around it.
            Matrix.rotateM(m2, 0,
                    -(float) (_observer.getCurrentAngleInRadians() * 180.0f / Math.PI + 90),
                    _yAxys[0], _yAxys[1], _yAxys[2]);

            Matrix.multiplyMM(_mvMatrix, 0, v, 0, m2, 0);

            Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m2, 0);

            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);

            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            GLES20.glUniform1i(_texture1UniformHandle, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _centerTexture);

            if (!_centerMesh.vboCreated) {
                _centerMesh.createVBOs();
            }

            // Position, normal and texture coordinate attributes each point at the center mesh's
            // buffers, and the array buffer binding is reset to 0 after each one.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _centerMesh._vertexVBO[0]);
            GLES20.glEnableVertexAttribArray(_positionHandle);
            GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _centerMesh._normalVBO[0]);
            GLES20.glEnableVertexAttribArray(_normalHandle);
            GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _centerMesh._textureVBO[0]);
            GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);
            GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            // Center mesh
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            // Additive GL_ONE, GL_ONE blending with back faces culled and shader mode 0 makes the
            // center glow through the shell.
            GLES20.glCullFace(GLES20.GL_BACK);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            GLES20.glUniform1i(_objectToPaintHandle, 0);

            _centerMesh.draw();
        }
        // Built even when isDrawable is false, so callers still get the position and size.
        DrawState drawState = new DrawState();
        drawState.position = pos;
        drawState.destination = null;
        drawState.size = _size;
        drawState.drawable = this;
        return drawState;
    }

}
