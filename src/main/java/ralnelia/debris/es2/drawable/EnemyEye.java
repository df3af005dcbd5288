/*
 * Draws an eye that spins on a horizontal axis taken from its position and turns to follow the
 * observer's current angle. When a laser texture is set, it also draws a line along the eye's
 * local z axis. Once the eye is touched, draw returns a DrawState at once, without moving mMatrix
 * or issuing any GL calls. The spin uses a one-second clock plus a random starting offset for each
 * eye.
 */
package ralnelia.debris.es2.drawable;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.FloatBuffer;

import ralnelia.debris.common.Touch;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class EnemyEye extends RalneliaDrawableStatic {
    protected int            _texture;
    protected int            _laserTexture;
    protected float          _startingRotationAngle;
    /**
     * Asked for its current angle twice on every drawn frame.
     */
    protected DebrisObserver _observer;
    
    public EnemyEye(int programHandle, int texture, int laserTexture, float[] size, Mesh mesh, DebrisObserver observer) {
        super(programHandle);
        _size = size;
        _texture = texture;
        _mesh = mesh;
        _observer = observer;
        // A whole number of degrees from 0 to 179 added to the spin, so eyes do not all spin in
        // step.
        _startingRotationAngle = _random.nextInt(180);
        _laserTexture = laserTexture;
    }

    public void setTexture(int num) {
        _texture = num;
    }

    public int getTexture() {
        return _texture;
    }

    @Override
    public DrawState draw(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] mvMatrix, float[] parentModelMatrix, float[] center, float[] planePosition, float size) {
        float[] actualPosition = new float[4];
        float[] temp = new float[16];
        System.arraycopy(center, 0, actualPosition, 0, 4);

        // This early return comes before translateM, so the caller's mMatrix is left as it was.
        if (isTouched) {
            DrawState result = new DrawState();
            result.position = actualPosition;
            result.destination = null;
            result.size = _size;
            result.drawable = this;

            return result;
        }

        Matrix.translateM(mMatrix, 0, actualPosition[0], actualPosition[1], actualPosition[2]);
        Matrix.multiplyMM(temp, 0, parentModelMatrix, 0, mMatrix, 0);
        System.arraycopy(temp, 0, mMatrix, 0, 16);

        if (isDrawable) {
            Matrix.scaleM(mMatrix, 0, _size[0], _size[1], _size[2]);

            // A one-second period: 250 ms into the second gives 90 degrees.
            long time = (int) SystemClock.uptimeMillis() % 1000L;
            float angleInDegrees = (360.0f / 1000.0f) * time;

            // Spin axis: the position projected onto the horizontal plane
            float savedY = actualPosition[1];
            actualPosition[1] = 0;
            float[] spinAxis = Vector3.normalise(actualPosition);
            actualPosition[1] = savedY;            
            
            // The copy is taken after scaling but before the spin, so the laser gets the scale and
            // the turn toward the observer but never the spin.
            float[] m = new float[16];
            System.arraycopy(mMatrix, 0, m, 0, 16);
            // An observer angle of 0 gives -90 degrees and π/2 gives -180 degrees.
            Matrix.rotateM(m, 0, -((float)(_observer.getCurrentAngleInRadians()*180.0f/Math.PI)+90), _yAxys[0], _yAxys[1], _yAxys[2]);
            Matrix.rotateM(mMatrix, 0, angleInDegrees + _startingRotationAngle, spinAxis[0], spinAxis[1], spinAxis[2]);
            Matrix.rotateM(mMatrix, 0, -((float)(_observer.getCurrentAngleInRadians()*180.0f/Math.PI)+90), _yAxys[0], _yAxys[1], _yAxys[2]);
            Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, mMatrix, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, projMatrix, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            // Set the active texture unit to texture unit 0.
            GLES20.glUniform1i(_texture1UniformHandle, 0);

            setVBOs();

            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glCullFace(GLES20.GL_BACK);

            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glCullFace(GLES20.GL_BACK);

            GLES20.glDisable(GLES20.GL_BLEND);

            // Set the active texture unit to texture unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

            // Bind the texture to this unit.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

            // nextInt(1) always returns 0.
            GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(1));
            _mesh.draw();

            // A laser texture of 0 or less means no laser is drawn.
            if (_laserTexture > 0) {
                // DRAW the Laser Vector
                // Still we are drawing in 3D! Set the modelViewMatrix
                Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, m, 0);
                Matrix.multiplyMM(_mvpMatrix, 0, projMatrix, 0, _mvMatrix, 0);

                GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
                GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
                GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _laserTexture);

                float[] axys = getAxisVertices();
                if (axys != null) {
                    FloatBuffer fb = Touch.makeFloatBuffer(axys);
                    GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, fb);
                    GLES20.glEnableVertexAttribArray(_positionHandle);


                    GLES20.glUniform1i(_objectToPaintHandle, 0);
                    GLES20.glLineWidth(getLaserThickness());
                    GLES20.glDrawArrays(GLES20.GL_LINES, 0, axys.length / 3);
                }
            }
        }


        DrawState result = new DrawState();
        result.position = actualPosition;
        result.destination = null;
        result.size = _size;
        result.drawable = this;

        return result;
    }

    /**
     * Only the last segment has length, from the origin to z = 1000 in model units, which the
     * scale in m stretches by _size[2].
     */
    protected float[] getAxisVertices() {
        return new float[] {
                -0f, 0, 0,
                0, 0, 0,

                0, -0f, 0,
                0, 0, 0,

                0, 0, -0f,
                0, 0, 1000.0f
        };
    }

    /**
     * Passed to glLineWidth for the laser; the GL may clamp it.
     */
    protected float getLaserThickness() {
        return 3.0f;
    }    
}
