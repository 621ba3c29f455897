// Stand-in for MPAndroidChart's YAxis (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). A vertical axis, on the left or the right of the plot.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * The axis a data set is scaled against.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
