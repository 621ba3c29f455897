/*
 * Builds frame animations from drawables looked up by resource name, and decodes resources and
 * Base64 text into bitmaps. It also converts an interleaved YUV frame to ARGB pixels and averages
 * a bitmap's colour. Name lookups run getAnimationByName, a create method, getDrawableByName,
 * getDrawableById, then loadDrawableFromResource, which decodes each frame into a new
 * BitmapDrawable. Failures are logged and come back as null rather than thrown. Sampled decoding
 * takes two passes over the resource: first the bounds only, then the pixels at the chosen sample
 * size.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <功能详细描述>Image工具类
 *
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    private static final Map<Integer, Drawable> drawableMap = new ConcurrentHashMap<Integer, Drawable>();

    private static final String DEF_DIR = Environment.getExternalStorageDirectory().getPath()
            + "/com.huawei.station/cache/";

    /**
     * <功能详细描述>加载动画
     *
     * @param context 上下文
     * @return AnimationDrawable
     */
    public static AnimationDrawable createLoadingAnimation(Context context) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // 动态创建动画
        int i = 1;
        // Adds frames share_loading_1 through share_loading_24 at 30 ms each. With one-shot off,
        // the animation repeats until stopped.
        for (; i < 25; i++) {
            animationDrawable.addFrame(getDrawableByName(context, "share_loading_" + i), 30);
        }
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    /**
     * <功能详细描述>开启动画，只播放一次
     *
     * @param context 上下文
     * @return AnimationDrawable
     */
    public static AnimationDrawable createOpeningAnimation(Context context) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // 为AnimationDrawable添加动画帧
        for (int i = 0; i < 4; i++) {
            // Adds frames opening_0 to opening_3 at 300 ms each, and plays them once because
            // one-shot is set below.
            Drawable frame = getDrawableByName(context, "opening_" + i);
            animationDrawable.addFrame(frame, 300);
        }
        animationDrawable.setOneShot(true);
        return animationDrawable;
    }

    /**
     * <功能详细描述>通道动画 &lt;passage1，passage2，passage3 &gt;
     *
     * @param context 上下文
     * @return AnimationDrawable
     */
    public static AnimationDrawable createPassageAnimation(Context context) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // 为AnimationDrawable添加动画帧
        for (int i = 1; i < 4; i++) {
            // Adds frames passage1 to passage3 at 500 ms each, repeating.
            Drawable frame = getDrawableByName(context, "passage" + i);
            animationDrawable.addFrame(frame, 500);
        }
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    /**
     * <功能详细描述>按目标宽高采样解码资源图片
     *
     * @param res - Resources
     * @param resId - ResourceId
     * @param reqWidth - 宽度
     * @param reqHeight - 高度
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // 首先获取Bitmap的属性 If set to true, the decoder will return null (no
        // bitmap), but the
        // out... fields will still be set, allowing the caller to query the
        // bitmap without having
        // to allocate the memory for its pixels.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth and
        // outHeight. Those values are what calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // calculate the sample size for the requested dimensions
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass decodes real pixels, downscaled by the sample size chosen from the first
        // pass.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 计算缩放的比例
     *
     * @param options - Options
     * @param reqWidth - 宽度
     * @param reqHeight - 高度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 获取原始的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Stays 1 when the image already fits both requested sizes.
        int inSampleSize = 1;

        // Example: a 4000x3000 image asked for 1000x1000 gives a width ratio of 4 and a height
        // ratio of 3. The smaller value, 3, keeps both decoded sides at or above the request. A
        // 100-wide, 1100-high image asked for 1000x1000 rounds the width ratio to 0, and
        // BitmapFactory treats any value below 1 as 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算原始的宽高和得到目标的宽高的比值，并通过四舍五入取出参照值
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    /**
     * <功能详细描述>解码
     *
     * @param yuv - byte[]
     * @param width - 宽度
     * @param height - 高度
     */
    public static int[] decodeYuvToArgb(byte[] yuv, int width, int height) {
        // Expects a full-resolution Y plane of width*height bytes, followed by interleaved V and U
        // bytes, one chroma row per two pixel rows. For example, a 4x2 frame needs 8 + 4 = 12
        // bytes. Output is one ARGB int per pixel in row-major order.
        final int frameSize = width * height;

        int[] argb = new int[frameSize];
        int yp = 0;
        for (int j = 0; j < height; ++j) {
            // 交错排列的VU分量位于Y平面之后，每两行像素共用一行
            int uvp = (j >> 1) * width + frameSize;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; ++i) {
                // Luma is shifted down by 16 and clamped at 0, so the darkest input maps to zero
                // before scaling.
                int y = (0xff & yuv[yp]) - 16;
                if (y < 0) {
                    y = 0;
                }
                // A new V then U pair is read on even columns only, so each pair is shared by two
                // horizontal pixels, as well as by two rows through uvp.
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = y1192 + 1634 * v;
                int g = y1192 - 833 * v - 400 * u;
                int b = y1192 + 2066 * u;
                // Each channel is clamped to 0..262143, which is 18 bits. The packing below then
                // keeps each channel's top 8 bits: red shifted left 6 moves bits 17..10 to 23..16,
                // green shifted right 2 moves them to 15..8, and blue shifted right 10 moves them
                // to 7..0. Alpha is forced to 0xFF.
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                if (g < 0) {
                    g = 0;
                } else if (g > 262143) {
                    g = 262143;
                }
                if (b < 0) {
                    b = 0;
                } else if (b > 262143) {
                    b = 262143;
                }
                // use 2**18 scale factor
                argb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xFF00) | ((b >> 10) & 0xFF);

                // yp advances once per pixel and indexes both the Y plane and the output array.
                ++yp;
            }
        }
        return argb;
    }

    /**
     * <功能详细描述>获取平均色
     *
     * @param bitmap - Bitmap
     */
    public static int averageColor(Bitmap bitmap) {
        // Sums each channel over every pixel. getPixel is called with the column as x and the row
        // as y.
        int r = 0;
        int g = 0;
        int b = 0;
        int count = 0;
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                // Java中，位图中像素的颜色是由四个通道决定的第一个是alpha，第二个是red，
                // 第三个是green，第四个是blue。
                // bitmap.getPixe()得到的是一个int类型的数据,这个数据的4个字节中的每个字节分别是四个通道的值，
                // 即第一个字节是alpha,第二个字节是red，以此类推。
                int pixel = bitmap.getPixel(j, i);
                count++;
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
            }
        }
        // A zero-sized bitmap would make count 0. It is forced to 1, so the result is black
        // instead of a division by zero.
        count = count == 0 ? 1 : count;
        return Color.rgb(r / count, g / count, b / count);
    }

    /**
     * <功能详细描述>获取资源
     *
     * @param context - Context
     * @param resourceId - ResourceId
     */
    public static Drawable loadDrawableFromResource(Context context, int resourceId) {
        // Decodes at full ARGB_8888 quality, with no sampling.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        /** 设置options的purgeable与inputShareable属性 */
        options.inPurgeable = true;
        options.inInputShareable = true;

        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resourceId);
            // The stream is decoded into a BitmapDrawable tied to the context's resources. If
            // decoding yields no bitmap, the drawable is still returned.
            BitmapDrawable bd = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is,
                    null, options));
            return bd;
        } catch (Resources.NotFoundException ne) {
            LogManager.error(TAG, "getDrawFromProject NotFoundException.");
        } finally {
            // The finally block closes the stream on both paths. A close failure is only logged
            // and does not change the returned value.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogManager.error(TAG, "getDrawFromProject IOException.");
                }
            }
        }
        return null;
    }

    /**
     * 通过Id获取.
     *
     * @param resourceId ID.
     * @return Drawable.
     */
    public static Drawable getDrawableById(Context context, int resourceId) {
        // Same as loadDrawableFromResource, so every call decodes a new drawable.
        return loadDrawableFromResource(context, resourceId);
    }

    /**
     * <功能简述>通过名字获取动画资源
     *
     * @param context 上下文
     * @param animaName name
     * @return AnimationDrawable
     */
    public static AnimationDrawable getAnimationByName(Context context, String animaName) {

        AnimationDrawable animationDrawableResult = null;
        // Names are matched exactly and case-sensitively. Any other name is logged and falls back
        // to the loading animation, while a null name throws before any match.
        if (animaName.equals("passage")) {
            animationDrawableResult = createPassageAnimation(context);

        } else if (animaName.equals("loading")) {
            animationDrawableResult = createLoadingAnimation(context);
        } else if (animaName.equals("opening")) {
            animationDrawableResult = createOpeningAnimation(context);
        } else {
            LogManager.error(TAG, "getResAnimaSoft name is error");
            animationDrawableResult = createLoadingAnimation(context);
        }
        return animationDrawableResult;
    }

    public static Drawable getDrawableByName(Context context, String name) {
        // getIdentifier returns 0 when no drawable of that name exists in this package, and that
        // case yields null.
        int resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resourceId == 0) {
            return null;
        }
        return getDrawableById(context, resourceId);
    }

    /**
     * Base64转换成bitmap
     *
     * @param string 需要转换的base64
     * @return Bitmap，转换失败返回null
     */
    public static Bitmap base64ToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            // Decodes only the text between the first and second comma, as in a prefix,payload
            // form. Input without a comma, or a null string, throws inside the try and gives null.
            byte[] data = Base64.decode(string.split(",")[1], Base64.DEFAULT);
            for (int i = 0; i < data.length; i++) {
                if (data[i] < 0) {
                    data[i] += 256;
                }
            }
            // Bytes that are not a recognised image produce a null bitmap without throwing.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception exception) {
            LogManager.error(TAG, "stringToBitmap Exception:" + LogMasker.mask(exception.getMessage()));
        }
        return bitmap;
    }
}
