/*
 * Sets and previews the pan-tilt scan limits of the camera from eight touch buttons. Four buttons
 * store the left, right, upper and lower limits, two start a horizontal or vertical preview, and
 * two stop it. onCreateView inflates the layout, and initViews binds every button and registers
 * this fragment as its listener. onTouch routes each event by view id to a per-button handler. On
 * ACTION_DOWN the handler shows the pressed look and sends one command through HWPuSDK; on
 * ACTION_UP it restores the normal look. All commands share one PU_PTZ_CONTROL_PARA, and two flags
 * let a stop button act only after its preview button was released.
 */
package com.huawei.sdt.ipcset.view.commission;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_PTZ_CONTROL_PARA;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

/**
 * LimitScanFragment （限位扫描）
 * 
 */
public class LimitScanFragment extends Fragment implements OnClickListener, OnTouchListener
{
    // 声明视图
    private ImageView leftIcon;
    
    private ImageView horizStopIcon;
    
    private ImageView rightIcon;
    
    private ImageView horizPreviewIcon;
    
    private ImageView upIcon;
    
    private ImageView downIcon;
    
    private ImageView vertPreviewIcon;
    
    private ImageView vertStopIcon;
    
    private TextView leftText;
    
    private TextView horizStopText;
    
    private TextView rightText;
    
    private TextView horizPreviewText;
    
    private TextView upText;
    
    private TextView vertStopText;
    
    private TextView downText;
    
    private TextView vertPreviewText;
    
    /**
     * Each button is a LinearLayout holding an ImageView and a TextView. Its handler switches all
     * three together between the pressed look (ipc_button_bule_bg, an alternate icon, white text)
     * and the normal look (ipc_button_bg, the plain icon, textColor).
     */
    private LinearLayout leftLayout;
    
    private LinearLayout horizStopLayout;
    
    private LinearLayout rightLayout;
    
    private LinearLayout horizPreviewLayout;
    
    private LinearLayout upLayout;
    
    private LinearLayout vertStopLayout;
    
    private LinearLayout downLayout;
    
    private LinearLayout vertPreviewLayout;
    
    // 声明ptz参数
    private PU_PTZ_CONTROL_PARA ptzParams = new PU_PTZ_CONTROL_PARA();
    
    // 声明IpcPreviewCommissionMainActivity
    private IpcPreviewCommissionMainActivity activity;
    
    // 声明扫描标识
    private boolean horizScanning = false; // 横向扫描标志，扫描标志为假，停止时弹出提示开始扫描；否则停止扫描
    
    /**
     * Both flags pair a preview button with its stop button. The flag is set when the preview
     * button is released and cleared when the stop button is released. While it is false, the stop
     * button sends nothing and only shows a prompt toast.
     */
    private boolean vertScanning = false; // 纵向扫描标志，扫描标志为假，停止时弹出提示开始扫描；否则停止扫描
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The host must be IpcPreviewCommissionMainActivity or this cast throws
        // ClassCastException. The handlers use it as the toast and dialog context, to return to
        // the menu, and to stop cruise and pattern scanning.
        activity = (IpcPreviewCommissionMainActivity) this.getActivity();
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the back arrow is registered as a click target, so every other id falls to the
        // default branch.
        switch (v.getId())
        {
            case R.id.btn_limitScan:
                activity.showMenuFragment();
                break;
            default:
                break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_limit_scan, container, false);
        // initViews must run before the view is returned, since every touch handler dereferences
        // the fields it fills.
        initViews(view);
        return view;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Every command method dereferences ptzParams, so no handler may run after the fragment is
        // destroyed.
        if (ptzParams != null)
        {
            ptzParams = null;
        }
    }
    
    private void initViews(View view)
    {
        // 初始化点击事件
        ImageView backLimit = view.findViewById(R.id.btn_limitScan);
        // The back arrow needs only a tap. Every limit and preview button uses the touch listener
        // instead, because press and release do different things.
        backLimit.setOnClickListener(this);
        
        // 左（设置左极限）
        leftLayout = view.findViewById(R.id.limit_left);
        leftIcon = view.findViewById(R.id.iv_left);
        leftText = view.findViewById(R.id.tv_left);
        // The listener sits on the whole layout, so the icon and label inside share one touch
        // target. The same four steps (layout, icon, text, listener) repeat for each button below.
        leftLayout.setOnTouchListener(this);
        
        // 横向（开始预览）
        horizPreviewLayout = view.findViewById(R.id.limit_horiz_preview);
        horizPreviewIcon = view.findViewById(R.id.iv_horiz_prewview);
        horizPreviewText = view.findViewById(R.id.tv_horiz_prewview);
        horizPreviewLayout.setOnTouchListener(this);
        
        // 横向（结束预览）
        horizStopLayout = view.findViewById(R.id.limit_horiz_stop);
        horizStopIcon = view.findViewById(R.id.iv_horiz_stop);
        horizStopText = view.findViewById(R.id.tv_horiz_stop);
        horizStopLayout.setOnTouchListener(this);
        
        // 右（设置右极限）
        rightLayout = view.findViewById(R.id.limit_right);
        rightIcon = view.findViewById(R.id.iv_right_limit);
        rightText = view.findViewById(R.id.tv_right_limit);
        rightLayout.setOnTouchListener(this);
        // 上（设置上极限）
        upLayout = view.findViewById(R.id.limit_up);
        upIcon = view.findViewById(R.id.iv_upper);
        upText = view.findViewById(R.id.tv_upper);
        upLayout.setOnTouchListener(this);
        
        // 垂直（开始预览）
        vertPreviewLayout = view.findViewById(R.id.limit_vert_preview);
        vertPreviewIcon = view.findViewById(R.id.iv_vert_preview);
        vertPreviewText = view.findViewById(R.id.tv_vert_perview);
        vertPreviewLayout.setOnTouchListener(this);
        
        // 垂直（结束预览）
        vertStopLayout = view.findViewById(R.id.limit_vert_stop);
        vertStopIcon = view.findViewById(R.id.iv_vert_stop);
        vertStopText = view.findViewById(R.id.tv_vert_stop);
        vertStopLayout.setOnTouchListener(this);
        
        // 下（设置下极限）
        downLayout = view.findViewById(R.id.limit_down);
        downIcon = view.findViewById(R.id.iv_down);
        downText = view.findViewById(R.id.tv_down);
        downLayout.setOnTouchListener(this);
    }

    private void onLowerLimitTouch(int action) {
        // Press sends the command and release only restores the normal look. ACTION_MOVE and any
        // other action fall through both branches and do nothing.
        if (action == MotionEvent.ACTION_DOWN)
        {
            setLowerLimit();
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            downLayout.setBackgroundResource(R.drawable.ipc_button_bg);
            downIcon.setImageResource(R.drawable.down_limit);
            downText.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    private void setLowerLimit() {
        // The pressed look is shown before the SDK call, so it appears whatever the result, and
        // ACTION_UP undoes it either way.
        downLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        downIcon.setImageResource(R.drawable.down_limit1);
        downText.setTextColor(Color.WHITE);
        // Only ulOpCode is written. The other fields keep whatever earlier commands left in the
        // shared object; for example, ulParam1 stays 2 after a preview has been started.
        ptzParams.ulOpCode = 57;
        // IVS_PU_PTZControl reports success as a boolean. On false, the code from
        // IVS_PU_GetLastError is shown through showLoginError with the prompt1 title.
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_lower_limit_success), false);
        }
        else
        {
            // The limit setters show a failure toast and then the error dialog, while the preview
            // and stop methods show only the dialog.
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_lower_limit_fail), false);
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }

    /**
     * stopCruiseIfActive and stopPatternIfActive run before the action is checked. So they run
     * for every event of the gesture: press, any moves, and release.
     */
    private void onHorizPreviewTouch(int action) {
        activity.stopCruiseIfActive();
        activity.stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            startHorizontalPreview();
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            // The flag is set on release, not on press, so the stop button is enabled only after a
            // full press-and-release of this button.
            horizScanning = true;
            horizPreviewLayout.setBackgroundResource(R.drawable.ipc_button_bg);
            horizPreviewIcon.setImageResource(R.drawable.limit_scan_preview);
            horizPreviewText.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    private void startHorizontalPreview() {
        horizPreviewLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        horizPreviewIcon.setImageResource(R.drawable.prewview1);
        horizPreviewText.setTextColor(Color.WHITE);
        // ulParam1 is set to 2 together with the opcode, and this value then stays in the shared
        // object for later commands.
        ptzParams.ulOpCode = 51;
        ptzParams.ulParam1 = 2;
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_start_horizontal_preview), false);
        }
        else
        {
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }

    private void onHorizStopTouch(int action) {
        activity.stopCruiseIfActive();
        activity.stopPatternIfActive();
        // While no preview has been released since the last stop, the stop command is not sent.
        if (horizScanning)
        {
            if (action == MotionEvent.ACTION_DOWN)
            {
                stopHorizontalPreview();
            }
            else if (MotionEvent.ACTION_UP == action)
            {
                horizStopLayout.setBackgroundResource(R.drawable.ipc_button_bg);
                horizStopIcon.setImageResource(R.drawable.limit_scan_stop);
                horizStopText.setTextColor(getResources().getColor(R.color.textColor));
                // Clearing the flag on release disables the button again. A second stop gesture
                // shows the prompt until a preview is pressed and released.
                horizScanning = false;
            }
        }
        else
        {
            // The prompt replaces the stop command, but the cruise and pattern stop calls above
            // have still run.
            DialogUtil.showToast(this.activity, getResources().getString(R.string.horiz_limit_sacan_stop), false);
        }
    }

    private void stopHorizontalPreview() {
        horizStopLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        horizStopIcon.setImageResource(R.drawable.stop1);
        horizStopText.setTextColor(Color.WHITE);
        // Both stop methods send opcode 1, so the axis is distinguished only by which button, flag
        // and toast are involved.
        ptzParams.ulOpCode = 1;
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_stop_horizontal_preview), false);
        }
        else
        {
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }

    private void onLeftLimitTouch(int action) {
        if (action == MotionEvent.ACTION_DOWN)
        {
            setLeftLimit();
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            leftLayout.setBackgroundResource(R.drawable.ipc_button_bg);
            leftIcon.setImageResource(R.drawable.left_limit);
            leftText.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    /**
     * Same sequence as setLowerLimit, with opcode 37 and the left-side views.
     */
    private void setLeftLimit() {
        leftLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        leftIcon.setImageResource(R.drawable.left_limit1);
        leftText.setTextColor(Color.WHITE);
        ptzParams.ulOpCode = 37;
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_left_limit_success), false);
        }
        else
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_left_limit_fail), false);
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }

    private void onRightLimitTouch(int action) {
        if (action == MotionEvent.ACTION_DOWN)
        {
            setRightLimit();
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            rightLayout.setBackgroundResource(R.drawable.ipc_button_bg);
            rightIcon.setImageResource(R.drawable.right_limit);
            rightText.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    private void setRightLimit() {
        rightLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        rightIcon.setImageResource(R.drawable.right_limit1);
        rightText.setTextColor(Color.WHITE);
        ptzParams.ulOpCode = 38;
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_right_limit_success), false);
        }
        else
        {
            // Unlike the other setters, this one reads the error code before it shows the failure
            // toast.
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_right_limit_fail), false);
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }

    private void onUpperLimitTouch(int action) {
        if (action == MotionEvent.ACTION_DOWN)
        {
            setUpperLimit();
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            upLayout.setBackgroundResource(R.drawable.ipc_button_bg);
            upIcon.setImageResource(R.drawable.up_limit);
            upText.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    private void setUpperLimit() {
        upLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        upIcon.setImageResource(R.drawable.upper_limit1);
        upText.setTextColor(Color.WHITE);
        ptzParams.ulOpCode = 56;
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_upper_limit_success), false);
        }
        else
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_set_upper_limit_fail), false);
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }

    private void onVertPreviewTouch(int action) {
        activity.stopCruiseIfActive();
        activity.stopPatternIfActive();
        // Mirrors onHorizPreviewTouch for the vertical axis, including stopping cruise and pattern
        // for every event of the gesture.
        if (action == MotionEvent.ACTION_DOWN)
        {
            startVerticalPreview();
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            vertPreviewLayout.setBackgroundResource(R.drawable.ipc_button_bg);
            vertPreviewIcon.setImageResource(R.drawable.limit_scan_preview);
            vertPreviewText.setTextColor(getResources().getColor(R.color.textColor));
            vertScanning = true;
        }
    }

    private void startVerticalPreview() {
        vertPreviewLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        vertPreviewIcon.setImageResource(R.drawable.prewview1);
        vertPreviewText.setTextColor(Color.WHITE);
        // Opcode 55 with ulParam1 2, paralleling opcode 51 of the horizontal preview.
        ptzParams.ulOpCode = 55;
        ptzParams.ulParam1 = 2;
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_start_vertical_preview), false);
        }

        else
        {
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }

    private void onVertStopTouch(int action) {
        activity.stopCruiseIfActive();
        activity.stopPatternIfActive();
        // Gated by vertScanning just as the horizontal stop is gated by horizScanning. The two
        // axes track their state independently.
        if (vertScanning)
        {
            if (action == MotionEvent.ACTION_DOWN)
            {
                stopVerticalPreview();
            }
            else if (MotionEvent.ACTION_UP == action)
            {
                vertStopLayout.setBackgroundResource(R.drawable.ipc_button_bg);
                vertStopIcon.setImageResource(R.drawable.limit_scan_stop);
                vertStopText.setTextColor(getResources().getColor(R.color.textColor));
                vertScanning = false;
            }
        }
        else
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.vertical_limit_sacan_stop), false);
        }
    }

    private void stopVerticalPreview() {
        vertStopLayout.setBackgroundResource(R.drawable.ipc_button_bule_bg);
        vertStopIcon.setImageResource(R.drawable.stop1);
        vertStopText.setTextColor(Color.WHITE);
        // Same opcode as stopHorizontalPreview; only the vertical views and toast differ.
        ptzParams.ulOpCode = 1;
        
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_stop_vertical_preview), false);
        }
        else
        {
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int viewId = v.getId();
        // The raw action is passed on, and the handlers compare it only with ACTION_DOWN and
        // ACTION_UP.
        int action = event.getAction();
        // 左（设置左极限）
        if (viewId == R.id.limit_left)
        {
            // The checks below are separate ifs, but each view has one id, so at most one handler
            // runs per event.
            onLeftLimitTouch(action);
        }
        // 横向（开始预览）
        if (viewId == R.id.limit_horiz_preview)
        {
            onHorizPreviewTouch(action);
        }
        // 横向（结束预览）
        if (viewId == R.id.limit_horiz_stop)
        {
            onHorizStopTouch(action);
        }
        // 右（设置右极限）
        if (viewId == R.id.limit_right)
        {
            onRightLimitTouch(action);
        }
        // 上（设置上极限）
        if (viewId == R.id.limit_up)
        {
            onUpperLimitTouch(action);
        }
        // 垂直（开始预览）
        if (viewId == R.id.limit_vert_preview)
        {
            onVertPreviewTouch(action);
        }
        // 垂直（结束预览）
        if (viewId == R.id.limit_vert_stop)
        {
            onVertStopTouch(action);
        }
        // 下（设置下极限）
        if (viewId == R.id.limit_down)
        {
            onLowerLimitTouch(action);
        }
        // Returning true for every view and action consumes the gesture. A touch listener that
        // returns false on ACTION_DOWN receives no later events, so the handlers would never see
        // ACTION_UP.
        return true;
    }
}
