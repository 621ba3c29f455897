// Stand-in for MPAndroidChart's YAxis (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). A vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
