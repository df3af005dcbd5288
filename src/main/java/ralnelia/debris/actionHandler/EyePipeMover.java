/*
 * Moves an "eye" enemy inward along a radial path while it wanders with short random steps. Each
 * draw call shrinks the radius and applies one displacement step. When the current run of steps is
 * used up, it picks a new direction, a new run length and whether a laser shot is due. It then
 * renders the drawable at the position from getPosition and records that position in the returned
 * DrawState.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;

public class EyePipeMover extends RadialPipeMover {
   /**
    * Set only when a new displacement run starts, with a one-in-three chance (nextInt(3) returns
    * 0, 1 or 2, and only 2 sets it); it keeps that value for the whole run.
    */
   public boolean shotLaser = false;

   public EyePipeMover(Context context, int id, RalneliaDrawableStatic drawable,
         float radius, float radiusDecrement, float angle, float yOffset,
         float observerRadius, float pivotRadius, float pivotAngle) {
      super(context, id, drawable, radius, radiusDecrement, angle, yOffset,
            observerRadius, pivotRadius, pivotAngle);
   }

   @Override
   public DrawState draw(RenderTheme theme, final float[] modelMatrix,
         final float[] viewMatrix, final float[] projectionMatrix,
         final float[] normalMatrix, final float[] shadowMatrix,
         float[] playerPosition, final float targetAngle, boolean drawEnemy,
         final float mAnimationTime) {
      if (!Ended()) {
         // pick a new random displacement once the current one is used up
         if (_currentDisplacement > _maxDisplacement) {
            _currentDisplacement = 0;
            _displacementType = _random.nextInt(4);
            // Run length is 5..10 steps, since nextInt(6) yields 0..5.
            _maxDisplacement = _random.nextInt(6) + 5;
            shotLaser = (_random.nextInt(3) == 2);
         }

         // Types 0..3 map to cases 1..4: turn +0.5 degree, turn -0.5 degree, rise 0.2, drop 0.2,
         // all per frame.
         switch (1 + _displacementType) {
         case 1:
            _angle = (float) (_angle + 0.5 * Math.PI / 180);
            break;
         case 2:
            _angle = (float) (_angle - 0.5 * Math.PI / 180);
            break;
         case 3:
            _y += 0.2f;
            break;
         case 4:
            _y -= 0.2f;
            break;
         }

         // The radius shrinks every frame the mover is alive, even when nothing is drawn, so
         // hidden eyes keep approaching.
         _radius -= _radiusDecrement + Math.abs(mAnimationTime);
         _currentDisplacement++;

         if (_drawable.isDrawable && drawEnemy) {

            final float[] m = getPosition(targetAngle, playerPosition);

            _drawState = _drawable.draw(theme, modelMatrix, viewMatrix,
                  projectionMatrix, normalMatrix, shadowMatrix, m, playerPosition,
                  mAnimationTime);

            _drawState.position = m;
            return _drawState;
         } else {
            _drawState = null;
         }
      }
      return null;
   }

}
