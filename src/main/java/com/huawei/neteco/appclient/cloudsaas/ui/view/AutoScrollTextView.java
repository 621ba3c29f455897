/*
 * A single-line TextView that keeps its marquee scrolling without holding real input focus. The
 * marquee is driven by the framework's focus check, so isFocused is overridden to report the
 * scrollEnabled flag instead. enableScroll and disableScroll flip that flag and request a redraw.
 * Losing window focus is not passed to the parent class, so the scroll is not stopped that way.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以横向滚动的TextView---Marque实现
 */
public class AutoScrollTextView extends TextView {
    /**
     * Read by isFocused; starts true, so new instances scroll as soon as the text overflows.
     */
    private boolean scrollEnabled = true;

    public AutoScrollTextView(Context context) {
        super(context);
        initMarquee();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initMarquee();
    }

    /**
     * 初始化滚动属性
     */
    private void initMarquee() {
        // 设置属性
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);// MARQUEE走马灯效果
        // A limit of -1 repeats the marquee without end.
        this.setMarqueeRepeatLimit(-1);
        setSingleLine();
    }

    /**
     * 启用跑马灯效果
     */
    public void enableScroll() {
        this.scrollEnabled = true;
        // Requests a redraw after the flag changes.
        invalidate();
    }

    /**
     * 停止跑马灯效果
     */
    public void disableScroll() {
        this.scrollEnabled = false;
        invalidate();
    }

    /**
     * 重写获得focus
     */
    @Override
    public boolean isFocused() {
        // Reports focus from the flag alone, so the marquee runs even when another view really
        // holds focus.
        return this.scrollEnabled;
    }

    /**
     * 重写焦点变化事件
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Both branches pass the focus state through to the parent class unchanged.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        } else {
            super.onFocusChanged(false, direction, previouslyFocusedRect);
        }
    }

    /**
     * 重写窗口焦点变化事件，仅在获得焦点时交给父类处理
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window focus loss is dropped, so the parent class never sees it.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}
