/*
 * Horizontal scroll container whose single LinearLayout child holds a menu pane and a content pane
 * side by side; scroll x 0 shows the menu and scroll x menuOffset hides it. onMeasure sizes both
 * panes from the screen width until the first layout with changed bounds, which scrolls to the
 * hidden position. Releasing a touch snaps the menu open or closed around half the menu width, and
 * openMenu, closeMenu and toggleMenu do the same by smooth scrolling. backView is made visible
 * only when the menu opens through a toggle or a touch release.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.neteco.appclient.cloudsaas.R;

public class SlidingMenu extends HorizontalScrollView
{
    /**
     * Becomes true on the first layout with changed bounds, after which onMeasure stops sizing the
     * panes.
     */
    private boolean laidOut;
    
    private boolean menuOpen;
    
    private int menuOffset;
    
    private ViewGroup menuView;
    
    private ViewGroup contentView;
    
    private View backView;
    
    private int rightMargin;
    
    private int snapThreshold;
    
    private int screenWidth;
    
    public SlidingMenu(Context context)
    {
        this(context, null);
    }
    
    public SlidingMenu(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public SlidingMenu(Context context, AttributeSet attrs, int paramInt)
    {
        super(context, attrs, paramInt);
        this.screenWidth = getScreenWidth(context);
        TypedArray typedArray = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.SlidingMenu, paramInt, 0);
        // Only attributes that are present are iterated, so when index 0 is not given, rightMargin
        // stays 0 and the menu spans the full screen width.
        paramInt = typedArray.getIndexCount();
        int i = 0;
        while (i < paramInt)
        {
            int j = typedArray.getIndex(i);
            switch (j)
            {
                default:
                    break;
                case 0:
                    this.rightMargin = typedArray.getDimensionPixelSize(j, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, getResources().getDisplayMetrics()));
                    break;
            }
            i++;
        }
        typedArray.recycle();
    }
    
    /**
     * closeMenu and openMenu only scroll and update the flag; backView visibility is left to
     * toggleMenu and onTouchEvent.
     */
    public void closeMenu()
    {
        if (this.menuOpen)
        {
            smoothScrollTo(this.menuOffset, 0);
            this.menuOpen = false;
        }
    }
    
    public int getScreenWidth(Context context)
    {
        // The result is the full display width, not this view's width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    
    public void openMenu()
    {
        if (this.menuOpen)
            return;
        smoothScrollTo(0,0);
        this.menuOpen = true;
    }
    
    /**
     * backView must be set with setBackView before toggling or before a touch is released, as both
     * dereference it.
     */
    public void toggleMenu()
    {
        if (this.menuOpen)
        {
            closeMenu();
            this.backView.setVisibility(View.GONE);
        }
        else
        {
            openMenu();
            this.backView.setVisibility(View.VISIBLE);
        }
    }
    
    public View getBackView()
    {
        return this.backView;
    }
    
    public boolean getToggleStatus()
    {
        return this.menuOpen;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // While closed, the view never intercepts, so touches reach the children first; while
        // open, the default horizontal scroll interception applies.
        if (!this.menuOpen)
            return false;
        return super.onInterceptTouchEvent(event);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (changed)
        {
            // Every layout with changed bounds scrolls back to menuOffset, so the view starts with
            // the menu hidden.
            scrollTo(this.menuOffset, 0);
            this.laidOut = true;
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (!this.laidOut)
        {
            // Expects child 0 to be a LinearLayout whose first two children are ViewGroups: the
            // menu, then the content.
            LinearLayout linearLayout = (LinearLayout)getChildAt(0);
            this.menuView = (ViewGroup)linearLayout.getChildAt(0);
            this.contentView = (ViewGroup)linearLayout.getChildAt(1);
            // For a 1080 px screen and a 150 px rightMargin, menuOffset is 930, the menu is 930 px
            // wide, the content is 1080 px wide, and snapThreshold is 465.
            this.menuOffset = this.screenWidth - this.rightMargin;
            this.snapThreshold = this.menuOffset / 2;
            this.menuView.getLayoutParams().width = this.menuOffset;
            this.contentView.getLayoutParams().width = this.screenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean bool = false;
        switch (event.getAction())
        {
            default:
                bool = super.onTouchEvent(event);
                break;
            // On ACTION_UP, past half the menu width the menu snaps closed, otherwise it
            // snaps fully open, and the event is consumed either way.
            case MotionEvent.ACTION_UP:
                // With the numbers above, releasing at scroll x 500 closes the menu, while 465 or
                // less opens it.
                if (getScrollX() > this.snapThreshold)
                {
                    smoothScrollTo(this.menuOffset, 0);
                    this.menuOpen = false;
                    this.backView.setVisibility(View.GONE);
                    bool = true;
                    break;
                }
                smoothScrollTo(0, 0);
                this.menuOpen = true;
                this.backView.setVisibility(View.VISIBLE);
                bool = true;
        }
        return bool;
    }
    
    public void setBackView(View backView)
    {
        this.backView = backView;
    }
}
