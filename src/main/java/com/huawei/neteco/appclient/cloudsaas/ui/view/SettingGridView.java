/*
 * GridView for the region settings page that can size itself to show every row and, once given an
 * enclosing ScrollView, decides which of the two scrolls. Touch dispatch tells the parent not to
 * intercept while the grid can still scroll, and hands scrolling back when the grid is at its top
 * with the finger moving down or at its bottom with the finger moving up. setParams must run after
 * an adapter is set: it fixes the height from the first item's measured height and the row count.
 * Without a parent ScrollView, touches pass through unchanged.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

/**
 * 设置-区域设置页面，自定义GridView
 * 
 * 
 */
public class SettingGridView extends GridView
{
    
    private ScrollView parentScrollView;
    
    private ScreenAdapter viewConfig = ScreenAdapter.getPortrait();
    
    /**
     * Y of the previous touch event, compared with the current Y to find the drag direction.
     */
    int lastTouchY;
    
    public SettingGridView(Context context)
    {
        super(context);
    }
    
    /**
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public SettingGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public SettingGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if(parentScrollView == null) {
    		return super.dispatchTouchEvent(ev);
    	}
        int y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // On touch-down the grid claims the gesture, so the parent cannot take it before the
            // direction is known.
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            // 滑到顶部 且y轴是向下滑，允许父类的ScrollView拦截触摸事件
            if (getFirstVisiblePosition() == 0 && y > lastTouchY && getChildAt(0).getTop() >= getPaddingTop()) {
                parentScrollView.requestDisallowInterceptTouchEvent(false);
            } else if (getLastVisiblePosition() == getCount() - 1 && y < lastTouchY && getChildAt(getChildCount() - 1).getBottom()
                + getPaddingBottom() <= getHeight()) {
                parentScrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                // In every other case, including any mid-grid movement, the grid keeps scrolling
                // itself.
                parentScrollView.requestDisallowInterceptTouchEvent(true);
            }
            break;
        default:
            break;
        }
        // Stored for every action, including down, so the first move compares against the
        // touch-down point.
        lastTouchY = y;
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 根据列数计算并设置自身高度
     * 
     * @param numColumns
     *            列数
     */
    public void setParams(int numColumns)
    {
        ListAdapter listAdapter = this.getAdapter();
        if (listAdapter == null)
            return;
        
        int totalHeight = 0;
        // Holds the adapter's item count, not a column count; with no items the method returns
        // without changing the layout.
        int columns = listAdapter.getCount();
        
        if (columns > 0)
        {
            View listItem = listAdapter.getView(0, null, this);
            if (listItem != null)
            {
                // measure(0, 0) uses UNSPECIFIED for both sides, giving the item's natural height;
                // the first item's height is used for every row.
                listItem.measure(0, 0);
                totalHeight = listItem.getMeasuredHeight();
            }
            else
            {
                // The cast binds to density before the multiply, so a density of 2.75 becomes 2
                // and gives a 60 px fallback.
                totalHeight = (int) viewConfig.density * 30; // 如果获取失败，就用按密度计算的30方格高度
            }
            // Adds 20 px per row for the gap between rows.
            totalHeight = totalHeight + 20; // 行之间的间隔 20
        }
        else
        {
            return;
        }
        
        int rows = 0;
        // Ceiling division: 7 items in 3 columns give 7 / 3 + 1 = 3 rows, and a 100 px row then
        // gives a 300 px height. A numColumns of zero throws ArithmeticException.
        if (columns % numColumns > 0)
        {
            rows = columns / numColumns + 1;
        }
        else
        {
            rows = columns / numColumns;
        }
        int height = totalHeight * rows;
        // New params with match_parent width replace any set before; the 10 px top and bottom
        // padding set next lies inside this height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);
        setPadding(0, 10, 0, 10);
    }
    
    /**
     * 输入滚动条
     * 
     * @param parentScrollView
     *            父滚动条视图
     */
    public void setParentScrollView(ScrollView parentScrollView)
    {
        this.parentScrollView = parentScrollView;
    }
    
}
