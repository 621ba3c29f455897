package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * TextView工具类，统一处理空值、null值显示
 */
public class TextViewUtils {

    /**
     * 安全设置文本，处理null、"null"字符串显示为空
     *
     * @param textView 目标TextView
     * @param text     要显示的文本
     * @param <T>      文本类型
     */
    public static <T> void setTextSafe(TextView textView, T text) {
        // T is erased to Object, so a null argument becomes the text "null". Other values use
        // their toString, e.g. 0 becomes "0".
        String result = String.valueOf(text);

        // A null argument and the literal text "null" both end up blank.
        if ("null".equals(result)) {
            result = "";
        }

        setTextOrFallback(textView, result, "");
    }

    /**
     * 设置文本，支持备用文本
     *
     * @param textView    目标TextView
     * @param text        主要文本
     * @param fallbackText 备用文本
     */
    public static void setTextOrFallback(TextView textView, String text, String fallbackText) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else if (!TextUtils.isEmpty(fallbackText)) {
            textView.setText(fallbackText);
        } else {
            // Empty text with an empty fallback still overwrites, so old text on a reused view is
            // cleared.
            textView.setText("");
        }
    }

    /**
     * 根据条件设置文本
     *
     * @param textView       目标TextView
     * @param trueText       条件为true时显示的文本
     * @param falseText      条件为false时显示的文本
     * @param conditionFlag  条件标志
     */
    public static void setTextByFlag(TextView textView, String trueText, String falseText,
                                     boolean conditionFlag) {
        if (conditionFlag) {
            setTextSafe(textView, trueText);
        } else {
            setTextSafe(textView, falseText);
        }
    }

    /**
     * 设置视图显示/隐藏
     *
     * @param view    目标视图
     * @param hideFlag 是否隐藏
     */
    public static void setViewGone(View view, boolean hideFlag) {
        if (view == null) {
            return;
        }
        // True gives GONE, not INVISIBLE, so the view takes no layout space. False always makes it
        // VISIBLE.
        if (hideFlag) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
