// Stand-in for MPAndroidChart 3.0.x (not served by any registry): the one data set of a pie; a highlight's x is a slice index.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(IPieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        return getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex((int) h.getX());
    }
}
