/*
 * Draws a horizontal bar split at progress over maxProgress: a solid line from the left padding
 * edge to the split, and a dashed line from there to the right padding edge, both as thick as the
 * padded content height. Colors are read from styled attributes in the constructor. setProgress
 * stores the value and invalidates, and onDraw recomputes the split on every pass.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.huawei.neteco.appclient.cloudsaas.R;

public class SimpleProgressbar extends View
{
    private float maxProgress = 100.0F;

    private float progress;

    private Paint solidPaint = new Paint();

    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int dashColor = 0xffafbfd1;

    private int solidColor = 0xff60b0ff;

    private int defaultHeight = dpToPx(10);

    private int defaultWidth = dpToPx(50);

    public SimpleProgressbar(Context context)
    {
        this(context, null);
    }

    public SimpleProgressbar(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public SimpleProgressbar(Context context, AttributeSet attributeSet, int paramInt)
    {
        super(context, attributeSet, paramInt);
        initAttributes(context, attributeSet, paramInt);
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int paramInt)
    {
        // Only attributes that are actually set are iterated, so a color that is not given keeps
        // its field default. Indices 1 and 2 set the solid and dash colors, and any other index is
        // ignored.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.SimpleProgressbar, paramInt, 0);
        paramInt = typedArray.getIndexCount();
        for (int i = 0; i < paramInt; i++)
        {
            int j = typedArray.getIndex(i);
            switch (j)
            {
                default:
                    break;
                case 1:
                    this.solidColor = typedArray.getColor(j, 0xff60b0ff);
                    break;
                case 2:
                    this.dashColor = typedArray.getColor(j, 0xffafbfd1);
                    break;
            }
        }
        typedArray.recycle();
    }

    protected int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        setLayerType(1, null);
        int width = getWidth();
        int j = getHeight();
        int i = width - getPaddingLeft() - getPaddingRight();
        int k = j - getPaddingTop() - getPaddingBottom();
        // This leaves the content width times progress over maxProgress, truncated. For a 200 px
        // content width and progress 25 of 100, 150 is subtracted, leaving a 50 px solid part.
        i -= (int) (i * (1.0F - this.progress * 1.0F / this.maxProgress));
        this.solidPaint.setColor(this.solidColor);
        this.solidPaint.setStrokeWidth(k);
        int m = getPaddingLeft();
        // Both lines are centered on the vertical middle of the whole view, with stroke width
        // equal to the padded content height.
        float f = (getHeight() / 2);
        canvas.drawLine(m, f, getPaddingLeft() + i, f, this.solidPaint);
        this.dashPaint.setColor(this.dashColor);
        this.dashPaint.setStrokeWidth(k);
        // Dashes are 1 px long with 0.5 px gaps.
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{1.0F, 0.5F}, 0.0F));
        canvas.drawLine(getPaddingLeft() + i, f, width - getPaddingRight(), f, this.dashPaint);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2)
    {
        int i = MeasureSpec.getSize(paramInt1);
        int j = MeasureSpec.getMode(paramInt1);
        int k = MeasureSpec.getSize(paramInt2);
        int m = MeasureSpec.getMode(paramInt2);
        paramInt1 = this.defaultWidth + getPaddingLeft() + getPaddingRight();
        paramInt2 = this.defaultHeight + getPaddingTop() + getPaddingBottom();
        // AT_MOST caps the default-plus-padding size at the spec size, and any other mode takes
        // the larger of the two. With a 100 px default and no padding, AT_MOST 300 gives 100 and
        // EXACTLY 300 gives 300.
        int measuredWidth = j == MeasureSpec.AT_MOST ? Math.min(i, paramInt1) : Math.max(i, paramInt1);
        int measuredHeight = m == MeasureSpec.AT_MOST ? Math.min(k, paramInt2) : Math.max(k, paramInt2);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setProgress(float value)
    {
        this.progress = value;
        // Values above maxProgress are clamped to it; values below zero are kept as given.
        if (value > this.maxProgress)
            this.progress = this.maxProgress;
        invalidate();
    }
}
