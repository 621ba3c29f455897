/*
 * Header for the refreshable list, showing an arrow, a status text and a progress bar in one of
 * two inflated layouts. Its visible height is the height of the inner content layout, which starts
 * at 0 and is set by the list while dragging and animating. Bottom gravity keeps the content
 * pinned to the lower edge as it grows. setState switches between normal, ready and refreshing,
 * swapping the arrow and the progress bar and playing arrow rotations that depend on the previous
 * state.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;

/**
 * ListView的头视图<br/>
 * 自定义控件<br/>
 *
 */
public class RefreshListViewHeader extends LinearLayout {
    // 头的平常情况
    public final static int STATE_NORMAL = 100;

    //准备新刷新
    public final static int STATE_READY = 101;

    // 正在刷新中...
    public final static int STATE_REFRESHING = 102;

    // 向上旋转箭头
    private Animation rotateUpAnimation;

    //转动动画
    private Animation rotateDownAnimation;

    //显示箭头动画状态
    private int state = STATE_NORMAL;

    // 外层布局
    private LinearLayout contentLayout;

    // 箭头视图状态文本视图进度条视图
    private ImageView arrowView;

    private TextView statusView;

    private ProgressBar progressView;

    // 设置头部显示哪个布局
    private boolean useSecondLayout = false;

    public RefreshListViewHeader(Context c) {
        super(c);
        initView(c);
    }

    public RefreshListViewHeader(Context c, AttributeSet attrs) {
        super(c, attrs);
        //分配一个样式，决定首先检查主题属性RefreshListView,
        // 然后设置活动引用样式RefreshListView属性缓存为使用
        TypedArray typeArr = c.obtainStyledAttributes(attrs,
                R.styleable.RefeshListView);
        // Reads the first attribute of the RefeshListView styleable and defaults to the first
        // layout. It must be read before initView, which picks the layout from it; the
        // one-argument constructor always uses the first layout.
        useSecondLayout = typeArr.getBoolean(0, false);
        typeArr.recycle();
        initView(c);
    }

    // 设置头状态
    public void setState(int newState) {
        // Repeated states are ignored, so the arrow animation does not restart on every move
        // event.
        if (newState == state) {
            return;
        }
        if (newState == STATE_REFRESHING) { // 显示进度
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            // 显示箭头
            arrowView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
        }
        // Runs before state is updated because the helpers compare against the previous state.
        setTextAndStartAnimation(newState);
        state = newState;
    }

    // 设置文本
    private void setTextAndStartAnimation(int newState) {
        switch (newState) {
            case STATE_NORMAL:
                showNormalState();
                break;
            case STATE_READY:
                showReadyState();
                break;
            case STATE_REFRESHING:
                statusView.setText(R.string.refresh_ing);
                break;
            default:
                break;
        }
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0, which fully closes the header.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) contentLayout
                .getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, not the value last set, so it can lag behind
        // setVisiableHeight until the next layout pass.
        return contentLayout.getHeight();
    }

    private void showReadyState() {
        // Rotates the arrow up when entering ready from any other state.
        if (state != STATE_READY) {
            arrowView.clearAnimation();
            arrowView.startAnimation(rotateUpAnimation);
            statusView.setText(R.string.refresh_info);
        }
    }

    private void showNormalState() {
        // Coming back from ready rotates the arrow down again; coming back from refreshing only
        // stops any animation.
        if (state == STATE_READY) {
            arrowView.startAnimation(rotateDownAnimation);
        }
        if (state == STATE_REFRESHING) {
            arrowView.clearAnimation();
        }
        statusView.setText(R.string.refresh_pull_info);
    }

    /**
     * 注册背景颜色
     */
    public void setColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    private void initView(Context context) {
        // Starts at zero height so the header stays closed until the list pulls it open.
        LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        if (useSecondLayout) {
            contentLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.a_pnj_refreshlistview_header2, null);
        } else {
            contentLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.a_pnj_refreshlistview_header, null);
        }
        addView(contentLayout, lp);
        setGravity(Gravity.BOTTOM);

        // The ids are looked up through this view, which now contains the inflated layout.
        arrowView = findViewById(R.id.list_item_head_arrowImageView);
        statusView = findViewById(R.id.list_item_head_statusTextView);
        progressView = findViewById(R.id.list_item_head_progressBar);

        rotateUpAnimation = new RotateAnimation(0.0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Both rotations last 180 ms and keep their final angle, so the arrow stays flipped
        // between state changes.
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);
    }


}
