// Stand-in for MPAndroidChart's IMarker (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). A view drawn over a highlighted bar; this chart highlights none.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * MPAndroidChart's IMarker also declares getOffset and getOffsetForDrawingAtPoint, which this one
 * lacks.
 */
public interface IMarker {
    /**
     * Called before drawing, with the tapped entry.
     */
    void refreshContent(Entry e, Highlight highlight);

    /**
     * Draws the marker for the point (posX, posY), in pixels on the chart.
     */
    void draw(Canvas canvas, float posX, float posY);
}
