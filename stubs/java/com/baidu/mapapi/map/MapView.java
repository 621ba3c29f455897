/*
 * Stand-in for the Baidu Map SDK's MapView (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries). A plain FrameLayout that owns one BaiduMap. It
 * draws no map tiles; it draws each marker's icon with its bottom centre on the marker's projected
 * position (in z-index order, so the marker that takes a tap is drawn on top), shows the map's info
 * window view at its projected position, tells the map when it is attached (map loaded) and
 * detached, and passes taps to the map.
 * The static style settings are only stored.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static String customMapStylePath;

    private static boolean mapCustomEnable;

    private final BaiduMap map = new BaiduMap(this);

    private final int touchSlop;

    private float downX;

    private float downY;

    private boolean tapPending;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The options are ignored, where the SDK applies them to the new map.
     */
    public MapView(Context context, BaiduMapOptions options) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public static void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public static void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The stand-in draws no scale bar, so there is nothing to show or hide.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * The stand-in draws no zoom buttons, so there is nothing to show or hide.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Nothing renders, so there is nothing to pause.
     */
    public void onPause() {
    }

    /**
     * Nothing renders, so there is nothing to resume.
     */
    public void onResume() {
    }

    /**
     * Nothing renders, so there is nothing to release.
     */
    public void onDestroy() {
    }

    void showInfoView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeInfoView(View view) {
        removeView(view);
    }

    /**
     * Like the SDK's map surface, the view takes all the room it is offered, also when its height
     * is wrap_content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.getInfoWindow();
        if (window == null) {
            return;
        }
        View view = window.getView();
        Point point = map.getProjection().toScreenLocation(window.getPosition());
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int viewLeft = point.x - width / 2;
        int viewBottom = point.y + window.getYOffset();
        view.layout(viewLeft, viewBottom - height, viewLeft + width, viewBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.getMarkersInDrawOrder()) {
            Bitmap icon = marker.getIcon().getBitmap();
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        map.onDetached();
        super.onDetachedFromWindow();
    }

    /**
     * A press and release that stays within the touch slop is a tap on the map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                map.finishAnimations();
                downX = event.getX();
                downY = event.getY();
                tapPending = true;
                return true;
            // Moves only cancel a pending tap; unlike the SDK's map, a drag does not pan and a
            // pinch does not zoom.
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapPending) {
                    tapPending = false;
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapPending = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
