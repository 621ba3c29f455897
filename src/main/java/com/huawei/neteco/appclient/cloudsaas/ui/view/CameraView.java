/*
 * A list row that shows a camera's name and URL on a fixed blue background. All constructors chain
 * to the three-argument one, which inflates the layout directly into this view and caches the two
 * text fields. setCamera fills them from a CameraInfo and keeps the object for getCameraInfo.
 * setCameraInfo stores an object without redrawing. The rack callback from CameraRackListener does
 * nothing in this view.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.RackInfo;
import com.huawei.neteco.appclient.cloudsaas.listener.CameraRackListener;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

/**
 * 摄像机View，用于展示摄像机名称和URL。
 */
public class CameraView extends RelativeLayout implements CameraRackListener {
    private CameraInfo cameraInfo;
    private TextView tvName;
    private Context context;
    private TextView tvUrl;

    public CameraView(Context context) {
        // Chains through to the three-argument constructor so initView runs once whichever
        // constructor is used.
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Rack data has no place in this row, so the listener callback does nothing.
     */
    @Override
    public void setdata(RackInfo data) {
    }

    /**
     * 获取摄像机信息。
     *
     * @return 摄像机信息
     */
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * 初始化视图。
     */
    private void initView() {
        // Inflated with attachToRoot set to true, so the returned view is this layout and the
        // lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.cloudsaas_camera_list_item, this, true);
        tvName = view.findViewById(R.id.key_tv_name_text);
        tvUrl = view.findViewById(R.id.value_tv_url_text);
        RelativeLayout alarmBG = view.findViewById(R.id.site_item);
        // The row background and name colour are fixed here and not read from the theme.
        int bgColor = Color.rgb(33, 77, 143);
        alarmBG.setBackgroundColor(bgColor);
        int textColor = Color.rgb(213, 231, 251);
        tvName.setTextColor(textColor);
    }

    /**
     * 设置摄像机信息。
     *
     * @param cameraInfo 摄像机信息
     */
    @Override
    public void setCamera(CameraInfo cameraInfo) {
        // Stored even when null, so getCameraInfo reflects the last call and the text stays
        // unchanged in that case.
        this.cameraInfo = cameraInfo;

        if (cameraInfo == null) {
            return;
        }

        // A null or empty name is written as an empty string.
        tvName.setText(StringUtils.isNullOrEmpty(cameraInfo.getName()) ? "" : cameraInfo.getName());

        // A null URL returns early, keeping whatever URL text the row showed before. An empty URL
        // still clears the field below.
        if (cameraInfo.getUrl() == null) {
            return;
        }

        tvUrl.setText(StringUtils.isNullOrEmpty(cameraInfo.getUrl()) ? "" : cameraInfo.getUrl());
    }

    /**
     * 保存摄像机信息，不刷新界面。
     *
     * @param cameraInfo 摄像机信息
     */
    public void setCameraInfo(CameraInfo cameraInfo) {
        // Updates only the stored object; the displayed name and URL keep their old values until
        // setCamera runs.
        this.cameraInfo = cameraInfo;
    }
}
