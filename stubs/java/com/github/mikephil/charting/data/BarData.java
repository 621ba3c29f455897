// Stand-in for MPAndroidChart's BarData (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). The bar series of a chart and the bar width, in x units.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets = new ArrayList<>();

    private float barWidth = 0.85f;

    public void addDataSet(BarDataSet dataSet) {
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
