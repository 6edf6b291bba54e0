// Stand-in for the MPAndroidChart library (not served here): a point in pixels (a marker's offset).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
