// Stand-in for the MPAndroidChart library (not served here): the description text of a chart (only kept).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
