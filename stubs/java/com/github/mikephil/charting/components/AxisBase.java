// Stand-in for the MPAndroidChart library (not served here): an axis's settings; the stand-in chart draws the x
// axis labels with its value formatter and keeps the rest.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawLabels = true, drawGridLines = true;
    private int labelCount = 6;
    private float granularity = 1f;
    private ValueFormatter valueFormatter;
    private int axisLineColor, gridColor;
    private float[] gridDash;

    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setLabelCount(int count) { labelCount = count; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    /**
     * This stays null until set, and then the stub chart draws no x labels; the library hands back
     * a default formatter instead.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }
}
