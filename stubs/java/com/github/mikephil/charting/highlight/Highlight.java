// Stand-in for MPAndroidChart's Highlight (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). A highlighted bar: the index of the data object that holds it.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int dataIndex;

    public Highlight(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public int getDataIndex() {
        return dataIndex;
    }
}
