// Stand-in for the MPAndroidChart library (not served here): one line: its entries, label and look. The stand-in
// chart draws it as a plain polyline in its colour and width; the other settings are only kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { CUBIC_BEZIER }

    private List<Entry> values;
    private final String label;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private boolean drawValues = true, drawCircles = true, drawCircleHole = true, drawFilled;
    private boolean highlightEnabled = true, drawVerticalHighlight = true, drawHorizontalHighlight = true;
    private float highlightLineWidth = 0.5f;
    private float[] highlightDash;
    private float circleSize = 4f;
    private int circleColor, highLightColor, fillColor;
    private int fillAlpha = 85;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float valueTextSize = 10f;
    private float cubicIntensity = 0.2f;
    /**
     * Null by default here, where the library defaults to linear mode.
     */
    private Mode mode;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() { return values; }
    /**
     * Only swaps the list: LineData keeps its old range until its notifyDataChanged runs, whereas
     * the library's setter also recomputes the set's own range.
     */
    public void setValues(List<Entry> values) { this.values = values; }
    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return values == null ? 0 : values.size(); }
    @Override public Entry getEntryForIndex(int index) { return values.get(index); }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    @Override public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public float getHighlightLineWidth() { return highlightLineWidth; }
    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlight = enabled; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
    public void setCircleSize(float size) { circleSize = size; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getCubicIntensity() { return cubicIntensity; }
    /**
     * Kept as given; the library clamps it to 0.05 to 1, and the stub chart never curves lines.
     */
    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
}
