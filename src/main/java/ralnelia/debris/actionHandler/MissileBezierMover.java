/*
 * Flies a missile along a quadratic Bezier curve from a start point, through a control point, to
 * an end point, which defaults to the player position. Each draw call advances the curve parameter
 * once through getPosition. It then culls the point against the view frustum and, if the point is
 * visible, draws the glow, the axis and the missile body from fresh copies of the model matrix.
 * The glow and body also receive a progress value based on whether the missile is heading inward
 * or outward.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Missile;

/**
 * Uses the constructor that stores the start and end lengths, so the easing choice in getPosition
 * compares real distances.
 */
public class MissileBezierMover extends RadialBezierMover {

   public MissileBezierMover(Context context, int id,
         RalneliaDrawableStatic drawable, float[] positionVector, float[] p1,
         float[] endingPosition, float speedFactor) {
      super(context, id, drawable, positionVector, p1, endingPosition,
            speedFactor);
   }

   @Override
   public DrawState draw(RenderTheme theme, final float[] modelMatrix,
         final float[] viewMatrix, final float[] projectionMatrix,
         final float[] normalMatrix, final float[] shadowMatrix,
         float[] playerPosition, final float scannerAngle, boolean drawEnemy,
         final float mAnimationTime) {
      if (!Ended()) {
         if (_drawable.isDrawable && drawEnemy) {
            final Missile missile = (Missile) _drawable;
            // Without a fixed end, the first player position seen becomes the end. It is the same
            // array, so later writes to it move the end.
            if (_endingPosition == null) {
               _endingPosition = playerPosition;
            }

            // Checked every frame, so launchRockets is called on each frame after the halfway
            // point, not just once.
            if (_t > 0.5f) {
               missile.launchRockets();
            }

            final float[] vec = getPosition(scannerAngle, _endingPosition);

            // Culling happens after getPosition, so the missile keeps advancing while it is off
            // screen.
            float[][] frustum = Frustum.getFrustum(viewMatrix,
                  projectionMatrix);

            if (Frustum.isPointInFrustum(frustum, vec[0], vec[1], vec[2])) {
               float[] matrix = new float[16];

               // Each of the three draw calls gets its own fresh copy of the model matrix, so
               // changes one draw makes to its matrix do not carry into the next.
               System.arraycopy(modelMatrix, 0, matrix, 0, 16);
               missile.drawGlow(
                     theme,
                     matrix,
                     viewMatrix,
                     projectionMatrix,
                     shadowMatrix,
                     vec,
                     mAnimationTime,
                     _startingPositionLength < _endingPositionLength ? 1 - _t
                           : _t);

               System.arraycopy(modelMatrix, 0, matrix, 0, 16);
               missile.drawAxys(theme, matrix, viewMatrix, projectionMatrix,
                     shadowMatrix, vec);

               System.arraycopy(modelMatrix, 0, matrix, 0, 16);
               _drawState = missile.draw(theme, matrix, viewMatrix,
                     projectionMatrix, normalMatrix, shadowMatrix, vec,
                     _endingPosition, mAnimationTime,
                     _startingPositionLength < _endingPositionLength ? 1 - _t
                           : _t);

               return _drawState;
            } else {
               _drawState = null;
               {
                  return null;
               }
            }
         } else {
            _drawState = null;
         }
      }
      return null;

   }

   @Override
   public float[] getPosition(float angle, float[] endPosition) {

      Vector3.length(_startingPosition);

      if (_p1 == null) {
         // The default control point is the midpoint of start and end, raised or lowered by 5. For
         // example, a start of (20,0,0) and an end of (0,0,0) give (10, ±5, 0).
         _p1 = Vector3.multiply(Vector3.add(endPosition, _startingPosition),
               0.5);

         _p1[1] += (_random.nextBoolean() ? -1 : 1) * 5;
      }

      // With speedFactor 1, _t grows by 0.01 per frame, so the flight ends after about 100 frames,
      // once _tsquare passes 1.
      _t += 0.01f * _speedFactor;

      // Inward flights use t² (slow start, speeding up); others use √t (fast start). At _t = 0.5
      // that gives 0.25 or about 0.707 along the curve.
      if (_startingPositionLength > _endingPositionLength) {
         _tsquare = _t * _t;
      } else {
         _tsquare = (float) Math.sqrt(_t);
      }

      // quadratic Bezier from the starting position through _p1 to endPosition
      _bezier[0] = (float) (Math.pow(1 - _tsquare, 2) * _startingPosition[0]
            + 2 * (1 - _tsquare) * _tsquare * _p1[0] + _tsquare * _tsquare
            * endPosition[0]);
      _bezier[1] = (float) (Math.pow(1 - _tsquare, 2) * _startingPosition[1]
            + 2 * (1 - _tsquare) * _tsquare * _p1[1] + _tsquare * _tsquare
            * endPosition[1]);
      _bezier[2] = (float) (Math.pow(1 - _tsquare, 2) * _startingPosition[2]
            + 2 * (1 - _tsquare) * _tsquare * _p1[2] + _tsquare * _tsquare
            * endPosition[2]);
      _bezier[3] = 0;

      return _bezier;

   }

}
