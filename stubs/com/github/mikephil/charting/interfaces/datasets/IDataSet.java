// Stand-in for MPAndroidChart 3.0.x (not served by any registry): a list of entries with their colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is closest to the given x, or null when there are no entries. */
    T getEntryForXValue(float x);

    /** The colour of entry (or stack segment) index; colours repeat when there are fewer. */
    int getColor(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void setDrawValues(boolean enabled);
}
