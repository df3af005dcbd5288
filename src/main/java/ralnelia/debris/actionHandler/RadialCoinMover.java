/*
 * Moves a coin in one of two modes. In the first, it drifts along a radius at a fixed angle,
 * optionally spun around its radial line by a pivot offset, with the radius changing each frame.
 * Once ActivateMagnet has captured a start point, it instead follows a quadratic Bezier curve
 * toward a target passed in as the position argument. draw shrinks the radius only in the first
 * mode, computes the position and draws the coin if it is inside the frustum. Ended covers flying
 * outward, reaching the observer and finishing the curve.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.opengl.Matrix;

import ralnelia.debris.common.Frustum;
import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public class RadialCoinMover extends ActionHandler {
   protected float[] _bezier = new float[4];
   /**
    * Null until the magnet takes hold; when set, it switches getPosition to the Bezier curve and
    * stops radius changes.
    */
   protected float[] _startingPosition = null;

   protected float[] _p1 = new float[4];
   protected float[] _dropPosition;

   protected float _t;

   protected float _radius;
   protected float _radiusDecrement;
   protected float _angle;
   protected float _yOffset;
   protected float _observerRadius;
   protected float _pivotRadius;
   protected float _offsetPivotAngle;

   public RadialCoinMover(final Context context, final int id, final RalneliaDrawableStatic drawable,
         final float radius, final float radiusDecrement,
         final float angle, final float yOffset, final float observerRadius,
         final float pivotRadius, final float offSetPivotAngle) {
      super(context, id, drawable, 0);
      _radius = radius;
      _radiusDecrement = radiusDecrement;
      _angle = angle;
      _yOffset = yOffset;
      _observerRadius = observerRadius;
      _pivotRadius = pivotRadius;
      _offsetPivotAngle = offSetPivotAngle;
   }

   public RadialCoinMover(final Context context, final int id, final RalneliaDrawableStatic drawable,
         final float[] position, final float radiusDecrement, final float observerRadius,
         final float pivotRadius, final float offSetPivotAngle) {
      super(context, id, drawable, 0);

      // The radius is the horizontal distance of the drop position, so its height does not count.
      _radius = (float) Math.sqrt(Math.pow(position[0], 2)
            + Math.pow(position[2], 2));
      _radiusDecrement = radiusDecrement;
      // angle of the drop position, jittered by up to 2 degrees
      _angle = (float) (Math.atan2(position[2], position[0]) + (_random
            .nextBoolean() ? -1 : 1) * _random.nextFloat() * 2 * Math.PI / 180);
      // Height is 0 half the time, otherwise a whole number from 0 to 4.
      _yOffset = _random.nextBoolean() ? 0 : _random.nextInt(5);
      _observerRadius = observerRadius;
      _pivotRadius = pivotRadius;
      _offsetPivotAngle = offSetPivotAngle;
   }

   public void updateAngle(final float angle) {
      _angle = angle;
   }

   @Override
   public DrawState draw(final RenderTheme theme, final float[] modelMatrix,
         final float[] viewMatrix, final float[] projectionMatrix,
         final float[] normalMatrix, final float[] shadowMatrix,
         float[] playerPosition, final float scannerAngle,
         final boolean drawEnemy, final float mAnimationTime) {

      if (!Ended()) {
         if (_startingPosition == null) {
            _radius -= _radiusDecrement + Math.abs(mAnimationTime);
         }

         final float[][] frustum = Frustum.getFrustum(viewMatrix, normalMatrix);
         // Computed before the drawable check, so the coin keeps moving (and the magnet curve
         // keeps advancing) even when it is not drawn.
         final float[] position = getPosition(scannerAngle, playerPosition);

         if (_drawable.isDrawable && drawEnemy) {
            if (Frustum.isPointInFrustum(frustum, position[0], position[1],
                  position[2])) {
               _drawState = _drawable.draw(theme, modelMatrix, viewMatrix,
                     projectionMatrix, normalMatrix, shadowMatrix, position,
                     playerPosition, mAnimationTime);
               return _drawState;
            } else {
               _drawState = null;

            }
         } else {
            _drawState = null;

         }
      }
      return null;
   }

   public float[] getPositionRadial(final float angle) {
      return new float[] { (float) (_radius * Math.cos(_angle)), _yOffset,
            (float) (_radius * Math.sin(_angle)), 0 };
   }

   @Override
   public float[] getPosition(final float angle, final float[] position) {

      // once the magnet is active the coin follows a Bezier curve to the target
      if (_startingPosition != null) {

         // Unlike the Bezier movers, this curve has no easing: _t rises by 0.01 per call, so the
         // curve takes about 100 frames.
         _t += 0.01f;

         _bezier[0] = (float) (Math.pow(1 - _t, 2) * _startingPosition[0]
               + 2 * (1 - _t) * _t * _p1[0] + _t * _t * position[0]);
         _bezier[1] = (float) (Math.pow(1 - _t, 2) * _startingPosition[1]
               + 2 * (1 - _t) * _t * _p1[1] + _t * _t * position[1]);
         _bezier[2] = (float) (Math.pow(1 - _t, 2) * _startingPosition[2]
               + 2 * (1 - _t) * _t * _p1[2] + _t * _t * position[2]);

         _bezier[3] = 0;

         // Once the curve point is closer to the origin than the target, _t jumps past 1 so Ended
         // reports true on the next check.
         if (Vector3.length(_bezier) < Vector3.length(position)) {
            _t = 1.1f;
         }

         return _bezier;
      }

      // Radial mode uses the stored _angle, not the angle argument, so callers may pass anything
      // here, as ActivateMagnet does.
      final float[] vec = { (float) (_radius * Math.cos(_angle)), _yOffset,
            (float) (_radius * Math.sin(_angle)), 0 };
      if (_pivotRadius != 0) {
         float[] angleMatrix = new float[16];
         Matrix.setIdentityM(angleMatrix, 0);
         Matrix.rotateM(angleMatrix, 0, _offsetPivotAngle + _radius * 5
               * (_pivotRadius / Math.abs(_pivotRadius)), vec[0], vec[1],
               vec[2]);
         float[] vec2 = new float[4];
         Matrix.multiplyMV(vec2, 0, angleMatrix, 0,
               Vector3.add(vec, Vector3.multiply(_yAxys, _pivotRadius)), 0);
         return vec2;
      }
      return vec;
   }

   /**
    * Returns only the rotated pivot offset, the zero vector when _pivotRadius is 0.
    */
   public float[] getPivotVector() {
      final float[] vec = { (float) (_radius * Math.cos(_angle)), _yOffset,
            (float) (_radius * Math.sin(_angle)), 0 };
      float[] angleMatrix = new float[16];
      Matrix.setIdentityM(angleMatrix, 0);
      Matrix.rotateM(angleMatrix, 0, _offsetPivotAngle + _radius * 5
            * Math.signum(_pivotRadius), vec[0], vec[1],
            vec[2]);
      float[] vec2 = new float[4];
      Matrix.multiplyMV(vec2, 0, angleMatrix, 0,
            Vector3.multiply(_yAxys, _pivotRadius), 0);
      return vec2;
   }

   public float getRadius() {
      return _radius;
   }

   @Override
   public boolean Ended() {
      // If the radius is shrinking it ends inside the observer radius or once the curve passes _t
      // = 1. If it is growing it ends only beyond 150, and the curve then does not end it.
      return _radiusDecrement<0?_radius > 150:_radius <= _observerRadius || _t > 1;

   }

   /**
    * Takes effect only once, and only when the coin is within 20 units of the target; later calls
    * do nothing once the curve has started.
    */
   public void ActivateMagnet(final float[] target) {
      if (_startingPosition == null) {
         if (Vector3.length(Vector3.Sub(getPosition(0, null), target)) < 20) {
            _startingPosition = getPosition(0, null);
            // The control point lies along the target's direction at the coin's distance minus the
            // target's. For example, 30 and 10 put it 20 out, then shift its height by less than 1
            // either way.
            _p1 = Vector3.multiply(Vector3.normalise(target),
                  Vector3.length(_startingPosition) - Vector3.length(target));

            _p1[1] += (_random.nextBoolean() ? -1 : 1) * _random.nextFloat()
                  * 1;
         }
      }
   }
}
