// Stand-in for MPAndroidChart 3.0.x (not served by any registry): a pie drawn as arcs in the data set's
// colours, clockwise from the top; the highlighted slice is drawn larger. Centre text is kept, not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * Draws only the first data set's slices as filled arcs, clockwise from the top, and maps a tap to
 * a slice index by its angle. Unlike MPAndroidChart's PieChart, it draws no hole, labels or
 * values, and it stores the centre text without drawing it.
 */
public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;
    private CharSequence mCenterText;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        IPieDataSet set = mData.getDataSetByIndex(0);
        float sum = total(set);
        if (sum <= 0f) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
            float r = radius() * (mHighlight != null && (int) mHighlight.getX() == i ? 1.1f : 1f);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep, true, mPaint);
            angle += sweep;
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        IPieDataSet set = mData.getDataSetByIndex(0);
        float sum = total(set);
        if (Math.hypot(dx, dy) > radius() || sum <= 0f) return null;
        // The tap's angle measured clockwise from where the first slice starts.
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720) % 360);
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += set.getEntryForIndex(i).getY() / sum * 360f;
            if (angle < end) return new Highlight(i, 0);
        }
        return null;
    }
}
