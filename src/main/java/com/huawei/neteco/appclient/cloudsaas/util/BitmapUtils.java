/*
 * Crops a bitmap to a square and masks it to a circle on a transparent ARGB_8888 canvas, returning
 * a new bitmap whose side equals the shorter side of the input.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理的一些工具
 */
public class BitmapUtils {
    /**
     * 把图片裁剪成一个圆形的图片，长方形图片先截取其中的正方形区域
     *
     * @param bitmap 原图
     * @return 圆形图片
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap squareBitmap;
        Paint paint = new Paint();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left;
        float top = 0;
        float right;
        float bottom;
        float squareSide;
        // Tall or square images keep the top square (rows 0 to width), while wide images keep the
        // horizontally centred one: a 200x100 input gives src left 50, right 150, bottom 100 and a
        // 100x100 output with radius 50.
        if (width <= height) {
            left = 0;
            right = width;
            squareBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            squareSide = 0.5f * width;
            bottom = width;
        } else {
            squareSide = 0.5f * height;
            left = (width - height) * 1.0f / 2.0f;
            right = width - left;
            bottom = height;
            squareBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(squareBitmap);
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        // 设置四个图形参数不会出现负数并且图片会显示完全
        Rect dst = new Rect((int) 0.0f, (int) 0.0f, (int) bottom, (int) bottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // 防止出现锯齿
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // 指定画笔颜色
        canvas.drawRoundRect(rectF, squareSide, squareSide, paint);
        // 表示截取的是参数矩形内切圆
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A round rect whose corner radius is half the side is a full circle, and SRC_IN then
        // draws the source only where that circle already has pixels, so the corners stay
        // transparent from the drawARGB clear.
        canvas.drawBitmap(bitmap, src, dst, paint);
        return squareBitmap;
    }
}
