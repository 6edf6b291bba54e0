// Stand-in for the MPAndroidChart library (not served here): a line chart view. It keeps the LineData given and
// draws each line as a plain polyline scaled to the view, in the line's colour, with the x axis
// labels from the x axis value formatter; a touch highlights the nearest entry of the first
// line and the marker is drawn there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each line as a plain polyline, with whole-number x labels and the marker. Unlike the
 * library chart, it draws no y axes, grid, circles, values, legend or description, and a touch
 * highlights a point but never zooms or drags.
 */
public class LineChart extends Chart {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Highlight highlight;
    private Entry highlightEntry;

    {
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() { return data; }
    public LineData getLineData() { return data; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightEntry = null;
        invalidate();
    }

    private boolean hasEntries() {
        return data != null && data.getDataSetCount() > 0 && data.getXMax() >= data.getXMin();
    }

    private float pad() {
        return dp(8);
    }

    private float bottom() {
        return getHeight() - pad() - (getXAxis().isEnabled() ? sp(getXAxis().getTextSize()) * 1.5f : 0);
    }

    private float xToPx(float x) {
        float range = data.getXMax() - data.getXMin();
        float left = pad(), right = getWidth() - pad();
        return range == 0 ? (left + right) / 2 : left + (x - data.getXMin()) / range * (right - left);
    }

    private float yToPx(float y) {
        float range = data.getYMax() - data.getYMin();
        float top = pad(), bottom = bottom();
        return range == 0 ? (top + bottom) / 2 : bottom - (y - data.getYMin()) / range * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            textPaint.setColor(getXAxis().getTextColor());
            textPaint.setTextSize(sp(12));
            canvas.drawText(getNoDataText(), getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(xToPx(e.getX()), yToPx(e.getY()));
                else path.lineTo(xToPx(e.getX()), yToPx(e.getY()));
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, linePaint);
        }
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && xAxis.getValueFormatter() != null) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(sp(xAxis.getTextSize()));
            // Draws one label per whole x from ceil(xMin) to xMax and ignores label count and
            // granularity, while the library spaces labels by them; xMin 0.5 and xMax 3 give
            // labels at 1, 2 and 3.
            for (int x = (int) Math.ceil(data.getXMin()); x <= data.getXMax(); x++) {
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), xToPx(x), getHeight() - pad(), textPaint);
            }
        }
        if (getMarker() != null && highlightEntry != null) {
            getMarker().refreshContent(highlightEntry, highlight);
            getMarker().draw(canvas, xToPx(highlightEntry.getX()), yToPx(highlightEntry.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || !hasEntries() || data.getDataSets().get(0).getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Only the first line is searched and isHighlightEnabled is not read, unlike the
            // library, which looks at every highlightable line.
            ILineDataSet set = data.getDataSets().get(0);
            Entry nearest = set.getEntryForIndex(0);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Math.abs(xToPx(e.getX()) - event.getX()) < Math.abs(xToPx(nearest.getX()) - event.getX())) {
                    nearest = e;
                }
            }
            highlightEntry = nearest;
            highlight = new Highlight(nearest.getX(), nearest.getY(), 0);
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
