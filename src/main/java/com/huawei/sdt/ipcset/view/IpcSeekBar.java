/*
 * Seek bar that draws its current progress as a number on a background bitmap that follows the
 * thumb. The constructor reads colour, size, background and orientation from the IpcSeekBar
 * attributes. It pads the bar so the bitmap fits above the track for orientation 1 and below it
 * otherwise. onDraw places the bitmap at the progress fraction of the track width and centres the
 * text on it.
 */
package com.huawei.sdt.ipcset.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.NumberUtils;

/**
 * <b>功能：</b>IpcSeekBar 自定义view<br>
 */
public class IpcSeekBar extends AppCompatSeekBar
{

    private Paint textPaint;

    private Bitmap textBackground;

    private int textColor;

    private float textSize;

    private float bitmapWidth;

    private float bitmapHeight;

    private int textOrientation;

    private float textBaseline;

    private float textWidth;

    private String progressText;

    public IpcSeekBar(Context context)
    {
        this(context, null);
    }

    public IpcSeekBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IpcSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // The loop visits only attributes present in the set. An absent attribute keeps the
        // default set here.
        textColor = Color.WHITE;
        // The fallback size of 15 is in pixels, because Paint.setTextSize takes pixels; an
        // attribute value is turned into pixels by getDimension.
        textSize = 15;
        textOrientation = 1;
        textBackground = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_seekbar_display1);
        bitmapWidth = textBackground.getWidth();
        bitmapHeight = textBackground.getHeight();
        TypedArray mTyped = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IpcSeekBar, defStyle, 0);
        int m = mTyped.getIndexCount();
        for(int i=0; i<m; i++)
        {
            int attr = mTyped.getIndex(i);

            if (attr == R.styleable.IpcSeekBar_textColor)
            {
                textColor = mTyped.getColor(attr, Color.WHITE);
            }
            else if(attr == R.styleable.IpcSeekBar_textSize)
            {
                textSize = mTyped.getDimension(attr, 15);
            }
            else if(attr == R.styleable.IpcSeekBar_textBackground)
            {
                int background = mTyped.getResourceId(attr, R.mipmap.bg_seekbar_display1);
                textBackground = BitmapFactory.decodeResource(getResources(), background);
                bitmapWidth = textBackground.getWidth();
                bitmapHeight = textBackground.getHeight();
            }
            else if(attr == R.styleable.IpcSeekBar_textOrientation)
            {
                textOrientation = mTyped.getInt(attr, 1);
            }

        }
        mTyped.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        if (textOrientation == 1)
        {
            // Half the bitmap width on each side lets the bitmap hang past the track at 0 and at
            // max. The bitmap height plus 5 px is reserved on top: a 60 x 40 bitmap gives 30 left
            // and right and 45 top. Any other orientation value puts that space at the bottom
            // instead.
            setPadding(NumberUtils.doubleToInt((Math.ceil(bitmapWidth)) / 2.0), NumberUtils.doubleToInt((Math.ceil(bitmapHeight)) + 5.0), NumberUtils.doubleToInt((Math.ceil(bitmapWidth)) / 2.0), 0);
        }
        else
        {
            setPadding(NumberUtils.doubleToInt((Math.ceil(bitmapWidth)) / 2.0), 0, NumberUtils.doubleToInt((Math.ceil(bitmapWidth)) / 2.0), NumberUtils.doubleToInt((Math.ceil(bitmapHeight)) + 5.0));
        }

    }

    private void getTextLocation()
    {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        progressText = getProgress() + "";
        textWidth = textPaint.measureText(progressText);
        // Vertically centres the text inside the bitmap: half the bitmap height, plus half the
        // text height measured from ascent to descent, minus the descent.
        textBaseline = bitmapHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        getTextLocation();
        // The left edge of the bitmap is the track width times progress over max, so progress 50
        // of 100 on a 400 px track puts it at 200.
        float sectionWidth = getProgressDrawable().getBounds().width() * getProgress() / NumberUtils.longToFloat(getMax());

        float textStartHeight;
        // Only orientation 2 moves the bitmap down, to 10 px more than its own height; every other
        // value draws it at the top.
        if (textOrientation == 2)
        {
            textStartHeight = bitmapHeight + 10;
        }
        else
        {
            textStartHeight = 0;
        }
        float textStartWidth = sectionWidth + (bitmapWidth - textWidth) / 2;

        // The text y adds 8 percent of the bitmap height minus 5 px to the centred baseline,
        // nudging the number inside the bitmap.
        double textStartPiexlY = textStartHeight + textBaseline + (bitmapHeight * 0.16) / 2 - 5;
        float textPiexlY = NumberUtils.doubleToFloat(textStartPiexlY);

        canvas.drawBitmap(textBackground, sectionWidth, textStartHeight, textPaint);
        canvas.drawText(progressText, textStartWidth, textPiexlY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // Redrawing on every touch keeps the label in step with the thumb while it is dragged.
        invalidate();
        return super.onTouchEvent(event);
    }
}
