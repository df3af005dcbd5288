/*
 * Container drawable with a unit size and a list of elements; its draw makes no GL calls and
 * returns a DrawState with no destination that holds the caller's position array itself, not a
 * copy.
 */
package ralnelia.debris.es2.drawable;

import java.util.ArrayList;
import java.util.List;

import ralnelia.debris.es2.DebrisRenderer.RenderTheme;
import ralnelia.debris.es2.RalneliaDrawableStatic;
import ralnelia.debris.path.Path;

public class GroupDrawable extends RalneliaDrawableStatic {
    protected float[] _size = {
            1f, 1f, 1f
    };
    protected List<RalneliaDrawableStatic> _elements = new ArrayList<>();

    public GroupDrawable(int id, float[] innerAxys, float angle, float[] vertices,
            float[] startingPosition, Path path, int texture) {
        // Only the id reaches the superclass; the other arguments are not stored.
        super(id);
    }

    @Override
    public float[] getSize() {
        // Returns this class's own unit-size array, which callers can change in place.
        return _size;
    }

    @Override
    public DrawState draw(RenderTheme theme, float[] m, float[] v, float[] p, float[] transform,
            float[] renderWorldMatrix, float[] position, float[] planePosition, float angle) {
        for (RalneliaDrawableStatic element : _elements) {
        }

        DrawState drawState = new DrawState();
        drawState.position = position;
        drawState.destination = null;
        return drawState;
    }
}
