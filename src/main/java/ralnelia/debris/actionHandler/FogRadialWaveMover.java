/*
 * Moves fog inward along a radius each frame and draws it with the Fog drawable. The horizontal
 * placement comes from the inherited getPosition, and the height is replaced with the y of
 * getRadialPosition.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.Fog;

public class FogRadialWaveMover extends RadialMover {

   public FogRadialWaveMover(Context context, int id,
         RalneliaDrawableStatic drawable, float radius, float radiusDecrement,
         float angle, float yOffset, float observerRadius, float pivotRadius,
         float offSetPivotAngle) {
      super(context, id, drawable, radius, radiusDecrement, angle, yOffset,
            observerRadius, pivotRadius, offSetPivotAngle);
   }

   @Override
   public DrawState draw(RenderTheme theme, final float[] modelMatrix,
         final float[] viewMatrix, final float[] projectionMatrix,
         final float[] normalMatrix, final float[] shadowMatrix,
         float[] playerPosition, final float currentAngle, boolean drawEnemy,
         final float mAnimationTime) {

      if (!Ended()) {

         // The radius shrinks every frame while the mover is alive, whether or not the fog is
         // drawn.
         _radius -= _radiusDecrement + Math.abs(mAnimationTime);

         if (_drawable.isDrawable && drawEnemy) {

            // height is taken from the radial position
            final float[] vec = getPosition(currentAngle, playerPosition);
            vec[1] = getRadialPosition(currentAngle, playerPosition)[1];

            // The drawable must be a Fog, or this cast throws. Unlike the other movers, the
            // returned DrawState does not have its position set here.
            Fog fog = (Fog) _drawable;
            _drawState = fog.draw(theme, modelMatrix, viewMatrix, projectionMatrix,
                  normalMatrix, shadowMatrix, vec, playerPosition, mAnimationTime);

            return _drawState;
         } else {
            _drawState = null;
         }
      }
      return null;
   }

}
