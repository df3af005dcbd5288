/*
 * Draws a spinning bomb and its glow. draw places the bomb mesh at center inside the parent model
 * transform, can turn it to face the view, and spins it on a random axis at a random speed; on
 * about half the calls it also draws a vertical line through it. draw2 and drawGlow draw the glow
 * mesh with the glow texture and additive blending, and drawAxys draws the line alone. Every
 * drawing method changes the caller's mMatrix in place and overwrites the shared _mvMatrix and
 * _mvpMatrix fields before sending them as uniforms. The 9-argument draw returns null, so drawing
 * happens only through the other methods.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.FloatBuffer;

import ralnelia.debris.common.MatrixUtils;
import ralnelia.debris.common.Touch;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class EnemyBomb2 extends RalneliaDrawableStatic {

    /**
     * Drawn by draw2 and drawGlow, always with _glowTexture.
     */
    protected Mesh _glowMesh;
    /**
     * Read only by draw: when true it uses additive blending with culling off, otherwise back-face
     * culling with blending off.
     */
    protected boolean _transparency;
    /**
     * Read only by draw; draw2 and drawGlow always turn the glow to face the view.
     */
    protected boolean _billboard;
    /**
     * Scales the clock that drives the spin, so each bomb turns at its own rate.
     */
    protected float   _rotationSpeedFactor;
    /**
     * Either -1 or 1; multiplied into the spin angle so bombs turn either way.
     */
    protected int     _rotationDirection;
    protected float   _angle;
    protected int     _texture;
    protected int     _glowTexture;
    protected float   _glowSize;
    /**
     * Spin axis with each component in [0, 1), so it always points into the positive octant;
     * Matrix.rotateM normalises it.
     */
    protected float[] rotAxys;

    public EnemyBomb2(Context context, int programHandle, Mesh mesh, int texture, float[] size, boolean transparency, boolean billboard, Mesh glowMesh, int glowTexture, float glowSize) {
        super(programHandle);
        _texture = texture;
        _mesh = mesh;
        _size = size;
        _transparency = transparency;
        _billboard = billboard;
        // nextFloat()+1 lies in [1, 2) and nextInt(5)+1 in 1..5, so the factor lies in [1, 10);
        // for example 1.5 times 3 gives 4.5.
        _rotationSpeedFactor = _random.nextFloat() + 1;
        _rotationSpeedFactor *= (_random.nextInt(5) + 1);

        _rotationDirection = _random.nextBoolean() ? -1 : 1;

        _glowMesh = glowMesh;
        _glowTexture = glowTexture;
        _glowSize = glowSize;

        rotAxys = new float[] {
            _random.nextFloat(), _random.nextFloat(), _random.nextFloat()
        };
    }

    public void setCurrentAngle(float radians) {
        _angle = radians;
    }

    public DrawState draw(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] mvMatrix, float[] parentModelMatrix, float[] center, float[] planePosition, float size, float cloneSizeFactor) {
        float[] actualPosition = new float[4];
        float[] temp = new float[16];
        float[] mMatrixSafe = new float[16];
        // center must hold at least four floats. The copy keeps the returned position apart from
        // the caller's array.
        System.arraycopy(center, 0, actualPosition, 0, 4);
        System.arraycopy(mMatrix, 0, mMatrixSafe, 0, 16);

        // The translation goes in first and the parent matrix is multiplied on the left, so the
        // result is parent * mMatrix * translate(center). The product goes through temp because
        // multiplyMM must not write into one of its inputs.
        Matrix.translateM(mMatrix, 0, actualPosition[0], actualPosition[1], actualPosition[2]);
        Matrix.multiplyMM(temp, 0, parentModelMatrix, 0, mMatrix, 0);
        System.arraycopy(temp, 0, mMatrix, 0, 16);

        // The period is 2000 ms of the clock sped up by this bomb's own factor, so the angle is
        // 0.18 degrees per sped-up ms; 500 such ms into the period give 90 degrees.
        long time = (long) (SystemClock.uptimeMillis() * (double) _rotationSpeedFactor) % 2000L;
        // At an uptime of 10000 ms and a factor of 2.5 the scaled clock reads 25000, which leaves
        // 1000 after the modulo and gives 180 degrees.
        float angleInDegrees = (360.0f / 2000.0f) * (float)time;

        // When isDrawable is false, nothing is drawn, but mMatrix has still been moved and a
        // DrawState is still returned.
        if (isDrawable) {
            setVBOs();
            // Without billboarding this is the caller's own mMatrix, so the rotation and scale
            // below change that array too.
            float[] billboardMatrix = mMatrix;

            if (_billboard) {
                billboardMatrix = MatrixUtils.billboard(mMatrix, viewMatrix);
            }

            // The rotation comes after the placement, so the bomb turns about its own center
            // rather than the parent origin.
            Matrix.rotateM(billboardMatrix, 0, angleInDegrees * _rotationDirection, rotAxys[0], rotAxys[1], rotAxys[2]);
            // In matrix order the scale comes last, so vertices are scaled before they are
            // rotated. cloneSizeFactor multiplies all three axes the same way.
            Matrix.scaleM(billboardMatrix, 0, _size[0] * cloneSizeFactor, _size[1] * cloneSizeFactor, _size[2] * cloneSizeFactor);
            Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, billboardMatrix, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, projMatrix, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, billboardMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            // Set the active texture unit to texture unit 0.
            GLES20.glUniform1i(_texture1UniformHandle, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

            if (_transparency) {
                GLES20.glDisable(GLES20.GL_CULL_FACE);
                GLES20.glEnable(GLES20.GL_BLEND);
                // With GL_ONE, GL_ONE the colours add up: overlapping parts get brighter and black
                // adds nothing.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            } else {
                GLES20.glEnable(GLES20.GL_CULL_FACE);
                GLES20.glCullFace(GLES20.GL_BACK);
                GLES20.glDisable(GLES20.GL_BLEND);
            }

            // Picks 0 or 1 at random on every call, so the value the shader receives changes from
            // frame to frame.
            GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
            _mesh.draw();

            // The line is drawn on about half of the calls.
            boolean drawAxys = _random.nextBoolean();

            if (drawAxys) {
                // No uniform is changed before the line is drawn, so it is rotated and scaled
                // along with the bomb.
                float[] axys = getAxyxVertices();
                if (axys != null) {
                    FloatBuffer fb = Touch.makeFloatBuffer(axys);
                    GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, fb);
                    GLES20.glEnableVertexAttribArray(_positionHandle);
                    GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(3));
                    GLES20.glLineWidth(getLaserThickness());
                    // 18 floats make 6 vertices, which GL_LINES draws as 3 segments.
                    GLES20.glDrawArrays(GLES20.GL_LINES, 0, axys.length / 3);
                }
            }
        }


        // position is the untransformed copy of center, and size points to this object's own _size
        // array.
        DrawState result = new DrawState();
        result.position = actualPosition;
        result.destination = null;
        result.size = _size;
        result.drawable = this;

        return result;
    }

    /**
     * Draws only the glow mesh. It always faces the view, is scaled evenly by 1+_glowSize, and is
     * drawn with back-face culling and additive blending.
     */
    public DrawState draw2(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] mvMatrix, float[] parentModelMatrix, float[] center, float[] planePosition, float size, float cloneSizeFactor) {
        float[] actualPosition = new float[4];
        float[] temp = new float[16];
        float[] mMatrixSafe = new float[16];
        System.arraycopy(center, 0, actualPosition, 0, 4);
        System.arraycopy(mMatrix, 0, mMatrixSafe, 0, 16);

        Matrix.translateM(mMatrix, 0, actualPosition[0], actualPosition[1], actualPosition[2]);
        Matrix.multiplyMM(temp, 0, parentModelMatrix, 0, mMatrix, 0);
        System.arraycopy(temp, 0, mMatrix, 0, 16);


        Vector3.normalise(actualPosition);
        SystemClock.uptimeMillis();

        if (isDrawable) {
            float[] billboardMatrix = MatrixUtils.billboard(mMatrix, viewMatrix);

            // A _glowSize of 0.5 gives a scale of 1.5, and a _glowSize of 0 leaves the glow at
            // mesh size.
            Matrix.scaleM(billboardMatrix, 0, 1f+(1f*_glowSize), 1f+(1f*_glowSize), 1f+(1f*_glowSize));
            Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, billboardMatrix, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, projMatrix, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, billboardMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            // Set the active texture unit to texture unit 0.
            GLES20.glUniform1i(_texture1UniformHandle, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);

            // Unlike the transparent path in draw, back faces stay culled here even though
            // blending is on.
            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glCullFace(GLES20.GL_BACK);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

            GLES20.glUniform1i(_objectToPaintHandle, 1);
            _glowMesh.draw();
        }

        DrawState result = new DrawState();
        result.position = actualPosition;
        result.destination = null;
        result.size = _size;
        result.drawable = this;

        return result;
    }

    /**
     * Never draws and always returns null; only the overloads with cloneSizeFactor render the
     * bomb.
     */
    @Override
    public DrawState draw(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] mvMatrix, float[] parentModelMatrix, float[] center, float[] planePosition, float size) {
        return null;
    }

    /**
     * Here the view-facing turn comes before the parent matrix, which is multiplied on afterwards,
     * and the glow is scaled by _glowSize itself rather than 1+_glowSize. The method always
     * returns null.
     */
    public DrawState drawGlow(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] parentModelMatrix, float[] center, float size) {
        Matrix.translateM(mMatrix, 0, center[0], center[1], center[2]);
        float[] billboardMatrix = MatrixUtils.billboard(mMatrix, viewMatrix);
        float[] newM = new float[16];
        Matrix.multiplyMM(newM, 0, parentModelMatrix, 0, billboardMatrix, 0);
        System.arraycopy(newM, 0, billboardMatrix, 0, 16);

        Matrix.scaleM(billboardMatrix, 0, _glowSize, _glowSize, _glowSize);
        // This value is replaced by a random 0 or 1 before the mesh is drawn.
        GLES20.glUniform1i(_objectToPaintHandle, 0);
        Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, billboardMatrix, 0);
        Matrix.multiplyMM(_mvpMatrix, 0, projMatrix, 0, _mvMatrix, 0);

        GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, billboardMatrix, 0);
        GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

        // Set the active texture unit to texture unit 0.
        GLES20.glUniform1i(_texture1UniformHandle, 0);

        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);

        GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
        _glowMesh.draw();


        return null;
    }

    /**
     * Draws only the vertical line, with no spin or scale, so it runs ±1000 units in the placed
     * frame. Culling and blending are turned off and the glow texture is bound.
     */
    public void drawAxys(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] parentModelMatrix, float[] center, float[] planePosition) {
        float[] actualPosition = new float[4];
        float[] temp = new float[16];
        System.arraycopy(center, 0, actualPosition, 0, 4);

        Matrix.translateM(mMatrix, 0, actualPosition[0], actualPosition[1], actualPosition[2]);
        Matrix.multiplyMM(temp, 0, parentModelMatrix, 0, mMatrix, 0);
        System.arraycopy(temp, 0, mMatrix, 0, 16);

        if (isDrawable) {

            SystemClock.uptimeMillis();

            // Still we are drawing in 3D! Set the modelViewMatrix
            Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, mMatrix, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, projMatrix, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);


            // Set the active texture unit to texture unit 0.
            GLES20.glUniform1i(_texture1UniformHandle, 0);

            GLES20.glDisable(GLES20.GL_CULL_FACE);
            GLES20.glDisable(GLES20.GL_BLEND);


            // Set the active texture unit to texture unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

            // Bind the texture to this unit.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);




            float[] axys = getAxyxVertices();
            if (axys != null) {
                FloatBuffer fb = Touch.makeFloatBuffer(axys);
                GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, fb);
                GLES20.glEnableVertexAttribArray(_positionHandle);


                GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(3));
                GLES20.glLineWidth(getLaserThickness());
                GLES20.glDrawArrays(GLES20.GL_LINES, 0, axys.length / 3);
            }
        }
    }

    /**
     * Holds three segments, of which only the y segment has length, running from -1000 to 1000.
     * Both callers skip the line if an override returns null.
     */
    protected float[] getAxyxVertices() {
        float[] vertices;

        vertices = new float[] {
                -0f, 0, 0,
                0, 0, 0,

                0, -1000f, 0,
                0, 1000f, 0,

                0, 0, -0f,
                0, 0, 0
        };
        return vertices;
    }

    /**
     * Passed to glLineWidth; the GL may clamp it to the range it supports.
     */
    protected float getLaserThickness() {
        return 3f;
    }
}
