// Stand-in for the MPAndroidChart library (not served here): what a line chart reads from one of its lines.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getColor();

    /** In dp. */
    float getLineWidth();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
