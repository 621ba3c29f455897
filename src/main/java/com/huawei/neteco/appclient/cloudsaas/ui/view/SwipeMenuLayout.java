package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to reveal menu buttons. The first child is the row content and
 * fills the layout; the other children are the menu buttons, laid out in order to the right of
 * the content, as tall as it. Dragging left past half the menu width (or flinging left) opens
 * the menu, anything else snaps it shut; a tap on the content while the menu is open closes it.
 * Menu buttons that are GONE take no room.
 */
public class SwipeMenuLayout extends ViewGroup {
    private static final int SETTLE_DURATION_MS = 250;

    private final Scroller scroller;

    private final int touchSlop;

    private final int minFlingVelocity;

    private VelocityTracker velocityTracker;

    private boolean swipeEnable = true;

    private boolean dragging;

    private boolean tapToClose;

    private float downX;

    private float downY;

    private float lastX;

    /**
     * Total width of the visible menu buttons, set in onLayout. It is also the furthest scroll.
     */
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Slides the menu shut. Does nothing when it is already shut.
     */
    public void closeMenu() {
        smoothScrollTo(0);
    }

    /**
     * With swiping off the menu is shut at once and cannot be dragged open.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
            widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
            heightMeasureSpec);
        setMeasuredDimension(width, height);

        int menuHeight = height - getPaddingTop() - getPaddingBottom();
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(menuHeight, 0), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            int widthSpec = lp != null && lp.width >= 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            menuWidth = 0;
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        getChildAt(0).layout(left, top, left + contentWidth, top + contentHeight);
        int x = left + contentWidth;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(x, top, x + menu.getMeasuredWidth(), top + contentHeight);
            x += menu.getMeasuredWidth();
        }
        menuWidth = x - (left + contentWidth);
        // A button that turned GONE can leave the row scrolled past the remaining menu.
        if (getScrollX() > menuWidth) {
            scroller.abortAnimation();
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // While the menu is open, a touch on the content belongs to this layout.
                return tapToClose;
            case MotionEvent.ACTION_MOVE:
                return checkStartDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev);
                }
                if (dragging) {
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(velocityTracker.getXVelocity());
                } else if (tapToClose) {
                    closeMenu();
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(0f);
                }
                endGesture();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // In view coordinates the content shows left of width - scrollX; the menu right of it.
        tapToClose = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
    }

    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            tapToClose = false;
            lastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    /**
     * A fling decides by its direction (left opens); a slow release by whether more than half the
     * menu shows.
     */
    private void settle(float velocityX) {
        boolean open;
        if (Math.abs(velocityX) > minFlingVelocity) {
            open = velocityX < 0;
        } else {
            open = getScrollX() > menuWidth / 2;
        }
        smoothScrollTo(open ? menuWidth : 0);
    }

    private void endGesture() {
        dragging = false;
        tapToClose = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void smoothScrollTo(int x) {
        int startX = getScrollX();
        if (startX == x) {
            return;
        }
        scroller.abortAnimation();
        scroller.startScroll(startX, 0, x - startX, 0, SETTLE_DURATION_MS);
        postInvalidateOnAnimation();
    }
}
