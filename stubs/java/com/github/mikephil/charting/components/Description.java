// Stand-in for MPAndroidChart's Description (MPAndroidChart is not served by the package
// registries; see PLAN.md stand-in 5). Text drawn in the chart's bottom-right corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
