/*
 * Places an object on a circle around the vertical axis at the current radius and angle, at a
 * fixed height _yOffset. It can also spin the object around its radial line. The spin angle is
 * tied to the radius, so an object moving inward turns steadily.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.opengl.Matrix;

import ralnelia.debris.common.Vector3;
import ralnelia.debris.es2.RalneliaDrawableStatic;

public class RadialCenterMover extends RadialMover {

   public RadialCenterMover(Context context, int id,
         RalneliaDrawableStatic drawable, float radius, float radiusDecrement,
         float angle, float yOffset, float observerRadius, float pivotRadius,
         float offSetPivotAngle) {
      super(context, id, drawable, radius, radiusDecrement, angle, yOffset,
            observerRadius, pivotRadius, offSetPivotAngle);
   }

   @Override
   public float[] getPositionRadial(float angle) {
      // Unlike getPosition, this applies no pivot spin.
      return new float[] { (float) (_radius * Math.cos(angle)), _yOffset,
            (float) (_radius * Math.sin(angle)), 0 };
   }

   @Override
   public float[] getPosition(float angle, float[] position) {
      // The position argument is ignored; only _radius, the given angle and _yOffset place the
      // point.
      float[] vec = { (float) (_radius * Math.cos(angle)), _yOffset,
            (float) (_radius * Math.sin(angle)), 0 };
      if (_pivotRadius != 0) {
         float[] angleMatrix = new float[16];
         Matrix.setIdentityM(angleMatrix, 0);
         // spin around the radial vector, direction given by the sign of _pivotRadius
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

}
