/*
 * ScrollView with pull-down-to-refresh, using a header inserted as the first child of its
 * LinearLayout content. A negative top margin equal to the header's measured height hides it.
 * Dragging at the top of the scroll changes that margin, and releasing with a positive margin
 * starts a refresh through the RefreshListener. A Scroller animates the margin back in
 * computeScroll, and callers end a refresh with stopRefresh. The layout must supply a LinearLayout
 * child before onFinishInflate runs, because the header is added into it there.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.RectListener;
import com.huawei.neteco.appclient.cloudsaas.listener.RefreshListener;

/**
 * 与RefreshListView功能类似 刷新数据的ScrollView
 *
 */
public class RefreshScrollView extends ScrollView {
    /**
     * Header height measured after the first layout; -headerHeight is the fully hidden top margin.
     */
    private int headerHeight = 0;

    private boolean refreshEnabled = true; // 设置下拉刷新按钮是否可用

    private boolean refreshing = false;

    private Scroller scroller = null;

    private RefreshListener refreshListener = null;

    private LinearLayout contentLayout = null;

    private ScrollViewHeader headerView = null;

    private RectListener scrollListener = null;

    /**
     * Taken from the first attribute of the RefreshScrollView styleable; when true, the header
     * content is collapsed at construction.
     */
    private boolean hideHeaderOnInit;

    public RefreshScrollView(Context context) {
        // The shorter constructors chain to the three-argument one, so the attribute is read and
        // the header built exactly once.
        this(context, null);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshScrollView);
        hideHeaderOnInit = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initView(context);
    }

    private void onActionUp() {
        // 滚动视图在动
        if (getScrollY() == 0) {
            // Only a header pulled past margin 0 while refresh is enabled and idle starts a
            // refresh, with state 2 passed to the header. The header is reset in every case,
            // landing at margin 0 when refreshing and hidden otherwise.
            if ((headerView.getTopMargin() > 0) && refreshEnabled && !refreshing) {
                refreshing = true;
                headerView.setState(2);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
            resetHeader();
        }
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        headerView = new ScrollViewHeader(context);
        if (hideHeaderOnInit) {
            headerView.hideContent();
        }
    }

    // 转动的invalidate()
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // 滚动视图在动
            headerView.setTopMargin(-scroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }

    public void resetHeader() {
        int topMargin = headerView.getTopMargin();
        // The header is already hidden, so there is nothing to animate.
        if (topMargin == -headerHeight) {
            return;
        }
        // A partly shown header stays put while refreshing. Otherwise it scrolls to margin 0 while
        // refreshing, else to fully hidden, e.g. margin 40 with height 120 goes from Y -40 to 120.
        if (topMargin < 0) {
            if (refreshing) {
                return;
            }
        }
        int sourceY = -topMargin;
        // 刷新时滚回到头部完全显示的位置，否则滚回到头部完全隐藏的位置
        int finalY = refreshing ? 0 : headerHeight;
        scroller.startScroll(0, sourceY, 0, finalY - sourceY, 400);
        invalidate();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    public ScrollViewHeader getHeaderView() {
        return headerView;
    }

    public void moveHeader(float moveY) {
        // The int cast truncates the fractional, damped move.
        int topMargin = (int) (headerView.getTopMargin() + moveY);
        headerView.setTopMargin(topMargin);
        // The header state follows the margin only while enabled and idle: 1 past margin 0, and 0
        // otherwise.
        if (refreshEnabled && !refreshing) {
            if (topMargin > 0) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
    }

    // 返回子布局 后立即onFinishInflate调用()
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The first child must be a LinearLayout; it is forced vertical so the header sits above
        // the content.
        if (getChildCount() > 0) {
            contentLayout = (LinearLayout) getChildAt(0);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }
        contentLayout.addView(headerView, 0, lp);
        ViewTreeObserver observer = headerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures the header once after layout, hides it with a negative margin of that
                // height, then unregisters.
                headerHeight = headerView.getHeight();
                headerView.setTopMargin(-headerHeight);
                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private int lastInterceptY;

    private int downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int interceptY = (int) ev.getY();
        int relativeY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = interceptY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastInterceptY = interceptY;
                relativeY = interceptY - downY;
                // Takes over a move once the finger is more than 20 px below the down point, so
                // downward drags reach onTouchEvent even when they start on a child view.
                if (relativeY > 20) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Forwards each scroll offset change to the RectListener.
            scrollListener.onRectChanged(l, t, oldl, oldt);
        }
    }

    private int lastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) (ev.getY() - lastTouchY);
                lastTouchY = (int) ev.getY();
                // At the top of the scroll, an upward move while the header shows collapses it at
                // full speed. A downward move, or a zero move while the header shows, opens it at
                // 1/4.5 speed, so 45 px of finger travel adds 10 px of margin. Both branches
                // consume the event so the content does not scroll.
                if (getScrollY() == 0) {
                    if (moveY < 0 && headerView.getTopMargin() > -headerHeight) {
                        moveHeader(moveY);
                        return true;
                    } else if (moveY > 0 || headerView.getTopMargin() > -headerHeight) {
                        moveHeader(moveY / 4.5f);
                        return true;
                    }
                }
                break;
            default:
                // Every action other than down or move, including up and cancel, ends the drag and
                // may start a refresh.
                onActionUp();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        if (headerView != null) {
            // Makes the header visible whatever the flag is. A disabled header still moves but
            // never changes state or starts a refresh.
            headerView.setVisibility(VISIBLE);
        }
    }


    public void setScrollViewListener(RectListener scrollListener) {
        this.scrollListener = scrollListener;

    }

    public void setOnRefreshScrollViewListener(RefreshListener l) {
        refreshListener = l;
    }

    public void setRefreshTime(String time) {
        ScrollViewHeader refreshView = getHeaderView();
        if (refreshView != null) {
            refreshView.setRefreshTime(time);
        }
    }
}
