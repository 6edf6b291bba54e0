// Stand-in for the MPAndroidChart library (not served here): turns an axis value into the label drawn for it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
