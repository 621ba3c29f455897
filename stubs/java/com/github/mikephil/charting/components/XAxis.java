// Stand-in for MPAndroidChart's XAxis (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). The horizontal axis: where its labels go, their rotation, and whether
// the first and last labels are kept inside the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.TOP;

    private boolean avoidFirstLastClipping;

    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /**
     * In degrees; negative turns the labels' ends up to the left.
     */
    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public enum XAxisPosition {
        TOP, BOTTOM
    }
}
