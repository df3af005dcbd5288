/*
 * Moves a laser shot straight toward the vertical axis in the horizontal plane at a fixed step per
 * frame, holding its height constant. draw advances the shot through the no-argument getPosition,
 * which updates and returns the shot's own position array, and then renders it with EnemyLaser.
 * Ended measures only the horizontal distance, so the shot stops once it is within the observer
 * radius whatever its height.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyLaser;

public class EyeShotMover extends ActionHandler {
   protected float _radiusDecrement;
   protected float[] _position;
   protected float _observerRadius;

   public EyeShotMover(Context context, int id, RalneliaDrawableStatic drawable,
         float[] position, float radiusDecrement, float observerRadius) {
      super(context, id, drawable, 0);
      _position = position;
      _radiusDecrement = radiusDecrement;
      _observerRadius = observerRadius;
   }

   @Override
   public DrawState draw(RenderTheme theme, final float[] modelmatrix,
         final float[] viewmatrix, final float[] projectionmatrix,
         final float[] normalmatrix, final float[] shadowMatrix,
         float[] playerPosition, final float currentAngle, boolean drawEnemy,
         float mAnimationTime) {

      if (!Ended()) {

         // Each call moves the shot, so the shot advances exactly once per draw while it is alive,
         // even when it is not drawn.
         final float[] pos = getPosition();

         if (_drawable.isDrawable && drawEnemy) {

            // The drawable must be an EnemyLaser, or this cast throws.
            _drawState = ((EnemyLaser) _drawable).draw(theme, modelmatrix,
                  viewmatrix, projectionmatrix, normalmatrix, shadowMatrix,
                  pos, playerPosition, mAnimationTime);
            _drawState.position = pos;
            return _drawState;
         } else {
            _drawState = null;
         }
      }
      return null;
   }

   // moves the shot towards the center in the horizontal plane, keeping its height
   public float[] getPosition() {
      // Height is set aside and zeroed so that length and direction come from x and z only. For
      // example, (30, 4, 40) has horizontal length 50, and with a decrement of 2 it becomes (28.8,
      // 4, 38.4).
      final float y = _position[1];
      _position[1] = 0;
      // _position is replaced by the multiply result, so the array given to the constructor is
      // only the starting value.
      _position = Vector3.multiply(Vector3.normalise(_position),
            Vector3.length(_position) - _radiusDecrement);
      _position[1] = y;
      return _position;
   }

   @Override
   public boolean Ended() {
      // Works on a copy so zeroing y does not disturb the stored height; _position must hold at
      // least four elements.
      final float[] position = new float[4];
      System.arraycopy(_position, 0, position, 0, 4);
      position[1] = 0;
      return Vector3.length(position) <= _observerRadius;
   }

   @Override
   public float[] getPosition(float angle, float[] position) {
      return null;
   }

}
