/*
 * Draws the scanner overlay: a translucent mask around the framing rectangle from the camera
 * controller, the frame border and corner marks, a moving laser line, a flash icon with hint text,
 * and recent result points. While no result bitmap is set, onDraw schedules a redraw of the frame
 * area every 10 ms, so the animation runs as a continuous redraw loop. Touches toggle
 * flashTouched, which picks the flash icon and hint and is reported to the registered
 * FlashLightStateListener. setCameraManager must be called before the first draw, because onDraw
 * reads the framing rectangle from it.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.camera.CameraController;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency outside
 * it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {
    /**
     * Delay in milliseconds between scheduled redraws of the frame area.
     */
    private static final long DELAY = 10L;
    public interface FlashLightStateListener {
        /**
         * 闪光灯状态监听，根据isTouch判断闪光灯状态
         * @param isTouch isTouch
         */
        void onFlashLightStateChanged(boolean isTouch);
    }
    private final int maskColor;
    private final int resultMaskColor;
    private final int frameColor;
    private final int resultPointColor;
    private Paint paint;
    private Paint frameStrokePaint;
    private Bitmap resultBitmap;
    /**
     * Vertical position of the laser line; it starts at the frame top on the first draw and moves
     * 5 px per frame.
     */
    private int laserY;
    /**
     * Length of each corner mark, which is 20 dp converted to pixels.
     */
    private int cornerLength;
    private Bitmap laserBitmap;
    /**
     * Guards the one-time placement of laserY at the frame top, because the frame is only known
     * inside onDraw.
     */
    private boolean laserInitialized;
    /**
     * Points collected by addResultPoint since the last swap; drawResultPoints puts in a fresh
     * list and keeps the previous one as lastResultPoints.
     */
    private List<ResultPoint> possibleResultPoints;
    private List<ResultPoint> lastResultPoints;
    private CameraController cameraManager;

    private float density;
    private String scanHint;
    private Paint textPaint;
    /**
     * Read again from the camera controller on every onDraw and used by all the draw helpers and
     * by postInvalidateFrame.
     */
    private Rect frameRect;

    /**
     * Flash icon bounds, recomputed in every drawHint and used for touch hit testing.
     */
    private Rect hintRect;
    private Bitmap flashOnIcon, flashOffIcon;
    private String flashOnHint, flashOffHint;
    private Paint hintPaint;

    private FlashLightStateListener flashListener;
    /**
     * Becomes true after a touch lands in the flash region; the next touch event clears it.
     */
    private boolean flashTouched;

    private float iconBottomMargin;
    private float textBottomMargin;

    /**
     * This constructor is used when the class is built from an XML resource.
     *
     * @param context Context
     * @param attrs   Attributes
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Display density scales the dp sizes below; for example, 20 dp corners at density 3 give
        // 60 px.
        density = context.getResources().getDisplayMetrics().density;
        // 将dp转化为像素
        cornerLength = (int) (20.0F * density);

        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 边框画笔
        frameStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 底部提示文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        // 遮罩颜色
        maskColor = resources.getColor(2131099699);
        // 扫描到结果后颜色改变
        resultMaskColor = resources.getColor(2131100018);
        // 外边框颜色
        frameColor = resources.getColor(2131099720);
        // resultPointColor
        resultPointColor = resources.getColor(2131099720);
        possibleResultPoints = new ArrayList<>(5);
        lastResultPoints = null;

        // 边框线设置
        frameStrokePaint.setColor(frameColor);
        frameStrokePaint.setStyle(Paint.Style.STROKE);
        frameStrokePaint.setStrokeWidth(1.0F);

        scanHint = resources.getString(2131821528);

        textPaint.setColor(Color.WHITE);
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the text size is
        // simply 12 times the density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, density * 12.0F,
            context.getResources().getDisplayMetrics()));
        textPaint.setTypeface(Typeface.create("System", Typeface.BOLD));


        // The casts require these drawables to be bitmaps; the icons and the laser image stay
        // fixed for the view's lifetime.
        BitmapDrawable drawable = (BitmapDrawable) resources.getDrawable(2131231464);
        flashOffIcon = drawable.getBitmap();
        drawable = (BitmapDrawable) resources.getDrawable(2131231465);
        flashOnIcon = drawable.getBitmap();
        drawable = (BitmapDrawable) resources.getDrawable(2131231690);
        laserBitmap = drawable.getBitmap();

        hintRect = new Rect();
        flashOffHint = resources.getString(2131821450);
        flashOnHint = resources.getString(2131820734);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(Color.WHITE);
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, density * 12.0F,
            context.getResources().getDisplayMetrics()));

        iconBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, density * 50.0F,
            context.getResources().getDisplayMetrics());
        textBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, density * 40.0F,
            context.getResources().getDisplayMetrics());

    }

    /**
     * Moves the line down 5 px per frame and wraps to the top once it reaches the bottom. The
     * bitmap is stretched to the frame width minus 5 px on each side and centred vertically on
     * laserY. Example: a frame from y 100 to 400 takes 60 frames per sweep.
     */
    private void drawLaserLine(Canvas canvas) {
        // 画激光扫描线
        laserY += 5;

        if (laserY >= frameRect.bottom) {
            laserY = frameRect.top;
        }
        Rect lineRect = new Rect();
        lineRect.left = frameRect.left + 5;
        lineRect.right = frameRect.right - 5;
        lineRect.top = laserY - (laserBitmap.getHeight() / 2);
        lineRect.bottom = laserY + (laserBitmap.getHeight() / 2);
        canvas.drawBitmap(laserBitmap, null, lineRect, paint);
    }


    /**
     * Each corner is two filled bars, cornerLength long and 10 px thick, drawn inside the frame
     * with the shared paint, whose colour onDraw sets to frameColor.
     */
    private void drawCornerFrame(Canvas canvas) {
        // 左上
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + cornerLength, frameRect.top
            + 10, paint);
        canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + 10, frameRect.top
            + cornerLength, paint);

        // 右上
        canvas.drawRect(frameRect.right - cornerLength, frameRect.top, frameRect.right, frameRect.top
            + 10, paint);
        canvas.drawRect(frameRect.right - 10, frameRect.top, frameRect.right, frameRect.top
            + cornerLength, paint);

        // 左下
        canvas.drawRect(frameRect.left, frameRect.bottom - 10,
            frameRect.left + cornerLength, frameRect.bottom, paint);
        canvas.drawRect(frameRect.left, frameRect.bottom - cornerLength, frameRect.left
            + 10, frameRect.bottom, paint);

        // 右下
        canvas.drawRect(frameRect.right - cornerLength, frameRect.bottom - 10,
            frameRect.right, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right - 10, frameRect.bottom - cornerLength,
            frameRect.right, frameRect.bottom, paint);
    }

    /**
     * Centres the flash icon horizontally, with its bottom iconBottomMargin above the frame
     * bottom, and stores its bounds in hintRect for touch tests. Example: canvas width 1080 and
     * icon width 60 give left 510 and right 570. The hint text is centred horizontally, with its
     * baseline 50 px below the icon's bottom.
     */
    private void drawHint(Canvas canvas) {
        Bitmap ic_flash;
        String hint;
        if (flashTouched) {
            ic_flash = flashOnIcon;
            hint = flashOnHint;
        } else {
            ic_flash = flashOffIcon;
            hint = flashOffHint;
        }
        int width = canvas.getWidth();
        hintRect.left = (width - ic_flash.getWidth()) / 2;
        hintRect.right = (ic_flash.getWidth() + width) / 2;
        hintRect.bottom = (int) (frameRect.bottom - iconBottomMargin);
        hintRect.top = (int) (frameRect.bottom - iconBottomMargin - ic_flash.getHeight());
        canvas.drawBitmap(ic_flash, null, hintRect, paint);

        Rect textRect = new Rect();
        textRect.left = (int) ((width - hintPaint.measureText(hint)) / 2.0F);
        textRect.right = (int) ((width + hintPaint.measureText(hint)) / 2.0F);
        textRect.bottom = (int) (frameRect.bottom - textBottomMargin);
        textRect.top = textRect.bottom - 5;

        canvas.drawText(hint, textRect.left, hintRect.bottom + 50, hintPaint);
    }

    /**
     * When the pending list holds points, it is replaced by a fresh list and becomes
     * lastResultPoints; when it is empty, lastResultPoints is cleared. Points from the previous
     * swap are drawn as 3 px circles at alpha 80, offset by the frame's top-left corner.
     */
    private void drawResultPoints(Canvas canvas) {
        List<ResultPoint> currentPossible = possibleResultPoints;
        List<ResultPoint> currentLast = lastResultPoints;

        if (currentPossible == null || !currentPossible.isEmpty()) {
            possibleResultPoints = new ArrayList<>(5);
            lastResultPoints = currentPossible;
            paint.setAlpha(160);
            paint.setColor(resultPointColor);

            if (currentPossible != null && currentPossible.isEmpty()) {
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameRect.left + point.getX(), frameRect.top + point.getY(),
                        6.0F, paint);
                }
            }

        } else {
            lastResultPoints = null;
        }

        if (currentLast != null) {
            paint.setAlpha(80);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(frameRect.left + point.getX(), frameRect.top + point.getY(),
                    3.0F, paint);
            }
        }
    }

    /**
     * Widens hintRect by 10 px on every side before testing, which gives a larger touch target;
     * the widening lasts until the next drawHint recomputes the rect.
     */
    private boolean isTouchInFlashRegion(int x, int y) {
        hintRect.left -= 10;
        hintRect.right += 10;
        hintRect.top -= 10;
        hintRect.bottom += 10;
        return hintRect.contains(x, y);
    }

    /**
     * Locks on the list instance it read, because drawResultPoints may replace the field. Once
     * more than 20 points collect, the oldest are dropped and the newest 10 are kept: the 21st add
     * clears entries 0 to 10, leaving 10.
     */
    public void addResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > 20) {
                points.subList(0, size - 10).clear();
            }
        }
    }

    /**
     * A non-null bitmap switches the mask colour and stops the redraw loop until it is cleared.
     */
    public void setResultBitmap(Bitmap res) {
        this.resultBitmap = res;
        invalidate();
    }

    /**
     * Only call from the UI thread.
     */
    public void clearResultBitmap() {
        // The field is nulled before recycling, so onDraw does not draw the recycled bitmap.
        Bitmap bitmap = resultBitmap;
        resultBitmap = null;

        if (bitmap != null) {
            bitmap.recycle();
        }
        invalidate();
    }

    /**
     * Schedules a redraw of just the frame area; it does nothing until an onDraw has set a
     * non-null frameRect.
     */
    public void postInvalidateFrame() {
        if (frameRect != null) {
            postInvalidateDelayed(DELAY, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // A null framing rect skips drawing entirely and schedules no redraw, so the loop stops
        // until something else invalidates the view.
        frameRect = cameraManager.getFramingRect();
        // 扫描框出问题直接返回
        if (frameRect == null) {
            return;
        }
        if (!laserInitialized) {
            laserInitialized = true;
            laserY = frameRect.top;

        }


        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The mask switches to resultMaskColor while a result bitmap is shown.
        paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);

        // 绘制扫描框以外的阴影，因为是半透绘制框会重复绘制，也就增加了alpha
        canvas.drawRect(0, 0, width, frameRect.top, paint);
        // Four rectangles cover the areas above, left of, right of and below the frame; the +1
        // offsets keep the mask off the frame's right and bottom edges.
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, paint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, paint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, paint);
        // 绘制扫描框边框
        canvas.drawRect(frameRect, frameStrokePaint);


        if (resultBitmap != null) {
            // 如果有结果画到扫描框上
            paint.setAlpha(160);
            // The result bitmap is drawn unscaled at the frame's top-left at alpha 160, and no
            // further redraw is queued on this path.
            canvas.drawBitmap(resultBitmap, frameRect.left, frameRect.top, paint);
        } else {
            // 绘制画笔扫描框四角
            paint.setColor(frameColor);
            drawCornerFrame(canvas);

            // 提示文字
            String text = scanHint;
            // The scan hint is centred horizontally, with its baseline 40 dp below the frame.
            canvas.drawText(text, (width - textPaint.measureText(text)) / 2.0F, frameRect.bottom + density * 40.0F,
                textPaint);

            // 绘制扫描线移动效果
            if (!ScanLineChecker.check() || flashTouched) {
                // The laser moves only when ScanLineChecker.check() is false or the flash has been
                // touched.
                drawLaserLine(canvas);
            }


            drawHint(canvas);
            drawResultPoints(canvas);

            // Queues the next redraw of the frame area 10 ms later, which keeps the laser moving
            // and the result points refreshing.
            postInvalidateDelayed(DELAY, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
        }
    }

    /**
     * No action type is checked, so each event that arrives here toggles the state: when clear, it
     * becomes set only if the point is in the widened icon area, and when set, any event clears
     * it. The listener is then told the new state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (!flashTouched) {
            flashTouched = isTouchInFlashRegion(x, y);
        } else {
            flashTouched = false;
        }

        if (flashListener != null) {
            flashListener.onFlashLightStateChanged(flashTouched);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Must be set before the view first draws.
     */
    public void setCameraManager(CameraController cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * EsnCaptureActivity registers its listener here in onResume.
     */
    public void setOnFlashLightStateChangeListener(FlashLightStateListener listener) {
        this.flashListener = listener;
    }
}
