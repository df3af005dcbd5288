/*
 * Draws a bomber turned in its plane by the angle given to setCurrentAngle, and counts calls to
 * launchBombs to decide when bombs may go. draw places the mesh at center inside the parent
 * transform, scales it down by cloneSizeFactor, and binds one of three textures chosen at random
 * on each call. It then keeps the position and plane position it was given and returns a DrawState
 * carrying an identity matrix. The 9-argument draw returns null.
 */
package ralnelia.debris.es2.drawable;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class EnemyBomber extends RalneliaDrawableStatic {
    protected boolean     _transparency;
    /**
     * Raised by one on each launchBombs call and never reset here; isReadyToLaunchBombs reads it.
     */
    protected int         _readyToLaunchBombs = 0;
    protected int[]       _texture;
    protected float       _angle;
    protected float[]     _position;
    protected float[]     _planePosition;


    public EnemyBomber(Context context, int programHandle, Mesh mesh, int[] texture, float[] size, boolean transparency) {
        super(programHandle);
        _texture = texture;
        _mesh = mesh;
        _transparency = transparency;
        _size = size;
    }

    /**
     * True only when the counter is a multiple of 5 from 5 to 595, which makes 119 values. It is
     * false at 0 and stays false from 600 on.
     */
    public boolean isReadyToLaunchBombs() {
        boolean result;

        result = _readyToLaunchBombs >= 5;
        result = result && _readyToLaunchBombs < 600;
        result = result && (_readyToLaunchBombs % 5 == 0);

        return result;
    }

    public void launchBombs() {
        _readyToLaunchBombs++;
    }

    public void setCurrentAngle(float radians) {
        _angle = radians;
    }

    public DrawState draw(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] mvMatrix, float[] parentModelMatrix, float[] center, float[] planePosition, float size, float cloneSizeFactor) {
        float[] actualPosition = new float[4];
        float[] temp = new float[16];
        float[] mMatrixSafe = new float[16];
        Matrix.setIdentityM(mMatrixSafe, 0);
        System.arraycopy(center, 0, actualPosition, 0, 4);

        Matrix.translateM(mMatrix, 0, actualPosition[0], actualPosition[1], actualPosition[2]);
        Matrix.multiplyMM(temp, 0, parentModelMatrix, 0, mMatrix, 0);
        System.arraycopy(temp, 0, mMatrix, 0, 16);
        Vector3.normalise(actualPosition);

        if (isDrawable) {
            // Turns radians into degrees, flips the sign and adds half a turn: 0 gives 180 degrees
            // and π/2 gives 90.
            float angle = (float) (-_angle * 180.0f / Math.PI + 180.0f);
            // Rotate in the plane
            Matrix.rotateM(mMatrix, 0, angle, _yAxys[0], _yAxys[1], _yAxys[2]);

            // A cloneSizeFactor of 0 keeps full size, 0.25 gives 75 percent, and 1 shrinks the
            // bomber to nothing, the opposite of how EnemyBomb2 uses the factor.
            Matrix.scaleM(mMatrix, 0, _size[0] * (1f-cloneSizeFactor), _size[1] * (1f-cloneSizeFactor), _size[2] * (1f-cloneSizeFactor));

            // Still we are drawing in 3D! Set the modelViewMatrix
            Matrix.multiplyMM(_mvMatrix, 0, viewMatrix, 0, mMatrix, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, projMatrix, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, mMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            // Set the active texture unit to texture unit 0.
            GLES20.glUniform1i(_texture1UniformHandle, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // _texture must hold at least three handles; one of the first three is picked again on
            // every call.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture[_random.nextInt(3)]);

            setVBOs();

            if (_transparency) {
                GLES20.glDisable(GLES20.GL_CULL_FACE);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            } else {
                GLES20.glEnable(GLES20.GL_CULL_FACE);
                GLES20.glCullFace(GLES20.GL_BACK);
                GLES20.glDisable(GLES20.GL_BLEND);
            }


            GLES20.glUniform1i(_objectToPaintHandle, 0);
            _mesh.draw();
        }

        // These keep references to the arrays, not copies, so later changes by the caller show
        // through.
        _position = actualPosition;
        _planePosition = planePosition;

        DrawState result = new DrawState();
        result.position = actualPosition;
        result.destination = null;
        result.size = _size;
        result.drawable = this;
        // mMatrixSafe was set to identity and is never changed, so the returned m is always
        // identity.
        result.m = mMatrixSafe;


        return result;
    }

    @Override
    public DrawState draw(RenderTheme theme, float[] mMatrix, float[] viewMatrix, float[] projMatrix, float[] mvMatrix, float[] parentModelMatrix, float[] center, float[] planePosition, float size) {
        return null;
    }
}
