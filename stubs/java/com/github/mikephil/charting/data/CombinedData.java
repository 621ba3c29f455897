// Stand-in for MPAndroidChart's CombinedData (MPAndroidChart is not served by the package
// registries; see PLAN.md stand-in 5). Holds the bar data (the only kind the app combines) and
// gives the x range of its entries.
package com.github.mikephil.charting.data;

public class CombinedData {
    private BarData barData;

    public void setData(BarData barData) {
        this.barData = barData;
    }

    public BarData getBarData() {
        return barData;
    }

    /**
     * The smallest entry x; Float.MAX_VALUE when there are no entries.
     */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        if (barData != null) {
            for (BarDataSet set : barData.getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    min = Math.min(min, entry.getX());
                }
            }
        }
        return min;
    }

    /**
     * The largest entry x; -Float.MAX_VALUE when there are no entries.
     */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        if (barData != null) {
            for (BarDataSet set : barData.getDataSets()) {
                for (BarEntry entry : set.getEntries()) {
                    max = Math.max(max, entry.getX());
                }
            }
        }
        return max;
    }
}
