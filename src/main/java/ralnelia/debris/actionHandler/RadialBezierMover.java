/*
 * Moves a drawable along a quadratic Bezier curve from a start point through a control point to an
 * end point. Several constructors fill in the start, control point, end and speed. draw advances
 * the curve parameter once per frame through getPosition and renders at the result. Ended becomes
 * true once the eased parameter passes 1.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public class RadialBezierMover extends ActionHandler {
   /**
    * Reused on every getPosition call, so a returned position is overwritten by the next call.
    */
   protected float[] _bezier = new float[4];
   protected float[] _startingPosition = null;
   protected float[] _endingPosition = null;

   protected float[] _p1;

   protected float _speedFactor;
   protected float _tsquare;

   protected float _t;

   /**
    * Only the constructor taking start, control point, end and speed sets this and
    * _endingPositionLength. The other constructors leave both at 0, so getPosition uses the
    * square-root easing.
    */
   protected float _startingPositionLength;

   protected float _endingPositionLength;

   public RadialBezierMover(Context context, int id,
         RalneliaDrawableStatic drawable, final float radius, float angle,
         float speedFactor) {
      // The start lies on the ground circle of the given radius at the given angle (in radians).
      // The end and control point are left unset.
      this(context, id, drawable, new float[] { (float) (radius * Math.cos(angle)), 0f,
            (float) (radius * Math.sin(angle)), 0 }, speedFactor);
   }

   public RadialBezierMover(Context context, int id,
         RalneliaDrawableStatic drawable, final float[] startingPosition,
         float speedFactor) {
      super(context, id, drawable, 0);
      _startingPosition = startingPosition;
      _speedFactor = speedFactor;
   }

   /**
    * The end is placed on the ground circle at radius and angle, with speed fixed at 1.
    */
   public RadialBezierMover(Context context, int id,
         RalneliaDrawableStatic drawable, final float[] startingPosition,
         float[] p1, final float radius, float angle) {
      super(context, id, drawable, 0);
      _startingPosition = startingPosition;
      _p1 = p1;
      _speedFactor = 1;
      _endingPosition = new float[4];

      _endingPosition[0] = (float) (radius * Math.cos(angle));
      _endingPosition[1] = 0f;
      _endingPosition[2] = (float) (radius * Math.sin(angle));
      _endingPosition[3] = 0;
   }

   public RadialBezierMover(Context context, int id,
         RalneliaDrawableStatic drawable, float[] startingPosition, float[] p1,
         float[] endingPosition, float speedFactor) {
      super(context, id, drawable, 0);
      _startingPosition = startingPosition;
      _p1 = p1;
      _endingPosition = endingPosition;
      _speedFactor = speedFactor;

      _startingPositionLength = Vector3.length(_startingPosition);
      _endingPositionLength = Vector3.length(_endingPosition);
   }

   @Override
   public boolean Ended() {
      // _tsquare is t² or √t, and both pass 1 only after _t passes 1, so the flight lasts until _t
      // exceeds 1.
      return _tsquare > 1;
   }

   @Override
   public float[] getPosition(float angle, float[] endPosition) {

      // With no control point given, the first call builds one as the midpoint of start and end,
      // shifted 5 up or down at random; it is kept for the rest of the flight.
      if (_p1 == null) {
         _p1 = Vector3.multiply(Vector3.add(endPosition, _startingPosition),
               0.5);

         _p1[1] += (_random.nextBoolean() ? -1 : 1) * 5;
      }

      // Each call advances the flight, so calling getPosition outside draw would also move the
      // object along.
      _t += 0.01f * _speedFactor;

      // An inward flight (start farther out than end) uses t², which starts slowly; otherwise √t,
      // which starts fast. For example, _t = 0.25 gives 0.0625 or 0.5.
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

   @Override
   public DrawState draw(RenderTheme theme, final float[] modelMatrix,
         final float[] viewMatrix, final float[] projectionMatrix,
         final float[] normalMatrix, final float[] shadowMatrix,
         final float[] playerPosition, final float scannerAngle, boolean drawEnemy,
         final float mAnimationTime) {

      if (!Ended()) {

         if (_drawable.isDrawable && drawEnemy) {

            // The first player position passed in becomes the end. It is kept by reference, so later
            // writes to that array move it.
            if (_endingPosition == null) {
               _endingPosition = playerPosition;
            }
            final float[] position = getPosition(scannerAngle, _endingPosition);

            _drawState = _drawable.draw(theme, modelMatrix, viewMatrix,
                  projectionMatrix, normalMatrix, shadowMatrix, position,
                  _endingPosition, mAnimationTime);

            return _drawState;
         } else {
            _drawState = null;
         }
      }

      return null;
   }

}
