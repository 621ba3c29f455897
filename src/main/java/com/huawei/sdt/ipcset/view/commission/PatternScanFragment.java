/*
 * Drives the camera's pattern scan and the recording of its track from three controls: a state
 * icon that toggles scanning, a start-record button and a stop-record button. Every action sends
 * one PTZ command through HWPuSDK, using a shared PU_PTZ_CONTROL_PARA prepared in
 * onActivityCreated and changing only its opcode. The scanning and recording flags keep the two
 * modes apart. Scanning cannot start while recording, and a record action while scanning opens a
 * ConfirmDialog whose confirm button stops the scan. The host activity is asked to stop cruise
 * before a scan starts and is told when scanning starts or stops.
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
import com.huawei.sdt.ipcset.view.ConfirmDialog;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

/**
 * PatternScanFragment （模式扫描）
 * 
 */
public class PatternScanFragment extends Fragment implements OnClickListener, OnTouchListener
{
    // 声明控件
    private ImageView scanStateIcon;
    
    private TextView startText;
    
    private TextView stopText;
    
    private LinearLayout startRecordLayout;
    
    private LinearLayout stopRecordLayout;
    
    /**
     * Created on first use in showConfirmDialog and then reused. Its texts and buttons are set
     * again on every show.
     */
    private ConfirmDialog confirmDialog;
    
    // 声明IpcPreviewCommissionMainActivity
    private IpcPreviewCommissionMainActivity activity;
    
    // 声明扫描标识
    private boolean scanning = false; // 扫描标志 ，为真表示扫描状态，开始或停止录制时弹出提示；否则，直接执行；
    
    /**
     * recording is set as soon as start-record is clicked, before the SDK result is known. It is
     * cleared when the stop-record button is released.
     */
    private boolean recording = false; // 录制标志 ，为真表示录制状态，此时不能开启扫描
    
    // 声明ptz参数
    private PU_PTZ_CONTROL_PARA ptzParams;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity = (IpcPreviewCommissionMainActivity) this.getActivity();
        // The parameter object is created here, so the handlers rely on onActivityCreated having
        // run. ulChannel 0x65 and ulParam1 0x01 then go with every command, since the handlers
        // only rewrite ulOpCode.
        ptzParams = new PU_PTZ_CONTROL_PARA();
        ptzParams.ulChannel = 0x65;
        ptzParams.ulParam1 = 0x01;
    }
    
    @Override
    public void onClick(View v)
    {
        // Separate ifs on distinct ids, so one branch runs per click.
        int viewId = v.getId();
        if (viewId == R.id.back_scan)
        {
            activity.showMenuFragment();
        }
        if (viewId == R.id.scan_state)
        {
            toggleScanning();
        }
        
        if (viewId == R.id.start_record)
        {
            toggleRecording();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        ImageView backScan = view.findViewById(R.id.back_scan);
        backScan.setOnClickListener(this);
        scanStateIcon = view.findViewById(R.id.scan_state);
        scanStateIcon.setOnClickListener(this);
        startRecordLayout = view.findViewById(R.id.start_record);
        startRecordLayout.setOnClickListener(this);
        stopRecordLayout = view.findViewById(R.id.stop_record);
        // Stop-record alone uses the touch listener, because it acts on both press and release;
        // the other three react to a click.
        stopRecordLayout.setOnTouchListener(this);
        startText = view.findViewById(R.id.tv_start);
        stopText = view.findViewById(R.id.tv_stop);
        return view;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (ptzParams != null)
        {
            ptzParams = null;
        }
        if (confirmDialog != null)
        {
            confirmDialog = null;
        }
    }

    /**
     * 重置扫描状态
     */
    public void resetScanState()
    {
        // Only the icon and flag change. No PTZ command is sent and the activity's
        // pattern-scanning state is not updated. scanStateIcon must already be bound, so
        // onCreateView must have run.
        scanStateIcon.setImageResource(R.drawable.state_off);
        scanning = false;
    }

    /**
     * 开启、停止模式扫描
     */
    private void toggleScanning()
    {
        // While recording, scanning can be neither started nor stopped, and the toast explains
        // why.
        if (!recording)
        {
            // The start-record button is reset to its normal look whether scanning is being
            // started or stopped.
            startText.setTextColor(getResources().getColor(R.color.textColor));
            startRecordLayout.setBackground(getResources().getDrawable(R.drawable.ipc_button_bg));
            if (!scanning)
            {
                activity.stopCruiseIfActive();
                ptzParams.ulOpCode = 39;
                // Opcode 39 starts the scan; stopScanning sends 40.
                if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
                {
                    // State changes only when the call succeeds. After a failure the icon stays
                    // off and the next tap tries to start again.
                    scanStateIcon.setImageResource(R.drawable.state_on);
                    scanning = true;
                    DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_start_pattern_scan), false);
                    activity.setPatternScanning(true);
                }
                else
                {
                    int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
                    DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
                }
            }
            else
            {
                // Tapping the icon stops the scan without confirmation; the dialog is used only
                // from the record buttons.
                stopScanning();
            }
        }
        else
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_start_pattern_stop_scan_record), false);
        }
    }
    
    /**
     * 停止扫描轨迹前弹出提示框
     */
    private void showConfirmDialog()
    {
        if (confirmDialog == null)
        {
            confirmDialog = new ConfirmDialog(activity);
        }
        // Texts and listeners are set on each call, replacing those of the previous show.
        confirmDialog.setTitleText(getResources().getString(R.string.prompt));
        confirmDialog.setMessageText(getResources().getString(R.string.ipc_scan_prompt));
        confirmDialog.setNegativeButton(getResources().getString(R.string.ipc_cancel), new ConfirmDialog.OnNegativeListener()
        {
            @Override
            public void onNegative()
            {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositiveButton(getResources().getString(R.string.ipc_guide_camera_time_ok), new ConfirmDialog.OnPositiveListener()
        {
            @Override
            public void onPositive()
            {
                // Confirming stops the scan but does not repeat the record action that opened the
                // dialog. The user must press the record button again.
                stopScanning();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 开始录制轨迹（扫描中时先弹出提示框）
     */
    private void toggleRecording()
    {
        // Only starts recording; stopping is handled in the stop-record branch of onTouch.
        if (!scanning)
        {
            // The start button takes the pressed look and the stop button the normal look, marking
            // recording as active.
            startText.setTextColor(Color.WHITE);
            startRecordLayout.setBackground(getResources().getDrawable(R.drawable.ipc_button_bule_bg));
            stopText.setTextColor(getResources().getColor(R.color.textColor));
            stopRecordLayout.setBackground(getResources().getDrawable(R.drawable.ipc_button_bg));
            recording = true;
            // Opcode 31 starts recording; the stop-record press sends 32.
            ptzParams.ulOpCode = 31;
            if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
            {
                DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_start_pattern_scan_record), false);
            }
            
            else
            {
                int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
                DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
            }
        }
        else
        {
            showConfirmDialog();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int viewId = v.getId();
        int action = event.getAction();
        if (viewId == R.id.stop_record)
        {
            // Without an active recording, the stop button sends nothing and only shows a prompt.
            if (recording)
            {
                if (action == MotionEvent.ACTION_DOWN)
                {
                    // While scanning, a press opens the confirmation dialog instead of sending
                    // opcode 32.
                    if (!scanning)
                    {
                        stopText.setTextColor(Color.WHITE);
                        stopRecordLayout.setBackground(getResources().getDrawable(R.drawable.ipc_button_bule_bg));
                        startText.setTextColor(getResources().getColor(R.color.textColor));
                        startRecordLayout.setBackground(getResources().getDrawable(R.drawable.ipc_button_bg));
                        ptzParams.ulOpCode = 32;
                        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
                        {
                            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_stop_pattern_scan_record), false);
                        }
                        else
                        {
                            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
                            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
                        }
                    }
                    else
                    {
                        showConfirmDialog();
                    }
                }
                else if (MotionEvent.ACTION_UP == action)
                {
                    // On release the button turns gray with ipc_button_normal_bg, the look it
                    // keeps until recording starts again.
                    recording = false;
                    stopText.setTextColor(getResources().getColor(R.color.ipc_gray));
                    stopRecordLayout.setBackground(getResources().getDrawable(R.drawable.ipc_button_normal_bg));
                }
            }
            else
            {
                DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_scan_record), false);
            }
        }

        // Consuming every event keeps ACTION_UP arriving after ACTION_DOWN.
        return true;
    }

    /**
     * 停止扫描轨迹
     */
    private void stopScanning()
    {
        // Icon and flag are cleared before the command is sent, while the activity is told only
        // when the SDK call succeeds.
        scanStateIcon.setImageResource(R.drawable.state_off);
        scanning = false;
        ptzParams.ulOpCode = 40;
        if (HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzParams))
        {
            DialogUtil.showToast(this.activity, getResources().getString(R.string.ipc_preview_commission_stop_pattern_scan), false);
            activity.setPatternScanning(false);
        }
        else
        {
            int errorcode = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(this.activity, errorcode, getResources().getString(R.string.prompt1));
        }
    }
}
