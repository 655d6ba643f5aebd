// Stand-in for MPAndroidChart 3.0.x (not served by any registry): bars drawn as rectangles (stack segments
// and bars in the data set's colours, in order) over the visible x range; the highlighted bar is
// shaded. Axes, labels and values are kept, not drawn. A tap selects the bar closest to its x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true, mDrawBorders, mDrawGridBackground, mDrawBarShadow, mFitBars;
    private boolean mDragEnabled = true, mPinchZoom;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** The x value at the left edge of the view, kept within the data's range when drawing. */
    private float mViewX = -Float.MAX_VALUE;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void moveViewToX(float xValue) {
        mViewX = xValue;
        invalidate();
    }

    /** Shows the data from its start again. */
    public void fitScreen() {
        mViewX = -Float.MAX_VALUE;
        invalidate();
    }

    /** {left x, width in x units} of the visible part of the data. */
    private float[] visibleRange() {
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        float min = mData.getXMin() - half, max = mData.getXMax() + half;
        float range = Math.min(max - min, mVisibleXRangeMaximum);
        if (range <= 0f) range = 1f;
        return new float[]{Math.max(min, Math.min(mViewX, max - range)), range};
    }

    private boolean hasEntries() {
        return mData != null && mData.getXMin() <= mData.getXMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) return;
        float[] vis = visibleRange();
        float scaleX = getWidth() / vis[1];
        float bottom = Math.min(0f, mData.getYMin()), top = Math.max(0f, mData.getYMax());
        float scaleY = getHeight() / (top > bottom ? top - bottom : 1f);
        float half = mData.getBarWidth() / 2f;
        Entry highlighted = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            int segment = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = (e.getX() - half - vis[0]) * scaleX, right = (e.getX() + half - vis[0]) * scaleX;
                float[] stack = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float base = 0f;
                for (float v : stack) {
                    // Stacked bars take one colour per segment, counted across all bars of the set.
                    mPaint.setColor(set.getColor(e.getYVals() != null ? segment++ : i));
                    canvas.drawRect(left, getHeight() - (base + v - bottom) * scaleY,
                            right, getHeight() - (base - bottom) * scaleY, mPaint);
                    base += v;
                }
                if (e == highlighted) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, getHeight() - (e.getY() - bottom) * scaleY,
                            right, getHeight() - (0f - bottom) * scaleY, mPaint);
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasEntries()) return null;
        float[] vis = visibleRange();
        float xValue = vis[0] + x / getWidth() * vis[1];
        Highlight closest = null;
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            Entry e = mData.getDataSetByIndex(d).getEntryForXValue(xValue);
            if (e != null && (closest == null || Math.abs(e.getX() - xValue) < Math.abs(closest.getX() - xValue))) {
                closest = new Highlight(e.getX(), d);
            }
        }
        return closest;
    }
}
