// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). Whether the chart draws its series' colours and labels below the plot.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
