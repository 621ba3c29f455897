// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). The chart draws none; the app only turns it off.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Ignored; MPAndroidChart draws a legend unless it is disabled.
     */
    public void setEnabled(boolean enabled) {
    }
}
