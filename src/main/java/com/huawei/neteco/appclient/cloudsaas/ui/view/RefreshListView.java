/*
 * ListView with pull-down-to-refresh through a header view and pull-up-to-load-more through a
 * footer view. Touch moves resize the header height or the footer bottom margin with damping. On
 * release the list decides whether to start a refresh or a load and notifies the ActionCallback:
 * onStop for refresh, onStart for load more. A Scroller, applied in computeScroll, animates the
 * header or footer back. The list registers itself as its own scroll listener, forwards callbacks
 * to any outside listener and caches the total item count used for bottom detection. Callers end
 * the busy states with stopRefresh or stopLoadMore.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.ActionCallback;
import com.huawei.neteco.appclient.cloudsaas.listener.ScrollListener;

/**
 * 可刷新的listview<br/>
 * 使用方法：<br/>
 * 1.在要使用刷新的地方把ListView换成RefreshListView <br/>
 * 2.在代码里给RefreshListView设置RefreshDataListener<br/>
 * 3.在获取完数据更新完ListView之后调用stopRefresh();
 *
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private AttributeSet attributeSet;

    /**
     * -1 means no touch is in progress; it is reset on release and seeded by the first event seen.
     */
    private float lastY = -1;

    private Scroller scroller;

    // 如果设置为false将禁用下来刷新
    private boolean pullRefreshEnable = true;

    // 如果设置为false，将禁用上推刷新
    private boolean pullLoadEnable = false;

    // 正在加载更多？
    private boolean loadingMore;

    /**
     * Outside listener; setOnScrollListener stores it here instead of replacing this list as the
     * real listener.
     */
    private AbsListView.OnScrollListener scrollListener;

    // ListView头视图
    private RefreshListViewHeader headerView;

    // ListView头视图容器
    private RelativeLayout headerContent;

    // 刷新时间
    private TextView refreshTimeView;

    // ListView头视图的高度
    private int headerContentHeight;

    // ListView的脚部
    private RefreshListViewFooter footerView;

    // 区分头部和尾部刷新
    private int scrollTarget;

    // 刷新列表回调
    private ActionCallback refreshDataListener;

    /**
     * Set when a release passes the header threshold and cleared only by stopRefresh. While it is
     * true, dragging no longer changes the header state and the header parks at its content
     * height.
     */
    private boolean refreshing = false;

    // 项目总数
    private int totalItemCount;

    // 这个RefreshListView仅供用于含有一个列表
    private boolean footerAdded = false;

    /**
     * Reads the header content height once after the first layout, then unregisters. Until then
     * the threshold is 0, so any pull counts as past it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            headerContentHeight = headerContent.getHeight();
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    };

    public RefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributeSet = attrs;
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attributeSet = attrs;
        initView(context);
    }

    private void registerHeaderLayoutListener() {
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                globalLayoutListener);
    }

    /**
     * 停止刷新，初始化
     */
    public void stopRefresh() {
        // Acts only while refreshing. With the flag cleared, resetHeader animates the header back
        // to zero height.
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * 停止加载list底部栏状态就会从loading变成原始状态
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(RefreshListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        refreshTimeView.setText(time);
    }

    private void onTouchRelease() {
        lastY = -1;
        // On release at the top, pulling the header past its content height starts a refresh. In
        // every case the header is then animated back: to its content height when refreshing,
        // otherwise to zero.
        if (getFirstVisiblePosition() == 0) {
            // 下来刷新是否可用，刷新状态无论如何都放松
            if (pullRefreshEnable
                    && headerView.getVisiableHeight() > headerContentHeight) {
                refreshing = true;
                headerView
                        .setState(RefreshListViewHeader.STATE_REFRESHING);//正在刷新
                // The refresh start is reported through onStop, while load more uses onStart.
                if (refreshDataListener != null) {
                    refreshDataListener.onStop();
                }
            }
            resetHeader();
        } else if (getLastVisiblePosition() == totalItemCount - 1) {
            // 上推加载可用，加载状态无论如何都放
            if (pullLoadEnable
                    && footerView.getBottomMargin() > RefreshListViewFooter.PREHEIGHT) {
                // The footer must have been pulled more than PREHEIGHT (30) past its resting
                // margin; the footer is reset either way.
                startLoadMore();
            }
            resetFooter();
        }
    }

    private void initView(Context context) {
        // 初始化ListView的滚动监听
        super.setOnScrollListener(this);

        // 使滚动
        scroller = new Scroller(context, new DecelerateInterpolator());

        // ListView的脚部
        footerView = new RefreshListViewFooter(context);
        // The footer starts hidden and is attached to the list only by setAdapter.
        footerView.setVisibility(View.GONE);
        headerView = new RefreshListViewHeader(context, attributeSet);
        //时间要在前期初始化
        refreshTimeView = headerView.findViewById(R.id.last_refresh_time);
        headerContent = headerView.findViewById(R.id.refresh_list_view_headerContent);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        addHeaderView(headerView);
        registerHeaderLayoutListener();
    }


    private void notifyScrollChanged() {
        // Only listeners that also implement ScrollListener hear about header and scroller
        // movement.
        if (scrollListener instanceof ScrollListener) {
            ((ScrollListener) scrollListener).onScrollView(this);
        }
    }

    // 更新头视图的高度
    private void updateHeaderHeight(float delta) {
        // 文档解释delta滚动增量在两个连续的参与触摸事件注销滚动或者文本选择手势的结束位置
        headerView.setVisiableHeight(((int) delta)
                + headerView.getVisiableHeight());
        // While refreshing, the header keeps its refreshing state; otherwise it shows ready once
        // its visible height passes the content height.
        if (pullRefreshEnable && !refreshing) {
            if (headerView.getVisiableHeight() > headerContentHeight) {
                headerView.setState(RefreshListViewHeader.STATE_READY);
            } else {
                headerView.setState(RefreshListViewHeader.STATE_NORMAL);
            }
        }
        // 前排条目,(选择)
        setSelection(0);
    }

    // 重置头视图的高度
    private void resetHeader() {
        // Zero means the header is fully closed, so there is nothing to animate.
        int height = headerView.getVisiableHeight();
        if (height == 0) // 非（刷新/已放开）
            return;
        // 处于刷新状态，抓住一部分
        if (refreshing && height <= headerContentHeight) {
            return;
        }
        int finalHeight = 0; // 正常默认值
        if (refreshing && height > headerContentHeight) {
            finalHeight = headerContentHeight;
        }
        scrollTarget = 0;
        // Animates from the current height to the target over 400 ms. For example, height 200 with
        // content height 120 while refreshing scrolls by -80 and stops at 120.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    // 刷新底部视图高度
    private void updateFooterMargin(float delta) {
        // The delta is the upward pull, already damped and sign-flipped by handleTouchMove;
        // setBottomMargin ignores negative results.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnable && !loadingMore) {
            if (height > RefreshListViewFooter.PREHEIGHT) {
                footerView.setState(RefreshListViewFooter.STATE_READY);
            } else {
                footerView.setState(RefreshListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);

        // Keeps the last item selected so the list stays pinned to the bottom while the footer
        // grows.
        setSelection(totalItemCount - 1);
    }

    // 重置底部高度
    private void resetFooter() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = 1; // 1表示重固定头脚
            // Animates only when the footer has a positive margin, and always back to zero.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        // 列表更新底部状态
        footerView.setState(RefreshListViewFooter.STATE_LOADING);
        if (refreshDataListener != null) {
            refreshDataListener.onStart();
        }
    }

    // 转向invalidate()
    @Override
    public void computeScroll() {
        // On each frame while the Scroller runs, its Y is applied to the header height or the
        // footer margin, chosen by scrollTarget (0 header, 1 footer). Another redraw is requested
        // until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollChanged();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener
                    .onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 发送到列表监听器
        this.totalItemCount = totalItemCount;
        // The cached count includes header and footer views, so totalItemCount - 1 is the footer's
        // position in the bottom check.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y if a move arrives before any down event, so the first delta is zero
        // instead of being measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                onTouchRelease();
                break;
            default:
                break;
        }

        // The event always reaches ListView too, so normal scrolling continues alongside the
        // header or footer resize.
        return super.onTouchEvent(ev);
    }

    /**
     * 如果设置为false放下刷新将被禁用
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * 如果设置为false，将禁用上推刷新
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling collapses the footer content. Enabling clears any stale loading flag and
        // resets the footer to normal.
        if (!pullLoadEnable) {
            footerView.hideContent();
            footerView.setOnClickListener(null);
        } else {
            loadingMore = false;
            footerView.showContent();
            footerView.setState(RefreshListViewFooter.STATE_NORMAL);
        }
    }

    private void handleTouchMove(MotionEvent ev) {
        // Resistance factor 1.8: a 90 px finger move changes the header height or footer margin by
        // 50 px. The header branch wins at the top when the header is open or the finger moves
        // down. The footer branch applies at the last item when the footer is open or the finger
        // moves up.
        float deltaY = ev.getRawY() - lastY;
        lastY = ev.getRawY();
        if (getFirstVisiblePosition() == 0  // 第一项 顶部边界
                && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
            updateHeaderHeight(deltaY / 1.8F); // 更新头
            notifyScrollChanged();
        } else if (getLastVisiblePosition() == totalItemCount - 1  // 最后一项和底部边界
                && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
            updateFooterMargin(-deltaY / 1.8F); //更新底部的高度
        }
    }

    /**
     * 设置刷新数据监听器
     */
    public void setRefreshDataListener(ActionCallback refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }

    public void setColor(int color) {
        footerView.setColor(color);
        headerView.setColor(color);
    }

    /**
     * 将adapter添加到此视图
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // 确保唯一footerview
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }


}
