/*
 * Takes all touch events away from the child views whenever AppState.isAuthorized() returns true;
 * otherwise events reach the children as usual.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * This is checked on every event. Returning true sends the gesture to this layout's own
     * onTouchEvent and cancels it for the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        //onInterceptTouchEvent return false 本身事件会分发给子控件    return true 事件是自身处理
        if(AppState.isAuthorized())
            return true;
        else
            return false;
    }
}
