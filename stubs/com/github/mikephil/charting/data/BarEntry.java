// Stand-in for MPAndroidChart 3.0.x (not served by any registry): a bar, plain or stacked (y is then the sum of the stack's values).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) sum += v;
        return sum;
    }

    /** The stack's values, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }
}
