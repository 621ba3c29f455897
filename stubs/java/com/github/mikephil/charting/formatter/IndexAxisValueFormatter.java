// Stand-in for MPAndroidChart's IndexAxisValueFormatter (MPAndroidChart is not served by the
// package registries; see PLAN.md stand-in 5). The chart draws no axis labels, so it keeps none.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter {
    public IndexAxisValueFormatter(Collection<String> values) {
    }
}
