package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose wrapped lines are stretched to the full width (justified). Every line except
 * the last line of a paragraph is drawn with the spare width shared out: between words when the
 * line has spaces, otherwise between characters (Chinese text). Last lines and ellipsized text
 * are drawn as a normal TextView draws them.
 */
@SuppressLint("AppCompatCustomView")
public class JustifyTextView extends TextView {
    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() < 2 || isEllipsized(layout)) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        String text = layout.getText().toString();
        float left = getCompoundPaddingLeft();
        float top = getExtendedPaddingTop() + verticalOffset(layout);
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float baseline = top + layout.getLineBaseline(i);
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            String visible = stripLineEnd(line);
            if (paragraphEnd) {
                canvas.drawText(visible, left + layout.getLineLeft(i), baseline, paint);
            } else {
                drawJustifiedLine(canvas, visible, left, baseline, width, paint);
            }
        }
    }

    private static boolean isEllipsized(Layout layout) {
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same offset TextView applies when the text is shorter than the box, per the vertical
     * gravity.
     */
    private int verticalOffset(Layout layout) {
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        if (textHeight >= box) {
            return 0;
        }
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.BOTTOM) {
            return box - textHeight;
        }
        if (gravity == Gravity.CENTER_VERTICAL) {
            return (box - textHeight) / 2;
        }
        return 0;
    }

    private static String stripLineEnd(String line) {
        int end = line.length();
        while (end > 0 && (line.charAt(end - 1) == '\n' || line.charAt(end - 1) == ' ')) {
            end--;
        }
        return line.substring(0, end);
    }

    /**
     * Example: a 100 px line holding "ab cd" measured at 80 px gets the 20 px added at its one
     * space; "abcde" at 80 px gets 5 px after each of its first four characters.
     */
    private static void drawJustifiedLine(Canvas canvas, String line, float left, float baseline, float width,
        TextPaint paint) {
        if (line.isEmpty()) {
            return;
        }
        float spare = width - paint.measureText(line);
        int spaces = 0;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == ' ') {
                spaces++;
            }
        }
        int codePoints = line.codePointCount(0, line.length());
        float x = left;
        if (spaces > 0) {
            float gap = spare / spaces;
            for (String word : line.split(" ", -1)) {
                canvas.drawText(word, x, baseline, paint);
                x += paint.measureText(word) + paint.measureText(" ") + gap;
            }
            return;
        }
        float gap = codePoints > 1 ? spare / (codePoints - 1) : 0f;
        int index = 0;
        while (index < line.length()) {
            int next = line.offsetByCodePoints(index, 1);
            String ch = line.substring(index, next);
            canvas.drawText(ch, x, baseline, paint);
            x += paint.measureText(ch) + gap;
            index = next;
        }
    }
}
