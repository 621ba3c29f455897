// Stand-in for MPAndroidChart's IndexAxisValueFormatter (MPAndroidChart is not served by the
// package registries; see PLAN.md stand-in 5). Labels an axis value with the label at that index.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    /**
     * The label at the rounded value; "" outside the labels, or where rounding and truncating
     * disagree (between two labels).
     */
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= values.size() || index != (int) value) {
            return "";
        }
        return values.get(index);
    }
}
