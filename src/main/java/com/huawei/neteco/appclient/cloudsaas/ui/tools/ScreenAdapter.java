/*
 * Scales view sizes, margins, paddings and text sizes from a design box 480 pixels wide to the
 * real display. init reads the display once and sizes the design box to the screen's aspect ratio.
 * It then builds two shared adapters, one per orientation, each holding metrics whose width
 * matches that orientation. adapt walks a view tree, tags each scaled view so it is not scaled
 * twice, and puts a ViewHierarchyListener on every group so children added later are scaled too.
 * All of this state is static and is replaced on each init.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.DecimalUtils;

public class ScreenAdapter
{
    /**
     * Design box size, rewritten by each init, which derives the height from the screen ratio.
     */
    private static int DESIGN_WIDTH = 480;

    private static int DESIGN_HEIGHT = 854;

    public DisplayMetrics metrics = null;

    public int baseWidth = 0;

    public int baseHeight = 0;

    /**
     * Fixed reference density in the scale factor; together with density it gives the ratio 1.5 /
     * device density.
     */
    public float baseDensity = 1.5f;

    public float density = 0.0f;

    /**
     * Kept by init for refreshMetrics, which needs it to read the display again.
     */
    static Activity activity;

    /**
     * Resource id used as the tag key that marks scaled views, resolved by name in init.
     */
    private int viewTagId;

    private static ScreenAdapter portraitAdapter;

    private static ScreenAdapter landscapeAdapter;

    public ScreenAdapter(int baseWidth, int baseHeight, float density)
    {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.density = density;
    }

    public static void init(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayMetrics landscapeMetrics = new DisplayMetrics();
        // Without an activity, init returns before any adapter is built, so the adapter fields
        // keep their previous values.
        if (activity == null)
        {
            metrics.heightPixels = 854;
            metrics.widthPixels = 480;
            metrics.xdpi = 240.0f;
            metrics.ydpi = 240.0f;
            metrics.density = 1.5f;
            return;
        }

        ScreenAdapter.activity = activity;

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A copy with width and height swapped, standing for the other orientation.
        landscapeMetrics.heightPixels = metrics.widthPixels;
        landscapeMetrics.widthPixels = metrics.heightPixels;
        landscapeMetrics.xdpi = metrics.ydpi;
        landscapeMetrics.ydpi = metrics.xdpi;
        landscapeMetrics.density = metrics.density;

        // Both branches set the design height to 480 times the long side over the short side.
        // Example: 720x1280 gives ratio 0.5625 and height (int)(480 / 0.5625) = 853, so the
        // portrait box is 480x853 and the landscape box is 853x480.
        if (metrics.widthPixels < landscapeMetrics.widthPixels)
        {
            setupLandscapeSize(metrics);
        }
        else
        {
            setupPortraitSize(metrics);
        }

        portraitAdapter = new ScreenAdapter(DESIGN_WIDTH, DESIGN_HEIGHT, metrics.density);
        landscapeAdapter = new ScreenAdapter(DESIGN_HEIGHT, DESIGN_WIDTH, metrics.density);
        assignMetrics(metrics, landscapeMetrics);
        portraitAdapter.viewTagId =
                activity.getResources().getIdentifier("view_tag_id", "id", activity.getPackageName());
        landscapeAdapter.viewTagId =
                activity.getResources().getIdentifier("view_tag_id", "id", activity.getPackageName());
    }

    private static void setupLandscapeSize(DisplayMetrics metrics)
    {
        float ratio = metrics.widthPixels / (metrics.heightPixels * 1.0f);

        DESIGN_WIDTH = 480;
        DESIGN_HEIGHT = (int) (480 / ratio);

    }

    private static void setupPortraitSize(DisplayMetrics metrics)
    {
        float ratio = (float) metrics.heightPixels / metrics.widthPixels;
        DESIGN_WIDTH = 480;
        DESIGN_HEIGHT = (int) (480 / ratio);
    }

    /**
     * metricsA is the real display and metricsB its swapped copy; the portrait adapter gets the
     * real metrics when the display is narrower than tall, otherwise the copy.
     */
    private static void assignMetrics(DisplayMetrics metricsA, DisplayMetrics metricsB)
    {
        if (metricsA.widthPixels < metricsA.heightPixels)
        {
            portraitAdapter.metrics = metricsA;
            landscapeAdapter.metrics = metricsB;
        }
        else
        {
            landscapeAdapter.metrics = metricsA;
            portraitAdapter.metrics = metricsB;
        }
    }

    private void adaptMarginView(int padding, View view)
    {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Fixed sizes are scaled, and WRAP_CONTENT is replaced by the scaled measured size once
        // the view has been measured; MATCH_PARENT is neither, so it stays as it is.
        if (params.height > 0)
        {
            params.height = scaleHeight(params.height);
        }
        else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            int h = view.getMeasuredHeight();
            if (h != 0)
            {
                params.height = scaleHeight(h);
            }
        }

        if (params.width > 0)
        {
            params.width = scaleWidth(params.width);
        }
        else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            int w = view.getMeasuredWidth();
            if (w != 0)
            {
                params.width = scaleWidth(w);
            }
        }

        // Each margin scales on the same axis as the side it sits on.
        params.leftMargin = scaleWidth(params.leftMargin);
        params.topMargin = scaleHeight(params.topMargin);
        params.bottomMargin = scaleHeight(params.bottomMargin);
        params.rightMargin = scaleWidth(params.rightMargin);
        view.setLayoutParams(params);
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
    }

    private void adaptView(int padding, View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height > 0)
        {
            params.height = scaleHeight(params.height);
        }
        else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            int h = view.getMeasuredHeight();
            if (h != 0)
            {
                params.height = scaleHeight(h);
            }
        }

        if (params.width > 0)
        {
            params.width = scaleWidth(params.width);
        }
        else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            int w = view.getMeasuredWidth();
            if (w != 0)
            {
                params.width = scaleWidth(w);
            }
        }
        view.setLayoutParams(params);
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
    }

    public static ScreenAdapter getLandscape()
    {
        if (landscapeAdapter == null)
        {
            init(AppState.getCurrentActivity());
        }
        return landscapeAdapter;
    }

    public static ScreenAdapter getPortrait()
    {
        if (portraitAdapter == null)
        {
            init(AppState.getCurrentActivity());
        }
        return portraitAdapter;
    }

    public void adapt(View v)
    {
        adaptRecursive(v, true);
    }

    public void adaptRecursive(View v, boolean listenChange)
    {
        // A view with no layout params, such as a root not yet attached, is left alone together
        // with its children.
        if (v.getLayoutParams() == null)
        {
            return;
        }
        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) v;
            // Children are walked before the tag check, so a group that was already scaled still
            // gets its new children scaled.
            for (int i = 0; i < vg.getChildCount(); i++)
            {
                adaptRecursive(vg.getChildAt(i), listenChange);
            }
            vg.setOnHierarchyChangeListener(new ViewHierarchyListener(this));
        }
        // views already scaled carry the tag and are skipped
        if (v.getTag(viewTagId) != null)
        {
            return;
        }
        v.setTag(viewTagId, true);
        int padding = 0;
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            adaptMarginView(padding, v);
        }
        else if (v.getLayoutParams() instanceof ViewGroup.LayoutParams)
        {
            adaptView(padding, v);
        }

        // Text size is scaled in pixels, except for text views inside a NumberPicker.
        if (!(v.getParent() instanceof NumberPicker) && (v instanceof TextView))
        {
            TextView view = (TextView) v;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize(view.getTextSize()));
        }
    }

    public int scaleWidth(int w)
    {
        int maxWidth = metrics.widthPixels;
        // Example: on a 720-pixel-wide portrait display with density 2.0 and baseWidth 480, 100
        // becomes 100*720/480 = 150, times 1.5/2 = 112.5, plus 0.5, which rounds to 113; results
        // are capped at the display width.
        w = (int) ((float) (w * maxWidth) / baseWidth * baseDensity / density + 0.5f);
        if (w > maxWidth)
        {
            w = maxWidth;
        }
        return w;
    }

    public int scaleWidthRaw(int w)
    {
        int maxWidth = metrics.widthPixels;
        // Uses the same ratio without the density factor and with integer division: 100 on a
        // 720-pixel display gives 150.
        w = (w * maxWidth) / baseWidth;
        if (w > maxWidth)
        {
            w = maxWidth;
        }
        return w;
    }

    public float scaleFontSize(float s )
    {
        float maxWidth = metrics.widthPixels;
        // Uses the scaleWidth factor; a 24-pixel font on the same display gives 24*720/480*1.5/2 =
        // 27, which is passed with 0.5 to DecimalUtils.addFloat.
        s = DecimalUtils.addFloat(s * maxWidth / baseWidth * baseDensity / density, 0.5f);

        if (s > maxWidth)
        {
            s = maxWidth;
        }
        return s;
    }

    public int scaleHeight(int h)
    {
        int maxHeight = metrics.heightPixels;
        // Works like scaleWidth along the height: on 720x1280 with baseHeight 853 and density 2.0,
        // 100 gives 100*1280/853*0.75, about 112.5, plus 0.5, which rounds to 113.
        h = (int) ((float) (h * maxHeight) / baseHeight * baseDensity / density + 0.5f);
        if (h > maxHeight)
        {
            h = maxHeight;
        }
        return h;
    }

    /**
     * Re-reads the display but keeps this adapter's orientation: the longer new side goes to
     * whichever of its dimensions was already longer. Example: metrics of 1280x720 and a new
     * reading of 720x1280 give 1280x720 again. init must have stored an activity first.
     */
    public void refreshMetrics()
    {
        DisplayMetrics tmp = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(tmp);

        if (tmp.widthPixels > tmp.heightPixels)
        {
            if (metrics.widthPixels > metrics.heightPixels)
            {
                metrics.widthPixels = tmp.widthPixels;
                metrics.heightPixels = tmp.heightPixels;
            }
            else
            {
                metrics.widthPixels = tmp.heightPixels;
                metrics.heightPixels = tmp.widthPixels;
            }
        }
        else
        {
            if (metrics.widthPixels > metrics.heightPixels)
            {
                metrics.widthPixels = tmp.heightPixels;
                metrics.heightPixels = tmp.widthPixels;
            }
            else
            {
                metrics.widthPixels = tmp.widthPixels;
                metrics.heightPixels = tmp.heightPixels;
            }
        }
    }
}
