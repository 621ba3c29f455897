// Stand-in for MPAndroidChart's AxisBase (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). Takes the axis settings the app makes; the chart reads the maximum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class AxisBase {
    private float axisMaximum;

    /**
     * Ignored, as are the other empty setters here; MPAndroidChart applies them when it draws the
     * axis.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setLabelCount(int labelCount) {
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setTextSize(float size) {
    }

    public void setGranularity(float granularity) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
    }
}
