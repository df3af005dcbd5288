/*
 * Moves an EnemyBomb2 inward along a radial path, shrinking the radius every call. X and Z come
 * from getPosition and the height from getRadialPosition. It draws only while the mover has not
 * ended, the drawable is drawable and it is in front of the player; otherwise it returns null.
 */
package ralnelia.debris.actionHandler;

import android.content.Context;
import android.util.Log;

import ralnelia.debris.es2.DebrisRenderer;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.es2.drawable.DrawState;
import ralnelia.debris.es2.drawable.EnemyBomb2;

public class EnemyBombMover extends RadialMover
{

  public EnemyBombMover(Context context, int programHandle, RalneliaDrawableStatic drawable, float radius, float radiusDecrement, float angle, float yOffset, float observerRadius, float pivotRadius, float offsetPivotAngle) {
    super(context, programHandle, drawable, radius, radiusDecrement, angle, yOffset, observerRadius, pivotRadius, offsetPivotAngle);
  }

  @Override
  public DrawState draw(DebrisRenderer.RenderTheme theme, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix, float[] normalMatrix, float[] axysMatrix, float[] playerPosition, float time, boolean inFrontOfPlayer, float timeEllapsed) {
    if (!Ended())
    {
      // The shrink happens before the visibility test, so hidden frames still advance the bomb.
      _radius -= _radiusDecrement + Math.abs(timeEllapsed);
      if (_drawable.isDrawable && inFrontOfPlayer)
      {
        float [] newCopyPos = getPosition (time, playerPosition);
        float [] radialPosition = getRadialPosition(time, playerPosition);
        // Only the height is replaced; X and Z stay as getPosition computed them.
        newCopyPos[1] = radialPosition[1];
        // The final argument is fixed at 1, where the Bezier movers pass their curve progress.
        _drawState = ((EnemyBomb2)_drawable).draw(theme, modelMatrix, viewMatrix, projectionMatrix, normalMatrix, axysMatrix, newCopyPos, playerPosition, timeEllapsed, 1f);
      }
      else
      {
        _drawState = null;
        return null;
      }
    }
    else
    {
      // An ended mover logs and returns null without touching _drawState.
      Log.d("getDrawable", "ended");
      return null;
    }

    return _drawState;
  }
}
