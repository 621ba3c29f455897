/*
 * Response carrying a verification code image that is stored already decoded as a Bitmap.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 功能描述：根据用户获取验证码图片返回参数
 *
 */
public class VerifyCodeImg extends ResponseData {
    // 验证码图片
    private Bitmap value;

    public Bitmap getValue() {
        return value;
    }

    /**
     * Decodes at once; BitmapFactory.decodeStream returns null for data it cannot decode. The
     * stream is not closed here, so the caller keeps ownership of it.
     */
    public void setValue(InputStream inputStream) {
        this.value = BitmapFactory.decodeStream(inputStream);
    }
}
