/*
 * Vertical wheel picker that draws a list of strings around a centred selected entry, larger and
 * more opaque near the centre. Dragging adds to scrollOffset. Once the offset passes half an item
 * spacing, the list is rotated in loop mode or selectedIndex moves otherwise, and the offset is
 * shifted back by one spacing. On release a Timer posts to scrollHandler every 10 ms, and each
 * message moves the offset 10 px toward zero. When the offset is under 10 it snaps to zero, the
 * task stops and the centred item is reported to the listener. In loop mode selectedIndex stays
 * put and the list itself is rotated. onMeasure derives the text sizes from the view height, and
 * nothing is drawn until it has run.
 */
package com.huawei.sdt.ipcset.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <b>功能：</b>选择器view<br>
 */
public class PickerView extends View
{
    // 选择器中包含的数据
    private List<String> items;

    // 选择器选中定时器
    private Timer timer;

    // 选择器选中定时器
    private ScrollTimerTask scrollTask;

    // 当前选中的选项
    private int selectedIndex;

    // 视图宽度
    private int viewWidth;

    // 视图高度
    private int viewHeight;

    // 选中的画笔
    private Paint selectedPaint;

    // 未选中的画笔
    private Paint unselectedPaint;

    // 是否循环列表
    private boolean isLoop = true;

    // 最大文字打销（选中）
    private float maxTextSize = 80;

    // 最小文字打销（未选中）
    private float minTextSize = 40;

    // 最大透明度（选中）
    private float maxAlpha = 255;

    // 最小透明度（未选中）
    private float minAlpha = 120;

    // 颜色（未选中）
    private int unselectedColor = 0x333333;

    // 上次触摸点Y位置
    private float lastTouchY;

    // 滚动的偏移量
    private float scrollOffset = 0;

    // 选择监听器
    private OnSelectListener selectListener;

    private boolean isMeasured = false;

    private boolean canScroll = true;

    public PickerView(Context context)
    {
        super(context);
        initPaints();
    }

    public PickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray mTyped = getContext().obtainStyledAttributes(attrs, R.styleable.PickerView);

        // isLoop keeps its field default of true when the attribute is absent.
        isLoop = mTyped.getBoolean(R.styleable.PickerView_isLoop, isLoop);

        mTyped.recycle();
        initPaints();
    }

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Each message runs on the thread that created the handler and steps 10 px toward
            // zero. An offset of 35 becomes 25, 15 and 5, then snaps to 0 and notifies, which
            // takes four ticks.
            if (Math.abs(scrollOffset) < 10)
            {
                scrollOffset = 0;
                // The task is nulled here, so notification happens once per settle and any later
                // stray message only redraws.
                if (scrollTask != null)
                {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            }
            else
            {
                // offset divided by its absolute value is its sign, so this subtracts 10 from a
                // positive offset and adds 10 to a negative one.
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate(); // 重新绘制
        };
    };

    /**
     * 设置选中事件监听器
     *
     * @param selectListener 监听器
     */
    public void setOnSelectListener(OnSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    /**
     * 设置是否可滚动
     *
     * @param canScroll 是否可滚动
     */
    public void setCanScroll(boolean canScroll)
    {
        this.canScroll = canScroll;
    }

    /**
     * 设置显示数据
     *
     * @param items
     */
    public void setData(List<String> items)
    {
        // The list is stored as given, not copied, so in loop mode rotations reorder the caller's
        // list; selectedIndex is left as it was.
        this.items = items;
        invalidate();
    }

    /**
     * 设置是否可循环
     *
     * @param isLoop 循环
     */
    public void setIsLoop(boolean isLoop)
    {
        this.isLoop = isLoop;
    }

    /**
     * 设置选中的object
     *
     * @param selectedObject
     */
    public void setSelected(String selectedObject)
    {
        // Compares with equals and selects the first match; an unknown value leaves the selection
        // unchanged.
        int size = items.size();
        for (int i = 0; i < size; i++)
        {
            if (items.get(i).equals(selectedObject))
            {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 设置选中的项
     *
     * @param position 位置
     */
    public void setSelected(int position)
    {
        selectedIndex = position;

        if (isLoop)
        {
            // Loop mode rotates the list until the chosen item sits at index size/2. With 7 items
            // and position 5, distance is -2, so two forward rotations move that item to index 3
            // and selectedIndex follows it from 5 to 3.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0)
            {
                for (int i = 0; i < -distance; i++)
                {
                    rotateForward();
                    selectedIndex -= 1;
                }
            }
            else if (distance > 0)
            {
                for (int i = 0; i < distance; i++)
                {
                    rotateBackward();
                    selectedIndex += 1;
                }
            }
        }
        invalidate();
    }

    /**
     * 按下
     *
     * @param event 触摸事件event
     */
    private void onTouchDown(MotionEvent event)
    {

        if (scrollTask != null)
        {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    /**
     * 抬起
     *
     * @param event 触摸事件event
     */
    private void onTouchUp(MotionEvent event)
    {
        // A release with no accumulated offset needs no settling, so no task is started and no
        // selection is reported.
        if ((Math.abs(scrollOffset) < 0.0001))
        {
            scrollOffset = 0;
            return;
        }

        if (scrollTask != null)
        {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTimerTask(scrollHandler);
        // Runs at once and then every 10 ms on the Timer thread; the task only posts a message, so
        // all offset changes happen on the handler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * 初始化绘图工具
     */
    private void initPaints()
    {
        timer = new Timer();
        items = new ArrayList<>(10);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(getResources().getColor(R.color.color_time_dialog));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(unselectedColor);
    }

    /**
     * 绘制中间item
     *
     * @param canvas 画板
     */
    private void drawCenterItem(Canvas canvas)
    {
        // calcScale gives 1 at zero offset and falls to 0 at a quarter of the view height, and
        // size and alpha interpolate between their min and max values. At half that distance the
        // scale is 0.75.
        float selectedScale = calcScale(viewHeight / 4f, scrollOffset);
        selectedPaint.setTextSize(minTextSize + selectedScale * (maxTextSize - minTextSize));
        selectedPaint.setAlpha(NumberUtils.floatToInt(minAlpha + selectedScale * (maxAlpha - minAlpha)));

        // 纵坐标（BaseLine）
        float posY = NumberUtils.doubleToFloat(viewHeight / 2.0 + scrollOffset);
        // 横坐标
        float posX = NumberUtils.doubleToFloat(viewWidth / 2.0);

        // 与居中的文字等高的实线Y坐标
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom turns the centre position into a
        // baseline, so the text is vertically centred on posY.
        float selectedItemY = NumberUtils.doubleToFloat(posY -  (fmi.bottom / 2.0 + fmi.top / 2.0));

        // Clamps an index that is out of range, such as after setData with a shorter list.
        if (selectedIndex >= items.size())
            selectedIndex = items.size() - 1;

        canvas.drawText(items.get(selectedIndex), posX, selectedItemY, selectedPaint);

        // 中心以上
        for (int step = 1; selectedIndex - step >= 0; step++)
        {
            // Every earlier item is drawn, each one spacing further up.
            drawItem(canvas, step, -1);
        }

        // 中心以下
        int remain = items.size() - selectedIndex;
        // remain counts the selection and all items after it, so the steps reach the last index.
        for (int step = 1; step < remain; step++)
        {
            drawItem(canvas, step, 1);
        }
    }

    /**
     * 绘制非中间item
     *
     * @param canvas 画板
     * @param step 相隔多少个
     * @param dirFlag 1 - 表示往下走，index逐渐增大，绘出来的Y坐标逐渐增大，所以用1表示 -1 - 往上走，index逐渐减少
     */
    private void drawItem(Canvas canvas, int step, int dirFlag)
    {
        // 绘制整体向上滚动或者向下滚动时，文字应该往上走还是往下走
        float defaultItemOffset = 2.8f * minTextSize * step;
        // Items sit 2.8 times minTextSize apart, and dirFlag flips the sign of the scroll offset
        // so both directions move together. With minTextSize 20, step 1 and offset 10, the item
        // below gets 56+10=66 and y = centre+66. The item above gets 56-10=46 and y = centre-46.
        float moveItemOffset = scrollOffset * dirFlag;
        float realItemOffset = defaultItemOffset + moveItemOffset;

        float scale = calcScale(viewHeight / 4f, realItemOffset);

        // 绘制文字项
        // 设置文字大小，颜色
        unselectedPaint.setTextSize(minTextSize + scale * (maxTextSize - minTextSize));
        unselectedPaint.setAlpha(NumberUtils.floatToInt(minAlpha + scale * (maxAlpha - minAlpha)));
        float y = NumberUtils.doubleToFloat(viewHeight / 2.0 + (realItemOffset) * dirFlag);
        float x = NumberUtils.doubleToFloat(viewWidth / 2.0);

        // BaseLine 纵坐标
        // 与居中的文字等高的实现Y坐标
        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float selectedItemY = NumberUtils.doubleToFloat(y -  (fmi.bottom / 2.0 + fmi.top / 2.0));

        String str = items.get(selectedIndex + dirFlag * step);
        canvas.drawText(str, x, selectedItemY, unselectedPaint);
    }

    /**
     * 向前循环
     */
    private void rotateForward()
    {
        if (isLoop)
        {
            // Moves the first item to the end, so the item after the selection slides into
            // selectedIndex; does nothing when looping is off.
            String remove = items.get(0);
            items.remove(0);
            items.add(remove);
        }
    }

    /**
     * 向后循环
     */
    private void rotateBackward()
    {
        if (isLoop)
        {
            // Moves the last item to the front, the mirror of rotateForward, and likewise only
            // when looping.
            String remove = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, remove);
        }
    }

    /**
     * 计算缩放
     *
     * @param max 最大
     * @param offset 偏移
     */
    private float calcScale(float max, float offset)
    {
        // Computes 1 - (offset/max)^2 clamped at 0: with max 100, an offset of 50 gives 0.75 and
        // an offset of 100 or more gives 0.
        float scale = NumberUtils.doubleToFloat(1.0 - Math.pow(offset / max, 2));
        return scale < 0 ? 0 : scale;
    }

    /**
     * 通知选中监听器
     */
    private void notifySelected()
    {
        if (selectListener != null)
        {
            // Reports the string at selectedIndex, which in loop mode after rotation is the item
            // now centred.
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    /** --------------------------- override ---------------------------------- **/

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // With scrolling off, touches are refused before they reach onTouchEvent, so a settle
        // already running still finishes.
        if (canScroll)
        {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Drawing waits for the first measure because positions and text sizes depend on the view
        // size.
        if (isMeasured)
        {
            drawCenterItem(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Selected text is a seventh of the height and unselected text that divided by 2.2. A 700
        // px view gives 100 and about 45.5, so items sit about 127 px apart.
        maxTextSize = (viewHeight / 7f);
        minTextSize = maxTextSize / 2.2f;

        isMeasured = true;

        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN :
                // 作为点下，记忆最初位置
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE :
                scrollOffset += event.getY() - lastTouchY;// 移动偏移量 = 当前Y - 上次Y

                // Half a spacing is the switch point. With minTextSize 40 the spacing is 112, so
                // an offset over 56 shifts one item and subtracts 112, bringing the offset back
                // toward the centre.
                if (scrollOffset > minTextSize * 2.8f / 2f) // 往下滑超过离开距离
                {
                    // A non-loop list stops at its first item. The offset still grows so the list
                    // stretches, and the release then settles it back.
                    if (!isLoop && selectedIndex == 0)
                    {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    else
                    {
                        if (!isLoop)
                        {
                            selectedIndex--;
                        }
                        // rotateBackward does nothing when isLoop is false, so in that mode only
                        // the index moves.
                        rotateBackward();
                        scrollOffset -= minTextSize * 2.8f;
                    }
                }
                else if (scrollOffset < -minTextSize * 2.8f / 2f) // 往上滑超过离开距离
                {

                    // This end check applies in both modes, so it also stops an upward drag in
                    // loop mode whenever selectedIndex is the last index.
                    if (selectedIndex == (items.size() - 1))
                    {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    else
                    {
                        if (!isLoop)
                        {
                            selectedIndex++;
                        }

                        rotateForward();
                        scrollOffset += minTextSize * 2.8f;
                    }
                }

                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP :
                onTouchUp(event);
                break;
            default :
                break;
        }
        // Returning true keeps the view receiving the move and up events of the gesture.
        return true;
    }

    /** --------------------------- class ---------------------------------- **/

    /**
     * <b>功能：</b>滚动定时器<br>
     */
    class ScrollTimerTask extends TimerTask
    {
        private Handler handler;

        ScrollTimerTask(Handler handler)
        {
            this.handler = handler;
        }

        @Override
        public void run()
        {
            // Posts an empty message on each tick; the handler holds all of the scroll logic.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /** --------------------------- 事件监听器 ---------------------------------- **/

    /**
     * <b>功能：</b>选择监听器<br>
     */
    public interface OnSelectListener
    {
        void onSelect(String text);
    }

}
