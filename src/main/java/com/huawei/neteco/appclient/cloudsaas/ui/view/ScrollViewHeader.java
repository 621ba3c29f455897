/*
 * Pull-to-refresh header that inflates its own layout and switches the status text, arrow and
 * progress bar among three states passed to setState. The arrow turns up with a 180 ms rotation on
 * entering state 1 and turns back down only when going from 1 to 0. State 2 hides the arrow and
 * shows the progress bar. The time line is filled with the current local time at construction, and
 * callers may overwrite it through setRefreshTime. setTopMargin writes the margin into the layout
 * params and keeps a copy for getTopMargin.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScrollViewHeader extends RelativeLayout {

    /**
     * Duration in milliseconds shared by the up and down arrow rotations.
     */
    private static final int ROATE_ANIM_DURATION = 180;

    private int topMargin = 0;

    /**
     * Starts at 0, so a first setState(0) returns at once and the inflated layout's own look
     * stands for state 0.
     */
    private int state = 0;

    private TextView statusText = null;

    private TextView refreshTimeText = null;

    private ProgressBar progressBar = null;

    private ImageView arrowImage = null;

    private Animation rotateUpAnimation = null;

    private Animation rotateDownAnimation = null;

    private LinearLayout contentLayout = null;

    public ScrollViewHeader(final Context context) {
        this(context, null);
    }

    public ScrollViewHeader(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewHeader(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor nothing is inflated, so the child view fields stay null there.
        if (!isInEditMode()) {
            initView(context);
            updateRefreshTime();
        }
    }

    private void updateRefreshTime() {
        // Formats the moment of construction as year-month-day hour:minute:second in the device's
        // default locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        final String dateStr = sdf.format(new Date());
        setRefreshTime(dateStr);
    }

    private void initView(final Context context) {
        // Both rotations pivot on the arrow's centre. setFillAfter keeps the final angle once the
        // animation ends, so the arrow stays flipped until it is animated back or cleared.
        rotateDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(ROATE_ANIM_DURATION);
        rotateDownAnimation.setFillAfter(true);
        rotateUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(ROATE_ANIM_DURATION);
        rotateUpAnimation.setFillAfter(true);
        // attachToRoot is true, so the layout's views become children of this header and the
        // returned view is the header itself; lookups on headerView and on this find the same
        // views.
        final View headerView = LayoutInflater.from(context).inflate(R.layout.listview_header, this, true);
        contentLayout = findViewById(R.id.ll_top_header);
        statusText = headerView.findViewById(R.id.tv_top_status);
        refreshTimeText = headerView.findViewById(R.id.tv_top_time);
        progressBar = headerView.findViewById(R.id.pb_top_loading);
        arrowImage = headerView.findViewById(R.id.iv_top_arrow);
    }

    public void hideContent() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void setTopMargin(final int topMargin) {
        // The cast requires the header's parent to be a LinearLayout; any other parent's params
        // throw ClassCastException.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.topMargin = topMargin;
        this.topMargin = topMargin;
        setLayoutParams(lp);
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public void setRefreshTime(final String text) {
        refreshTimeText.setText(text);
    }

    // 0: pull to refresh, 1: release to refresh, 2: refreshing
    public void setState(final int state) {
        // Setting the current state again is a no-op, so an arrow animation is not restarted.
        if (this.state == state) {
            return;
        }
        switch (state) {
            case 0:
                statusText.setText(R.string.xlistview_pull_refresh);
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                // Only a 1 to 0 change animates the arrow back down. Coming from 2, clearing the
                // animation drops the kept rotation so the arrow shows unrotated.
                if (this.state == 1) {
                    arrowImage.startAnimation(rotateDownAnimation);
                } else if (this.state == 2) {
                    arrowImage.clearAnimation();
                }
                break;
            // State 1 always plays the upward flip, whichever state it comes from.
            case 1:
                statusText.setText(2131821374);
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                arrowImage.startAnimation(rotateUpAnimation);
                break;
            // Clearing the animation before hiding the arrow removes its kept rotation, so it
            // reappears unrotated when state 0 shows it again.
            case 2:
                statusText.setText(2131821372);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.INVISIBLE);
                break;
            // Values other than 0 to 2 change no views but are still stored below, so the next
            // setState compares against them.
            default:
        }
        this.state = state;
    }
}
