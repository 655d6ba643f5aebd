// Stand-in for MPAndroidChart 3.0.x (not served by any registry): one pie slice of the given value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }
}
