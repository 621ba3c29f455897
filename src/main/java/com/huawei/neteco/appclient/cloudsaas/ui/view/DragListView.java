/*
 * Lets the user reorder list rows by dragging: a one-second press on a row starts a drag that
 * floats a translucent snapshot of it in a window overlay, swaps rows as the finger passes over
 * them and scrolls while the finger is in the top or bottom quarter. onTouchEvent drives shared
 * state (lastX/lastY, fromPosition, dragging), while two Runnables on one Handler run the long
 * press and the scroll loop. Each swap reports onItemMoved(from, to); the list never touches its
 * adapter, so reordering data is left to the listener. The ListView's own touch handling still
 * runs for every event.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;

import java.lang.reflect.Field;

public class DragListView extends ListView {
    private static final String TAG = "DragListView";
    /**
     * The boolean flag is drag
     */
    private boolean dragging = false;
    /**
     * Count the position
     */
    private int fromPosition;
    /**
     * Listener for item change
     */
    private OnItemChangeListener changeListener;
    /**
     * handler for the long click and scroll runnables
     */
    private Handler handler = new Handler();
    /**
     * The view to drag
     */
    private ImageView dragImageView;
    /**
     * Image of the target item view
     */
    private ImageView targetImageView;
    /**
     * The view to drag
     */
    private View dragItemView;
    /**
     * Vibrator
     */
    private Vibrator vibrator;
    /**
     * SystemWindow Manager
     */
    private WindowManager windowManager;
    /**
     * settings of the drag item view
     */
    private WindowManager.LayoutParams dragLayoutParams;
    /**
     * Layout settings of the target item view
     */
    private WindowManager.LayoutParams targetLayoutParams;
    /**
     * bitmap of the dragged item view
     */
    private Bitmap dragBitmap;

    /**
     * Latest pointer position in list coordinates, read by the long-press and scroll runnables.
     */
    private int lastX;

    private int lastY;

    /**
     * Difference between screen and list coordinates, taken at touch down, so overlay windows can
     * be placed on screen.
     */
    private int rawOffsetX;

    private int rawOffsetY;

    /**
     * Finger position inside the pressed row at touch down, so the overlay keeps the same spot of
     * the row under the finger.
     */
    private int touchOffsetX;

    private int touchOffsetY;

    /**
     * 扫动区域
     */
    private int topScrollBound;
    /**
     * Together with topScrollBound, marks the top and bottom quarter of the list height, set at
     * touch down.
     */
    private int bottomScrollBound;

    /**
     * Subtracted from every overlay y; see getStatusBarHeight.
     */
    private int statusBarHeight;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, since getStatusBarHeight casts it.
     */
    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * long click runnable
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 1000 ms after touch down unless a move leaves the row or the touch ends first;
            // from here on MOVE events drive the drag.
            dragging = true;
            vibrator.vibrate(100);
            showDragImage(dragBitmap, lastX, lastY);
        }
    };

    /**
     * auto scroll runnable
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 25 ms, scrolling 20 px toward the zone the finger is in, and
            // stops once the finger is between the bounds. It also swaps rows, since rows sliding
            // under a still finger change the row it points at.
            int speed = 0;
            if (lastY > bottomScrollBound) {
                speed = 20;
                handler.postDelayed(scrollRunnable, 25);
            }
            else if (lastY < topScrollBound) {
                speed = -20;
                handler.postDelayed(scrollRunnable, 25);
            }
            else {
                speed = 0;
                handler.removeCallbacks(scrollRunnable);
            }
            swapItems(lastX, lastY);
            smoothScrollBy(speed, 10);
        }
    };

    /**
     * <显示拖动Image>
     *
     * @param bitmap bitmap
     * @param x x
     * @param y y
     */
    private void showDragImage(Bitmap bitmap, int x, int y) {
        /**
         * drag window manager layoutParams
         */
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Screen position of the row's top-left: x - touchOffsetX is the row's left in list
        // coordinates and rawOffsetX moves it to the screen. Example: list at screen y 200, touch
        // y 50 in a row whose top is 30, status bar 60: 50 - 20 + 200 - 60 = 170.
        dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
        dragLayoutParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        dragLayoutParams.alpha = 0.55f;
        // 宽高一般是item的宽高,这里简单处理
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Neither touchable nor focusable, so touches keep reaching the list below.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        /**
         * layout params of the target item view to drag
         */
        targetLayoutParams = new WindowManager.LayoutParams();
        targetLayoutParams.format = PixelFormat.TRANSLUCENT;
        targetLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Starts at the same spot with no image; swapItems gives it a picture and position.
        targetLayoutParams.x = x - touchOffsetX + rawOffsetX;
        targetLayoutParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        targetLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        targetLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        targetLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // image view to drag
        dragImageView = new ImageView(getContext());
        targetImageView = new ImageView(getContext());
        dragImageView.setBackgroundResource(R.drawable.select_multichecked);
        dragImageView.setImageBitmap(bitmap);

        // show the image and target image view at the same time
        windowManager.addView(dragImageView, dragLayoutParams);
        // Both overlays are added here and taken away only in removeDragViews.
        windowManager.addView(targetImageView, targetLayoutParams);
    }

    /**
     * get status bar height
     *
     * @param context context
     * @return int
     */
    private static int getStatusBarHeight(Context context) {
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // A zero top falls back to the platform's internal status_bar_height dimen, read by
        // reflection and turned into pixels; any failure is logged and leaves 0.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                statusBarHeight = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeight);
            }
            catch (Exception e) {
                LogManager.error(TAG, "getStatusHeight err:" + e.getMessage());
            }
        }
        return statusBarHeight;
    }

    /**
     * 判断当前位置是否在view中
     *
     * @param view view
     * @param x x
     * @param y y
     * @return boolean
     */
    private boolean isInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        // Uses left and top in the list's coordinates, the same space as the touch x and y; points
        // on an edge count as inside.
        int viewX = view.getLeft();
        int viewY = view.getTop();
        return !(x < viewX || x > viewX + view.getWidth() || y < viewY || y > viewY + view.getHeight());
    }

    /**
     * 更新拖动时时候的位置
     *
     * @param x x
     * @param y y
     */
    private void updateDragPosition(int x, int y) {
        // Only moves the overlay after showDragImage has created it.
        if (dragLayoutParams != null && dragImageView != null) {
            dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
            dragLayoutParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
            windowManager.updateViewLayout(dragImageView, dragLayoutParams);
        }

        // Removing before posting keeps a single chain of scroll callbacks however many moves
        // arrive.
        swapItems(x, y);
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    /**
     * <拖动结束>
     */
    private void endDrag() {
        // Shows the row at the final position again; removeDragViews also copes with a touch that
        // never started a drag.
        View itemAtPosition = getChildAt(fromPosition - getFirstVisiblePosition());
        if (itemAtPosition != null) {
            itemAtPosition.setVisibility(View.VISIBLE);
        }
        removeDragViews();
    }

    /**
     * <点交换view>
     *
     * @param x x
     * @param y y
     */
    private void swapItems(int x, int y) {
        int dropPosition = pointToPosition(x, y);
        // Acts only when the finger is over a different, valid row.
        if (dropPosition != fromPosition && dropPosition != INVALID_POSITION) {
            View targetItemAtPosition = getChildAt(dropPosition - getFirstVisiblePosition());
            View sourceItemAtPosition = getChildAt(fromPosition - getFirstVisiblePosition());

            // 更新镜像位置
            targetLayoutParams.x = x - (x - sourceItemAtPosition.getLeft()) + rawOffsetX;
            // x - (x - left) reduces to the source row's left, so the target overlay sits over the
            // slot the dragged row left, showing the row it displaced.
            targetLayoutParams.y = y - (y - sourceItemAtPosition.getTop()) + rawOffsetY - statusBarHeight;
            // 把目标item画成 bitmap
            targetItemAtPosition.setDrawingCacheEnabled(true);
            Bitmap newDragImageBitmap = Bitmap.createBitmap(targetItemAtPosition.getDrawingCache());
            targetItemAtPosition.destroyDrawingCache();
            // 更新targetImageView
            targetImageView.setImageBitmap(newDragImageBitmap);

            // The displaced row is hidden under its overlay copy, while the row at the old slot is
            // shown again.
            targetItemAtPosition.setVisibility(View.INVISIBLE);
            sourceItemAtPosition.setVisibility(View.VISIBLE);

            // 把拖拽项显示为 targetView
            windowManager.updateViewLayout(targetImageView, targetLayoutParams);

            // 更新依赖的 UI
            if (changeListener != null) {
                changeListener.onItemMoved(fromPosition, dropPosition);
            }

            // Later swaps are measured from the new slot.
            fromPosition = dropPosition;
        }
    }

    /**
     * remove drag view
     */
    private void removeDragViews() {
        // Drops each reference after removal, so a second call does nothing.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        if (targetImageView != null) {
            windowManager.removeView(targetImageView);
            targetImageView = null;
        }
    }

    /**
     * when drag every rect, check is dragging or not
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every branch ends in the ListView's own handling, so scrolling and clicks still work
        // alongside the drag.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                // A touch outside any row starts nothing.
                fromPosition = pointToPosition(lastX, lastY);
                if (fromPosition == INVALID_POSITION) {
                    return super.onTouchEvent(ev);
                }
                dragItemView = getChildAt(fromPosition - getFirstVisiblePosition());
                handler.postDelayed(longPressRunnable, 1000);
                if (dragItemView != null) {
                    // Offsets and scroll bounds are captured at touch down and reused for the
                    // whole drag.
                    touchOffsetY = lastY - dragItemView.getTop();
                    touchOffsetX = lastX - dragItemView.getLeft();
                    rawOffsetY = (int) (ev.getRawY() - lastY);
                    rawOffsetX = (int) (ev.getRawX() - lastX);
                    topScrollBound = getHeight() / 4;
                    bottomScrollBound = getHeight() * 3 / 4;
                    // bitmap show to the window
                    dragItemView.setDrawingCacheEnabled(true);
                    // Snapshots the row now through its drawing cache; the long-press runnable
                    // shows this bitmap later.
                    dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                    dragItemView.destroyDrawingCache();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int curX = (int) ev.getX();
                int curY = (int) ev.getY();
                // Leaving the pressed row before the long press fires cancels it; during a drag
                // this only removes a callback that already ran.
                if (!isInView(dragItemView, curX, curY)) {
                    handler.removeCallbacks(longPressRunnable);
                }
                if (dragging) {
                    lastX = curX;
                    lastY = curY;
                    updateDragPosition(curX, curY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends any drag, stops both pending runnables and clears the drag
                // flag.
                endDrag();
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(scrollRunnable);
                dragging = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnChangeListener(OnItemChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Called on each swap with the dragged row's old and new positions.
     */
    public interface OnItemChangeListener {
        /**
         * <更新位置>
         *
         * @param from from
         * @param to to
         */
        void onItemMoved(int from, int to);
    }

}
