/*
 * Keeps an object directly in front of the observer as it closes in. Each draw call sets its angle
 * to the angle passed in, shrinks the radius and places it at the observer's current height. It
 * can also spin it around its radial line by a pivot offset. The end radius is taken from the
 * observer once, at construction.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisObserver;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public class RadialFrontMover extends RadialMover {

   DebrisObserver observer;

   public RadialFrontMover(Context context, int id,
         RalneliaDrawableStatic drawable, float radius, float radiusDecrement,
         float angle, float yOffset, DebrisObserver observer, float pivotRadius) {
      super(context, id, drawable, radius, radiusDecrement, angle, yOffset,
            observer.getRadius(), pivotRadius, 0);
      this.observer = observer;
   }

   @Override
   public DrawState draw(RenderTheme theme, final float[] matrix,
         final float[] viewmatrix, final float[] projectionmatrix,
         final float[] normalmatrix, final float[] shadowMatrix,
         float[] playerPosition, final float maxAngle, boolean drawEnemy,
         final float mAnimationTime) {

      // The angle is overwritten every frame, so the object tracks the given angle rather than
      // keeping its starting angle.
      _angle = maxAngle;
      if (!Ended()) {
         _radius -= _radiusDecrement + Math.abs(mAnimationTime);

         if (_drawable.isDrawable && drawEnemy) {

            final float[] position = getPosition(maxAngle, playerPosition);

            _drawState = _drawable.draw(theme, matrix, viewmatrix,
                  projectionmatrix, normalmatrix, shadowMatrix, position,
                  playerPosition, mAnimationTime);

            return _drawState;
         } else {
            _drawState = null;
         }
      }
      return null;
   }

   @Override
   public float[] getPositionRadial(float angle) {
      // Height here is 0, unlike getPosition, which uses the observer's height.
      return new float[] { (float) (_radius * Math.cos(angle)), 0f,
            (float) (_radius * Math.sin(angle)), 0 };
   }

   @Override
   public float[] getPosition(float angle, float[] position) {

      // height follows the observer
      float[] vec = { (float) (_radius * Math.cos(angle)), observer.getYOffset(),
            (float) (_radius * Math.sin(angle)), 0 };

      if (_pivotRadius != 0) {
         float[] angleMatrix = new float[16];
         Matrix.setIdentityM(angleMatrix, 0);
         // With the offset angle at 0, the spin is 5 degrees per unit of radius, in the direction
         // of _pivotRadius's sign. For example, radius 10 gives ±50 degrees.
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

   @Override
   public boolean Ended() {
      // A growing radius ends beyond 150. A shrinking one ends strictly inside the observer
      // radius, so equality still counts as alive.
      return _radiusDecrement < 0 ? _radius > 150 : _radius < _observerRadius;
   }

}
