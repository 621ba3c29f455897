// Stand-in for MPAndroidChart's Description (MPAndroidChart is not served by the package
// registries; see PLAN.md stand-in 5). The chart draws none; the app only sets it empty.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Ignored; MPAndroidChart draws this text on the chart.
     */
    public void setText(String text) {
    }
}
