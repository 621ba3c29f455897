// Stand-in for MPAndroidChart's BarEntry (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). One bar: its x position and its height.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
