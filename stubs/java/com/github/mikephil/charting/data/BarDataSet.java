// Stand-in for MPAndroidChart's BarDataSet (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). A series of bars and its colour; the other settings the app makes are
// taken and not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;

    private int color = Color.rgb(140, 234, 255);

    public BarDataSet(List<BarEntry> entries, String label) {
        // The label is dropped, where MPAndroidChart keeps it for the legend.
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextSize(float valueTextSize) {
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
    }

    public void setDrawValues(boolean drawValues) {
    }
}
