// Stand-in for MPAndroidChart's Highlight (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). A tapped bar: its x, the index of its data set, and the index of the
// data object in the CombinedData that holds it.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    private final int dataSetIndex;

    private final int dataIndex;

    public Highlight(float x, int dataSetIndex, int dataIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
        this.dataIndex = dataIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getDataIndex() {
        return dataIndex;
    }
}
