/*
 * ViewPager whose single-argument setCurrentItem switches pages without the scroll animation, and
 * whose touch handling can be switched off through swipeEnabled.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSwitchAnimationViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public NoSwitchAnimationViewPager(Context context) {
        super(context);
    }

    public NoSwitchAnimationViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // With swipeEnabled false, touches are neither intercepted nor consumed, so the pager
        // cannot be swiped by hand.
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (swipeEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * The two-argument form keeps the caller's choice of whether to animate.
     */
    public void setCurrentItem(int i, boolean z) {
        super.setCurrentItem(i, z);
    }

    // 切换页面时不使用动画
    public void setCurrentItem(int i) {
        super.setCurrentItem(i, false);
    }
}
