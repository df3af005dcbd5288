/*
 * Converts between float and 16.16 fixed-point ints, where ONE (65536) stands for 1.0. It also
 * multiplies, divides and takes square roots in that format, using long intermediates so that
 * extra fractional bits survive before shifting back.
 */
package ralnelia.debris.common;

public class  FixedPointUtils {
    public static final int ONE = 65536;

    public static int toFixed(float f) {
        return (int) (f * ONE);
    }

    public static int[] toFixed(float[] floats) {
        int[] fixeds = new int[floats.length];
        toFixed(floats, fixeds);
        return fixeds;
    }

    public static void toFixed(float[] floats, int[] fixeds) {
        // The loop runs to the output length: a shorter output converts only a prefix, and a
        // longer one throws.
        for (int i = 0; i < fixeds.length; ++i) {
            fixeds[i] = toFixed(floats[i]);
        }
    }

    public static float toFloat(int x) {
        return ((float) x) / ((float) ONE);
    }

    public static float[] toFloat(int[] x) {
        float[] floats = new float[x.length];
        toFloat(x, floats);
        return floats;
    }

    public static void toFloat(int[] fixeds, float[] floats) {
        for (int i = 0; i < floats.length; ++i) {
            floats[i] = toFloat(fixeds[i]);
        }
    }

    public static int multiply(int a, int b) {
        long fixedResult = ((long) a) * ((long) b);
        // Example: 1.5 (98304) × 2.0 (131072) = 12884901888, and >>16 gives 196608, which is 3.0.
        return (int) (fixedResult >> 16);
    }

    public static int divide(int a, int b) {
        // Shifting left by 32 and then right by 16 leaves 16 fractional bits. A zero b throws
        // ArithmeticException.
        long fixedResult = (((long) a) << 32) / ((long) b);
        return (int) (fixedResult >> 16);
    }

    public static int sqrt(int f) {
        // Newton's method: start at (f + 1.0)/2, then average the guess with f/guess eight times.
        int start = (f + ONE) >> 1;

        for (int i = 0; i < 8; ++i) {
            start = (start + divide(f, start)) >> 1;
        }

        return start;
    }
}
