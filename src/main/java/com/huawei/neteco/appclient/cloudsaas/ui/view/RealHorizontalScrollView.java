/*
 * Horizontal scroll view that takes a gesture away from its children only when it is clearly
 * horizontal. The raw screen coordinates of the down point are kept and compared on each move.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class RealHorizontalScrollView extends HorizontalScrollView {
    public RealHorizontalScrollView(Context context) {
        super(context);
    }

    public RealHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //按下时的位置坐标
    private int downX;
    private int downY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截成功后，其所有事件都由自己处理
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下的X轴坐标
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                //判断移动的距离是否大于50，如果大于则表示可以左右滚动并拦截事件
                if (Math.abs(moveX - downX) < 50) {
                    return false;
                } else {
                    //判断X轴和Y轴的移动距离，如果X轴移动的距离小于Y轴则不拦截
                    if (Math.abs(moveX - downX) < Math.abs(moveY - downY)) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
