/*
 * Draws a spinning missile, its additive glow and a set of axis lines, and tracks whether it is
 * placed to fire rockets. The zoomFactor draw places and spins the mesh and stores the position
 * and plane position that isReadyToLaunchRockets compares. It returns the spin-only rotation in
 * DrawState.m. drawGlow binds the glow mesh's VBOs, while drawAxys feeds a client-side line
 * buffer. launchRockets only advances a counter, so readiness recurs on a fixed cadence as it is
 * called.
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
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.meshBlender.Mesh;

public class Missile extends RalneliaDrawableStatic {
    protected int _texture;
    protected boolean _transparency;
    protected float[] _position;
    protected float[] _planePosition;
    protected float _angle;
    protected DebrisObserver _observer;
    protected Mesh _glowMesh;
    protected float _glowSize;
    protected int _glowTexture;
    /**
     * Chosen once per missile as -1 or 1, so each missile keeps spinning in the same direction.
     */
    protected int _rotationDirection;
    protected int _textureLaser;
    protected int _readyToLaunchRockets = 0;
    
    public Missile(Context context, int id, DebrisObserver observer, Mesh mesh, int texture, float[] size, Mesh glowMesh, int glowTexture, float glowSize, int textureLaser, boolean transparency) {
        super(id);
        _texture = texture;
        _mesh = mesh;
        _transparency = transparency;
        _size = size;
        _rotationDirection = _random.nextBoolean() ? -1 : 1;
        _glowMesh = glowMesh;
        _glowTexture = glowTexture;
        _glowSize = glowSize;
        _textureLaser = textureLaser;
        _observer = observer;
    }
    
    public boolean isReadyToLaunchRockets() {
        // True only when the missile is farther from the origin than the plane and the counter is
        // a multiple of 4 from 4 to 116, which is 29 counter values. _position and _planePosition
        // are set by the zoomFactor draw, so that draw must run first.
        return Vector3.length(_position) > Vector3.length(_planePosition) && _readyToLaunchRockets >= 4 && _readyToLaunchRockets < 120 && _readyToLaunchRockets % 4 == 0;
    }
    
    public void launchRockets() {
        _readyToLaunchRockets++;
    }
    
    /**
     * Yaw in radians for the next draw: pi/2 turns the mesh by -90 + 180 = 90 degrees.
     */
    public void setCurrentAngle(float angle) {
        _angle = angle;
    }
    
    /**
     * The translation is applied to the caller's m before the touched check, so m is changed even
     * on the early return.
     */
    public DrawState draw(RenderTheme theme, float[] m, float[] v, float[] p, float[] transform, float[] renderWorldMatrix, float[] position, float[] planePosition, float angle, float zoomFactor) {
        float pos[] = new float[4];
        float[] m2 = new float[16];
        float[] temp = new float[16];
        Matrix.setIdentityM(temp, 0);
        System.arraycopy(position, 0, pos, 0, 4);
        Matrix.translateM(m, 0, pos[0], pos[1], pos[2]);
        
        // Touched missiles draw nothing and leave _position and _planePosition as they were.
        if (isTouched) {
            DrawState drawState = new DrawState();
            drawState.position = pos;
            drawState.destination = null;
            drawState.size = _size;
            drawState.drawable = this;
            return drawState;
        }

        Matrix.multiplyMM(m2, 0, renderWorldMatrix, 0, m, 0);
        System.arraycopy(m2, 0, m, 0, 16);
        float[] axis = Vector3.normalise(pos);
        // 0.24 degrees per millisecond over a 1500 ms cycle, one turn every 1.5 seconds.
        float time = 0.24f * ((int) SystemClock.uptimeMillis() % 1500f);

        if (isDrawable) {
            Matrix.rotateM(m, 0, time * _rotationDirection, axis[0], axis[1], axis[2]);
            Matrix.rotateM(m, 0, (float) (-_angle * 180.0f / Math.PI + 180), _yAxys[0], _yAxys[1], _yAxys[2]);
            // The 0.5 offset keeps a visible size when zoomFactor is 0; size 2 at zoom 3 gives
            // 6.5.
            Matrix.scaleM(m, 0, _size[0] * zoomFactor + 0.5f, _size[1] * zoomFactor + 0.5f, _size[2] * zoomFactor + 0.5f);

            Matrix.multiplyMM(_mvMatrix, 0, v, 0, m, 0);
            Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);
            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, m, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            GLES20.glUniform1i(_texture1UniformHandle, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _texture);

            setVBOs();

            // Transparent missiles blend additively and draw both faces; opaque ones cull back
            // faces without blending.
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
        // temp gets the same spin as the mesh but no translation, world transform or yaw, and is
        // returned as DrawState.m.
        Matrix.rotateM(temp, 0, time * _rotationDirection, axis[0], axis[1], axis[2]);
        // Stored even when isDrawable is false, so readiness keeps tracking hidden missiles.
        _position = pos;
        _planePosition = planePosition;
        DrawState drawState = new DrawState();
        drawState.position = pos;
        drawState.destination = null;
        drawState.size = _size;
        drawState.drawable = this;
        drawState.m = temp;
        return drawState;
    }
    
    public DrawState drawGlow(RenderTheme theme, float[] m, float[] v, float[] p, float[] renderWorldMatrix, float[] position, float angle, float zoomFactor) {

        // Created on the first glow draw so that the buffer names below are valid.
        if (!_glowMesh.vboCreated) {
            _glowMesh.createVBOs();
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _glowMesh._vertexVBO[0]);
        GLES20.glEnableVertexAttribArray(_positionHandle);
        GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _glowMesh._normalVBO[0]);
        GLES20.glEnableVertexAttribArray(_normalHandle);
        GLES20.glVertexAttribPointer(_normalHandle, _normalDataSize, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _glowMesh._textureVBO[0]);
        GLES20.glEnableVertexAttribArray(_textureCoordinateHandle);
        GLES20.glVertexAttribPointer(_textureCoordinateHandle, _textureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        float start = Vector3.length(position);
        float[] direction = Vector3.normalise(position);
        // Pushes the glow outward along the position's direction by the missile's x size: a length
        // of 100 and a size of 5 give a point at length 105.
        float[] final_position = Vector3.multiply(direction, start + _size[0]);
        Matrix.translateM(m, 0, final_position[0], final_position[1], final_position[2]);

        // MatrixUtils.billboard takes the model and view matrices, and the world matrix is applied
        // to its result afterwards.
        float[] modelView2 = MatrixUtils.billboard(m, v);

        float m2[] = new float[16];

        Matrix.multiplyMM(m2, 0, renderWorldMatrix, 0, modelView2, 0);
        System.arraycopy(m2, 0, modelView2, 0, 16);

        // The glow grows with zoom from a base of 100: a glow size of 50 at zoom 2 gives 200.
        Matrix.scaleM(modelView2, 0, _glowSize * zoomFactor + 100, _glowSize * zoomFactor + 100, _glowSize * zoomFactor + 100);

        GLES20.glUniform1i(_objectToPaintHandle, 0);

        Matrix.multiplyMM(_mvMatrix, 0, v, 0, modelView2, 0);

        Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);

        GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelView2, 0);
        GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

        GLES20.glUniform1i(_texture1UniformHandle, 0);
        
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);        
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _glowTexture);
        // Shader mode 0 or 1 is picked at random on each call and replaces the 0 set above.
        GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(2));
        _glowMesh.draw();
        return null;
    }
    
    public void drawAxys(RenderTheme theme, float[] m, float[] v, float[] p, float[] renderWorldMatrix, float[] position) {
        float pos[] = new float[4];
        float[] m2 = new float[16];
        System.arraycopy(position, 0, pos, 0, 4);

        // m is placed twice, once by position here and again by the outward final_position below.
        Matrix.translateM(m, 0, pos[0], pos[1], pos[2]);

        Matrix.multiplyMM(m2, 0, renderWorldMatrix, 0, m, 0);
        System.arraycopy(m2, 0, m, 0, 16);

        if (isDrawable) {
            float start = Vector3.length(position);
            float[] direction = Vector3.normalise(position);
            float[] final_position = Vector3.multiply(direction, start + _size[0]);
            Matrix.translateM(m, 0, final_position[0], final_position[1], final_position[2]);
            float[] modelView2 = MatrixUtils.billboard(m, v);
            
            Matrix.multiplyMM(_mvMatrix, 0, v, 0, modelView2, 0);

            Matrix.multiplyMM(_mvpMatrix, 0, p, 0, _mvMatrix, 0);

            GLES20.glUniformMatrix4fv(_mMatrixHandle, 1, false, modelView2, 0);
            GLES20.glUniformMatrix4fv(_mvpMatrixHandle, 1, false, _mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(_mvMatrixHandle, 1, false, _mvMatrix, 0);

            GLES20.glUniform1i(_texture1UniformHandle, 0);

            GLES20.glDisable(GLES20.GL_CULL_FACE);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _textureLaser);
            // Six vertices drawn as three GL_LINES segments (vertices.length / 3); the x and y
            // pairs span -10000 to 10000.
            float[] vertices = getAxyxVertices();
            if (vertices != null) {
                // A client-side pointer needs no GL_ARRAY_BUFFER bound; drawGlow resets that
                // binding to 0 after its setup.
                FloatBuffer cubeVertices = Touch.makeFloatBuffer(vertices);
                GLES20.glVertexAttribPointer(_positionHandle, _positionDataSize, GLES20.GL_FLOAT, false, 0, cubeVertices);
                GLES20.glEnableVertexAttribArray(_positionHandle);
                // Shader mode 0, 1 or 2 is picked at random on each call.
                GLES20.glUniform1i(_objectToPaintHandle, _random.nextInt(3));
                GLES20.glLineWidth(1.0f);
                GLES20.glDrawArrays(GLES20.GL_LINES, 0, vertices.length / 3);
            }
        }
    }

    protected float[] getAxyxVertices() {
        return new float[] {
                -10000f, 0f, 0f,
                10000f, 0f, 0f,
                0f, -10000f, 0f, 
                0f, 10000f, 0f,
                0f, 0f, -0f,
                0f, 0f, 0f
        };
    }

    @Override
    public DrawState draw(RenderTheme theme, float[] m, float[] v, float[] p, float[] transform,
            float[] renderWorldMatrix, float[] position, float[] planePosition, float angle) {
        // Returns null; drawing and the DrawState come from the overload that also takes
        // zoomFactor.
        return null;
    }
}
