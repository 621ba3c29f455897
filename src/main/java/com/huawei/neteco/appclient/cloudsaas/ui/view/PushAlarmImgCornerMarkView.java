/*
 * Shows a small badge with a background image and a short count text, wrapping an inflated layout
 * inside this LinearLayout. setVisibility is overridden so the badge can appear only when the
 * device's manufacturer string contains a fixed name and the OS is API 28 (P) or newer. On any
 * other device every visibility request ends as GONE.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;

public class PushAlarmImgCornerMarkView extends LinearLayout {
    private ImageView iconView;
    private TextView textView;
    public PushAlarmImgCornerMarkView(Context context) {
        super(context);
        initView(context);
    }
    public PushAlarmImgCornerMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushAlarmImgCornerMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.cornermarkview, null);
        iconView = view.findViewById(R.id.cornerMark_img);
        textView = view.findViewById(R.id.cornerMark_text);
        addView(view);
        // Goes through the overridden setVisibility, so construction already hides the badge on
        // unsupported devices.
        setVisibility(VISIBLE);
    }

    private boolean isSupportedDevice(){
        String devicesName = Build.MANUFACTURER;
        // An empty manufacturer string, or one without the name, counts as unsupported and is
        // logged.
        if (TextUtils.isEmpty(devicesName) || !devicesName.contains("HUAWEI")) {
            LogManager.info("PushAlarmImgCornerMarkView", "initView devices name:" + devicesName);
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public void setImgBackGround(Drawable drawable){
        if (iconView == null) {
            return;
        }
        // A null drawable leaves the current background in place.
        if(drawable != null){
            iconView.setBackground(drawable);
        }
    }

    /**
     * Anything above 9 becomes an ellipsis so the badge keeps to one character: 12 shows "···" and
     * 7 shows "7".
     */
    public void setMaxTenNum(int iNum) {
        //最大能显示个位数
        if (iNum > 9) {
            setText("···");
        } else {
            setText(String.valueOf(iNum));
        }
    }

    public void setText(String str){
        if (textView == null) {
            return;
        }
        // Null or empty text clears the label.
        if (TextUtils.isEmpty(str)) {
            textView.setText("");
        } else {
            textView.setText(str);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Callers cannot force the badge visible on an unsupported device.
        if(isSupportedDevice()) {
            super.setVisibility(visibility);
        }else{
            super.setVisibility(GONE);
        }
    }
}
