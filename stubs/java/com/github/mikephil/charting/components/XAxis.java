// Stand-in for MPAndroidChart's XAxis (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). Takes the horizontal axis settings the app makes.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setLabelRotationAngle(float angle) {
    }

    /**
     * MPAndroidChart also offers BOTH_SIDED and the inside positions; only two here.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }
}
