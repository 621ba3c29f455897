/*
 * Shows a rack's name and the open or closed state of its front and back door locks, filled
 * through the listener method setdata. The constructor inflates a layout into this view, looks up
 * the lock icons, lock texts and name text, then lets the landscape ScreenAdapter adapt the view.
 * setdata passes each lock to a helper that maps its value: "0" is open in green, "1" is closed in
 * a resource colour, and anything else, including null or empty, is invalid in grey. Camera data
 * passed to setCamera is ignored.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.CameraRackListener;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.LookInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.RackInfo;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

// 显示机柜名称及前后门锁状态
public class SecurityView extends RelativeLayout implements CameraRackListener {
    private ImageView frontLockIcon;

    private TextView backLockText;

    private TextView nameText;

    private ImageView backLockIcon;

    private TextView frontLockText;

    private View contentView;

    /**
     * Landscape adapter instance obtained once per view; applied a single time at the end of
     * initViews.
     */
    protected ScreenAdapter viewConfig = ScreenAdapter.getLandscape();

    private Context context;

    public SecurityView(Context context) {
        this(context, null);
    }

    public SecurityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.signal_security_info, this, true);
        frontLockIcon = contentView.findViewById(R.id.iv_front_lock);
        backLockText = contentView.findViewById(R.id.tv_back_lock_info);
        nameText = contentView.findViewById(R.id.rack_name_text);
        backLockIcon = contentView.findViewById(R.id.iv_back_lock);
        frontLockText = contentView.findViewById(R.id.tv_front_lock_info);
        viewConfig.adapt(this);
    }

    /**
     * 设置机柜后门锁状态的图标和文字信息
     *
     * @param backLock 机柜后门锁信息实体类
     */
    private void setBackLock(LookInfo backLock) {
        // A missing lock leaves the icon and text from the previous rack update on screen, rather
        // than resetting them.
        if (backLock == null) {
            return;
        }
        String backLockValue = backLock.getValue();
        // Null or empty values use the same invalid grey look as unrecognised values in the final
        // branch.
        if (StringUtils.isNullOrEmpty(backLockValue)) {
            backLockIcon.setBackgroundResource(R.drawable.ico_nocharge_n);
            backLockText.setText(R.string.fus_cloudsaas_invalid);
            backLockText.setTextColor(Color.parseColor("#CDCDCD"));
        } else if ("0".equals(backLockValue)) {
            backLockIcon.setBackgroundResource(R.drawable.ico_open_n);
            backLockText.setText(R.string.fus_signal_port_open);
            backLockText.setTextColor(Color.parseColor("#69CF55"));
        } else if ("1".equals(backLockValue)) {
            backLockIcon.setBackgroundResource(R.drawable.ico_close_n);
            backLockText.setText(R.string.alarm_deaprtment_close);
            backLockText.setTextColor(getResources().getColor(R.color.gate_text_color));
        } else {
            backLockIcon.setBackgroundResource(R.drawable.ico_nocharge_n);
            backLockText.setText(R.string.fus_cloudsaas_invalid);
            backLockText.setTextColor(Color.parseColor("#CDCDCD"));
        }
    }

    /**
     * 设置机柜前门锁状态的图标和文字信息
     *
     * @param frontLock 机柜前门锁信息实体类
     */
    private void setFrontLock(LookInfo frontLock) {
        // Same mapping as setBackLock, applied to the front-lock icon and text; a null lock keeps
        // the previous display.
        if (frontLock == null) {
            return;
        }
        String frontLockValue = frontLock.getValue();
        if (StringUtils.isNullOrEmpty(frontLockValue)) {
            frontLockIcon.setBackgroundResource(R.drawable.ico_nocharge_n);
            frontLockText.setText(R.string.fus_cloudsaas_invalid);
            frontLockText.setTextColor(Color.parseColor("#CDCDCD"));
        } else if ("0".equals(frontLockValue)) {
            frontLockIcon.setBackgroundResource(R.drawable.ico_open_n);
            frontLockText.setText(R.string.fus_signal_port_open);
            frontLockText.setTextColor(Color.parseColor("#69CF55"));
        } else if ("1".equals(frontLockValue)) {
            frontLockIcon.setBackgroundResource(R.drawable.ico_close_n);
            frontLockText.setText(R.string.alarm_deaprtment_close);
            frontLockText.setTextColor(getResources().getColor(R.color.gate_text_color));
        } else {
            frontLockIcon.setBackgroundResource(R.drawable.ico_nocharge_n);
            frontLockText.setText(R.string.fus_cloudsaas_invalid);
            frontLockText.setTextColor(Color.parseColor("#CDCDCD"));
        }
    }

    @Override
    public void setdata(RackInfo info) {
        // A null rack is ignored, so every field keeps its last shown value.
        if (info == null) {
            return;
        }

        LookInfo resultBackLock = info.getBackLock();

        LookInfo resultFrontLock = info.getFrontLock();

        setBackLock(resultBackLock);

        String resultName = info.getName();

        // A null or empty name clears the text, so an earlier rack's name is not left showing.
        if (StringUtils.isNullOrEmpty(resultName)) {
            nameText.setText("");
        } else {
            nameText.setText(resultName);
        }

        // The name and both locks touch separate views, so the order of the three updates does not
        // change the result.
        setFrontLock(resultFrontLock);
    }

    @Override
    public void setCamera(CameraInfo info) {

    }

}
