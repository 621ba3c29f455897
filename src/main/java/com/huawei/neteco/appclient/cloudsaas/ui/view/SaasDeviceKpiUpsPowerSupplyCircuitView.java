/*
 * Draws a UPS power-flow diagram with four line segments, each shown as a static image or as an
 * animated GifView, plus four optional text labels. The constructor stores the context and reads
 * the compact flag, which picks both the landscape or portrait layout and the matching
 * ScreenAdapter that scales animation sizes. It then binds the views and sets gray default images.
 * setEnergyFlowData passes a list of state strings to one of two drawing loops: compact layouts
 * use the plain drawables and full layouts use the "single" drawables. setTvText fills the labels
 * from a KPI map, and releaseGifs frees the animations.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.List;
import java.util.Map;

public class SaasDeviceKpiUpsPowerSupplyCircuitView extends LinearLayout {

    private Context context;

    private boolean compact;

    /**
     * Scaling helper chosen together with the layout. Each animated segment's dp size is converted
     * to pixels and then scaled through it.
     */
    private ScreenAdapter resources;

    /**
     * Animated variants of the four segments, each sharing a screen slot with one ImageView:
     * gifFlowTop with iconLeft, gifFlowMiddle with iconRight, gifFlowRight with iconTop and
     * gifFlowLower with iconLower. The state methods show one of each pair or neither.
     */
    private GifView gifFlowRight;

    private GifView gifFlowLower;

    private GifView gifFlowTop;

    private GifView gifFlowMiddle;

    private ImageView iconTop;

    private ImageView iconLower;

    private ImageView iconLeft;

    private ImageView iconRight;

    private TextView capacityText;

    private TextView ratioText;

    private TextView frequencyText;

    private TextView statusText;

    public SaasDeviceKpiUpsPowerSupplyCircuitView(Context context) {
        this(context, null);
    }

    public SaasDeviceKpiUpsPowerSupplyCircuitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context must be stored before readAttributes, which uses the field. The layout must also be
     * inflated before bindViews looks up its children.
     */
    public SaasDeviceKpiUpsPowerSupplyCircuitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        readAttributes(attrs);
        bindViews();
    }

    /**
     * Resets the segment to hidden first, so a state other than empty, solid or flow (compared
     * ignoring case) leaves both views invisible.
     */
    private void setTopFlowState(String state) {
        gifFlowTop.setVisibility(View.INVISIBLE);
        iconLeft.setVisibility(View.INVISIBLE);
        if (state.equalsIgnoreCase("empty")) {
            iconLeft.setVisibility(View.VISIBLE);
            iconLeft.setImageResource(R.drawable.ic_topright_line_gray);
        } else if (state.equalsIgnoreCase("solid")) {
            iconLeft.setVisibility(View.VISIBLE);
            iconLeft.setImageResource(R.drawable.ic_topright_line_green);
        } else if (state.equalsIgnoreCase("flow")) {
            // The animation is sized at 132 by 3.3 dp, converted to pixels and scaled for the
            // current orientation before the GIF is set.
            gifFlowTop.setVisibility(View.VISIBLE);
            gifFlowTop.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 132.0f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 3.3f)));
            gifFlowTop.setGifImage(R.drawable.ic_topright_line_green_flow);
        }
    }

    /**
     * Same state handling as setTopFlowState, but with the single drawables and a 109 by 4.36 dp
     * animation; the full layout uses this version.
     */
    private void setTopFlowStateAlt(String state) {
        gifFlowTop.setVisibility(View.INVISIBLE);
        iconLeft.setVisibility(View.INVISIBLE);
        if (state.equalsIgnoreCase("empty")) {
            iconLeft.setVisibility(View.VISIBLE);
            iconLeft.setImageResource(R.drawable.ic_topright_line_single_gray);
        } else if (state.equalsIgnoreCase("solid")) {
            iconLeft.setVisibility(View.VISIBLE);
            iconLeft.setImageResource(R.drawable.ic_topright_line_single_green);
        } else if (state.equalsIgnoreCase("flow")) {
            gifFlowTop.setVisibility(View.VISIBLE);
            gifFlowTop.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 109.0f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 4.36f)));
            gifFlowTop.setGifImage(R.drawable.ic_topright_line_green_flow_single);
        }
    }

    /**
     * Returns before touching anything when either string is null or empty, so the segment keeps
     * its previous appearance. The state picks static gray, static green or animation. Only for
     * flow does direction matter: flow chooses the forward GIF, upflow the reverse GIF, and
     * anything else a third GIF.
     */
    private void setMiddleFlowState(String state, String direction) {
        if (StringUtils.isNullOrEmpty(state) || StringUtils.isNullOrEmpty(direction)) {
            return;
        }
        gifFlowMiddle.setVisibility(View.INVISIBLE);
        iconRight.setVisibility(View.INVISIBLE);
        if (state.equalsIgnoreCase("empty")) {
            iconRight.setVisibility(View.VISIBLE);
            iconRight.setImageResource(R.drawable.ic_middleright_gray);
        } else if (state.equalsIgnoreCase("solid")) {
            iconRight.setVisibility(View.VISIBLE);
            iconRight.setImageResource(R.drawable.progress_middleright_one_green);
        } else if (state.equalsIgnoreCase("flow")) {
            gifFlowMiddle.setVisibility(View.VISIBLE);
            gifFlowMiddle.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 132.0f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 52.8f)));
            if (direction.equalsIgnoreCase("flow")) {
                gifFlowMiddle.setGifImage(R.drawable.ic_middleright_green_flow);
            } else if (direction.equalsIgnoreCase("upflow")) {
                gifFlowMiddle.setGifImage(R.drawable.ic_middleright_green_flow_reverse);
            } else {
                gifFlowMiddle.setGifImage(R.drawable.ic_middleright_green_flow_one);
            }
        }
    }

    /**
     * Single-drawable counterpart of setMiddleFlowState, with a square 51 by 51 dp animation.
     */
    private void setMiddleFlowStateAlt(String state, String direction) {
        if (StringUtils.isNullOrEmpty(state) || StringUtils.isNullOrEmpty(direction)) {
            return;
        }
        gifFlowMiddle.setVisibility(View.INVISIBLE);
        iconRight.setVisibility(View.INVISIBLE);
        if (state.equalsIgnoreCase("empty")) {
            iconRight.setVisibility(View.VISIBLE);
            iconRight.setImageResource(R.drawable.ic_middleright_single_gray);
        } else if (state.equalsIgnoreCase("solid")) {
            iconRight.setVisibility(View.VISIBLE);
            iconRight.setImageResource(R.drawable.ic_middleright_single_green);
        } else if (state.equalsIgnoreCase("flow")) {
            gifFlowMiddle.setVisibility(View.VISIBLE);
            gifFlowMiddle.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 51.0f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 51.0f)));
            if (direction.equalsIgnoreCase("flow")) {
                gifFlowMiddle.setGifImage(R.drawable.ic_middleright_green_flow_single);
            } else if (direction.equalsIgnoreCase("upflow")) {
                gifFlowMiddle.setGifImage(R.drawable.ic_middleright_green_flow_single_reverse);
            } else {
                gifFlowMiddle.setGifImage(R.drawable.ic_middleright_green_flow_single_one);
            }
        }
    }

    /**
     * Drives the segment drawn by iconTop and gifFlowRight, using the same drawables and the same
     * 132 by 3.3 dp size as the top segment.
     */
    private void setSideFlowState(String state) {
        gifFlowRight.setVisibility(View.INVISIBLE);
        iconTop.setVisibility(View.INVISIBLE);
        if (state.equalsIgnoreCase("empty")) {
            iconTop.setVisibility(View.VISIBLE);
            iconTop.setImageResource(R.drawable.ic_topright_line_gray);
        } else if (state.equalsIgnoreCase("solid")) {
            iconTop.setVisibility(View.VISIBLE);
            iconTop.setImageResource(R.drawable.ic_topright_line_green);
        } else if (state.equalsIgnoreCase("flow")) {
            gifFlowRight.setVisibility(View.VISIBLE);
            gifFlowRight.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 132.0f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 3.3f)));
            gifFlowRight.setGifImage(R.drawable.ic_topright_line_green_flow);
        }
    }

    /**
     * Single-drawable version for the full layout, sized 109 by 4.36 dp.
     */
    private void setSideFlowStateAlt(String state) {
        gifFlowRight.setVisibility(View.INVISIBLE);
        iconTop.setVisibility(View.INVISIBLE);
        if (state.equalsIgnoreCase("empty")) {
            iconTop.setVisibility(View.VISIBLE);
            iconTop.setImageResource(R.drawable.ic_topright_line_single_gray);
        } else if (state.equalsIgnoreCase("solid")) {
            iconTop.setVisibility(View.VISIBLE);
            iconTop.setImageResource(R.drawable.ic_topright_line_single_green);
        } else if (state.equalsIgnoreCase("flow")) {
            gifFlowRight.setVisibility(View.VISIBLE);
            gifFlowRight.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 109.0f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 4.36f)));
            gifFlowRight.setGifImage(R.drawable.ic_topright_line_green_flow_single);
        }
    }

    /**
     * The roles are reversed relative to the middle segment: direction chooses static gray, static
     * green or animation, and state then chooses which GIF plays. Both views are set GONE rather
     * than INVISIBLE, so a hidden segment gives up its layout space. Example: state "empty" with
     * direction "flow" plays the flow_one GIF at 255.2 by 130 dp. Direction "upflow" plays the
     * forward GIF without setting a display size, so the last size set stays in effect.
     */
    private void setLowerFlowState(String state, String direction) {
        if (StringUtils.isNullOrEmpty(state) || StringUtils.isNullOrEmpty(direction)) {
            return;
        }
        gifFlowLower.setVisibility(View.GONE);
        iconLower.setVisibility(View.GONE);
        if (direction.equalsIgnoreCase("empty")) {
            iconLower.setVisibility(View.VISIBLE);
            iconLower.setImageResource(R.drawable.ic_bottomright_gray);
        } else if (direction.equalsIgnoreCase("solid")) {
            iconLower.setVisibility(View.VISIBLE);
            iconLower.setImageResource(R.drawable.ic_bottomright_green);
        } else if (direction.equalsIgnoreCase("flow")) {
            gifFlowLower.setVisibility(View.VISIBLE);
            gifFlowLower.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 255.2f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 130.0f)));
            if (state.equalsIgnoreCase("flow")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow);
            } else if (state.equalsIgnoreCase("solid")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green);
            } else if (state.equalsIgnoreCase("empty")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow_one);
            } else if (state.equalsIgnoreCase("upflow")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow);
            }
        } else if (direction.equalsIgnoreCase("upflow")) {
            gifFlowLower.setVisibility(View.VISIBLE);
            gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow);
        }
    }

    /**
     * Single-drawable counterpart of setLowerFlowState, with a 140 by 101.25 dp animation.
     */
    private void setLowerFlowStateAlt(String state, String direction) {
        if (StringUtils.isNullOrEmpty(state) || StringUtils.isNullOrEmpty(direction)) {
            return;
        }
        gifFlowLower.setVisibility(View.GONE);
        iconLower.setVisibility(View.GONE);
        if (direction.equalsIgnoreCase("empty")) {
            iconLower.setVisibility(View.VISIBLE);
            iconLower.setImageResource(R.drawable.ic_bottomright_single_gray);
        } else if (direction.equalsIgnoreCase("solid")) {
            iconLower.setVisibility(View.VISIBLE);
            iconLower.setImageResource(R.drawable.ic_bottomright_single_green);
        } else if (direction.equalsIgnoreCase("flow")) {
            gifFlowLower.setVisibility(View.VISIBLE);
            gifFlowLower.setDisplaySize(resources.scaleWidth(KeyboardUtils.dp2px(context, 140.0f)),
                    resources.scaleHeight(KeyboardUtils.dp2px(context, 101.25f)));
            if (state.equalsIgnoreCase("flow")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow_single);
            } else if (state.equalsIgnoreCase("solid")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow_single_solid);
            } else if (state.equalsIgnoreCase("empty")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow_single_one);
            } else if (state.equalsIgnoreCase("upflow")) {
                gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow_single);
            }
        } else if (direction.equalsIgnoreCase("upflow")) {
            gifFlowLower.setVisibility(View.VISIBLE);
            gifFlowLower.setGifImage(R.drawable.ic_bottomright_green_flow_single);
        }
    }

    /**
     * Default images are gray. Compact uses the plain line drawables and the full layout uses the
     * single ones, matching the state methods each layout calls later.
     */
    private void bindViews() {
        gifFlowRight = findViewById(R.id.flow_common_gif6);
        gifFlowLower = findViewById(R.id.flow_common_gif8);
        gifFlowTop = findViewById(R.id.flow_common_gif4);
        gifFlowMiddle = findViewById(R.id.flow_common_gif5);
        iconTop = findViewById(R.id.flow_common_icon3);
        iconLower = findViewById(R.id.flow_common_icon8);
        iconLeft = findViewById(R.id.flow_common_icon2);
        iconRight = findViewById(R.id.flow_common_icon7);
        capacityText = findViewById(R.id.load_capacity);
        ratioText = findViewById(R.id.load_rate);
        frequencyText = findViewById(R.id.load_feq);
        statusText = findViewById(R.id.ups_status);
        if (compact) {
            iconTop.setImageResource(R.drawable.ic_topright_line_gray);
            iconLower.setImageResource(R.drawable.ic_bottomright_gray);
            iconLeft.setImageResource(R.drawable.ic_topright_line_gray);
            iconRight.setImageResource(R.drawable.ic_middleright_gray);
            return;
        }
        iconTop.setImageResource(R.drawable.ic_topright_line_single_gray);
        iconLower.setImageResource(R.drawable.ic_bottomright_single_gray);
        iconLeft.setImageResource(R.drawable.ic_topright_line_single_gray);
        iconRight.setImageResource(R.drawable.ic_middleright_single_gray);
    }

    /**
     * Index 0 of the styleable array, default false. The ScreenAdapter must match the inflated
     * layout, since the animation sizes are scaled with it.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SaasDeviceKpiUpsPowerSupplyCircuitView);
        compact = typedArray.getBoolean(0, false);
        typedArray.recycle();

        if (compact) {
            resources = ScreenAdapter.getLandscape();
            LayoutInflater.from(context).inflate(R.layout.saas_device_kpi_ups_layout_landscape, this);
        } else {
            resources = ScreenAdapter.getPortrait();
            LayoutInflater.from(context).inflate(R.layout.saas_device_kpi_ups_layout_portrait, this);
        }
    }

    /**
     * A missing list, or a null or empty first value, hides the label and clears its text;
     * otherwise the label is shown with the first value.
     */
    private void setOptionalText(TextView target, List<String> values) {
        if (values == null || values.isEmpty() || StringUtils.isNullOrEmpty(values.get(0))) {
            target.setVisibility(View.GONE);
            target.setText("");
            return;
        }
        target.setVisibility(View.VISIBLE);
        target.setText(values.get(0));
    }

    // Entries 1, 3, 7 and 8 (1-based) of the energy flow list drive the line segments.
    private void drawCompactEnergyFlow(List<String> kpi) {
        // The loop index is 1-based over the whole list, and the fourth element (index 3) supplies
        // the direction for the middle segment while the sixth (index 5) supplies it for the lower
        // one. Example with eight entries ["flow", a, "solid", "upflow", b, "flow", "empty",
        // "flow"]: the top segment animates, the middle shows static green, the side segment shows
        // gray, and the lower segment plays the forward GIF because both its direction and state
        // are "flow".
        for (int i = 1; i < kpi.size() + 1; i++) {
            String state = kpi.get(i - 1);
            if (i == 1) {
                setTopFlowState(state);
            } else if (i == 3) {
                setMiddleFlowState(state, kpi.get(3));
            } else if (i == 7) {
                setSideFlowState(state);
            } else if (i == 8) {
                setLowerFlowState(state, kpi.get(5));
            }
        }
    }

    /**
     * Reads the same list positions as the compact loop, but routes them to the single-drawable
     * methods.
     */
    private void drawFullEnergyFlow(List<String> kpi) {
        for (int i = 1; i < kpi.size() + 1; i++) {
            String state = kpi.get(i - 1);
            if (i == 1) {
                setTopFlowStateAlt(state);
            } else if (i == 3) {
                setMiddleFlowStateAlt(state, kpi.get(3));
            } else if (i == 7) {
                setSideFlowStateAlt(state);
            } else if (i == 8) {
                setLowerFlowStateAlt(state, kpi.get(5));
            }
        }
    }

    /**
     * Releases each animation and clears its field; the null checks make a repeated call do
     * nothing.
     */
    public void releaseGifs() {
        if (gifFlowTop != null) {
            gifFlowTop.release();
            gifFlowTop = null;
        }
        if (gifFlowMiddle != null) {
            gifFlowMiddle.release();
            gifFlowMiddle = null;
        }
        if (gifFlowRight != null) {
            gifFlowRight.release();
            gifFlowRight = null;
        }
        if (gifFlowLower != null) {
            gifFlowLower.release();
            gifFlowLower = null;
        }
    }

    /**
     * A null or empty list leaves the diagram as it is.
     */
    public void setEnergyFlowData(List<String> energyFlow) {
        if (energyFlow == null || energyFlow.isEmpty()) {
            return;
        }
        if (compact) {
            drawCompactEnergyFlow(energyFlow);
        } else {
            drawFullEnergyFlow(energyFlow);
        }
    }

    /**
     * Each label reads the first value under its key, so a key absent from the map hides that
     * label.
     */
    public void setTvText(Map<String, List<String>> kpi) {
        setOptionalText(capacityText, kpi.get("ups200190033"));
        setOptionalText(ratioText, kpi.get("ups200190030"));
        setOptionalText(frequencyText, kpi.get("ups200190032"));
        setOptionalText(statusText, kpi.get("upsStatus"));
    }
}
