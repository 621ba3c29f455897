package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;

/**
 * Legend tab under the load-rate chart. Each one names a data series (its text comes from the
 * layout) and shows whether that series is drawn: a filled square in the text colour while it
 * is shown, a gray outlined square and gray text while it is hidden. Series start shown, and
 * each select() flips the state, matching CombinedChartView.setType, which flips the series on
 * the same click.
 */
@SuppressLint("AppCompatCustomView")
public class ItTotalPowerView extends TextView {
    private static final int HIDDEN_COLOR = Color.parseColor("#BBBBBB");

    private static final float MARKER_SIZE_DP = 10.0F;

    private ColorStateList shownTextColors;

    private GradientDrawable marker;

    private boolean shown = true;

    public ItTotalPowerView(Context context) {
        this(context, null);
    }

    public ItTotalPowerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ItTotalPowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shownTextColors = getTextColors();
        int size = KeyboardUtils.dp2px(context, MARKER_SIZE_DP);
        marker = new GradientDrawable();
        marker.setShape(GradientDrawable.RECTANGLE);
        marker.setSize(size, size);
        setCompoundDrawablePadding(size / 2);
        setClickable(true);
        applyState();
    }

    /**
     * Flips the tab between shown and hidden.
     */
    public void select() {
        shown = !shown;
        applyState();
    }

    private void applyState() {
        int strokeWidth = Math.max(1, KeyboardUtils.dp2px(getContext(), 1.0F));
        if (shown) {
            int color = shownTextColors.getDefaultColor();
            marker.setColor(color);
            marker.setStroke(strokeWidth, color);
            setTextColor(shownTextColors);
        } else {
            marker.setColor(Color.TRANSPARENT);
            marker.setStroke(strokeWidth, HIDDEN_COLOR);
            setTextColor(HIDDEN_COLOR);
        }
        setSelected(shown);
        setCompoundDrawablesWithIntrinsicBounds(marker, null, null, null);
    }
}
