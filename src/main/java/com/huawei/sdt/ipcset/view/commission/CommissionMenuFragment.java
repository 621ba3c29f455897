/*
 * Shows the commission-mode menu and turns each button press into a request to the host activity
 * to switch fragments. The six buttons all use this fragment as their click listener, and each one
 * maps to a fixed code from 1 to 6 passed to switchFragment. The cruise button first asks the host
 * to load presets, then checks the preset array the host holds. If that array is empty it shows a
 * prompt dialog instead of switching.
 */
package com.huawei.sdt.ipcset.view.commission;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.view.ErrorDialog;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

/**
 * ipc调试模式主页面fragment
 */
public class CommissionMenuFragment extends Fragment implements OnClickListener
{
    /**
     * 调试界面预置位按键
     */
    private RelativeLayout presetButton;

    /**
     * fragment所在的activity.
     */
    private IpcPreviewCommissionMainActivity activity;

    /**
     * 创建View.
     * 
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        View mPreviewView = inflater.inflate(R.layout.ipc_preview_commission_menu, container, false);
        bindViews(mPreviewView);
        return mPreviewView;
    }

    /**
     * activity创建完成后触发.
     * 
     * @param savedInstanceState Bundle
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Caches the host for the cruise branch and the no-preset dialog. The cast throws
        // ClassCastException if the hosting activity is of another type.
        activity = (IpcPreviewCommissionMainActivity) getActivity();
    }

    /**
     * 绑定View及属性.
     * 
     * @param view View
     */
    private void bindViews(View view)
    {
        RelativeLayout ptzControl = view.findViewById(R.id.tv_ptz_controller);
        ptzControl.setOnClickListener(this);

        RelativeLayout pictureControl = view.findViewById(R.id.tv_picture_controller);
        pictureControl.setOnClickListener(this);

        // Only this button is kept in a field. Its listener is still set further down, together
        // with the two scan buttons.
        presetButton = view.findViewById(R.id.tv_preset_controller);

        RelativeLayout cruiseButton = view.findViewById(R.id.tv_cruise_track);
        cruiseButton.setOnClickListener(this);

        RelativeLayout patternScanButton = view.findViewById(R.id.tv_pattern_scan);
        RelativeLayout limitScanButton = view.findViewById(R.id.tv_limit_scan);

        presetButton.setOnClickListener(this);
        limitScanButton.setOnClickListener(this);
        patternScanButton.setOnClickListener(this);
    }

    /**
     * The checks are separate ifs, not else-ifs, but the view ids differ, so a click matches at
     * most one branch. Because of the && short-circuit, loadPresetList() runs only for a cruise
     * click.
     */
    @Override
    public void onClick(View view)
    {
        /*
         * 云台调整按钮
         */
        if (view.getId() == R.id.tv_ptz_controller)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).switchFragment(1);
        }
        /*
         * 图像调整按钮
         */
        if (view.getId() == R.id.tv_picture_controller)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).switchFragment(2);
        }
        /*
         * 预置位调整按钮
         */
        if (view.getId() == R.id.tv_preset_controller)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).switchFragment(3);
        }
        /*
         * 巡航功能按钮
         */
        if (view.getId() == R.id.tv_cruise_track && ((IpcPreviewCommissionMainActivity) getActivity()).loadPresetList())
        {
            // Cruise opens only when loadPresetList() passes and the device reported at least
            // one preset. A null or empty preset array shows the prompt instead of switching.
            if (activity.getPresetInfos() == null || activity.getPresetInfos().length <= 0)
            {
                showNoPresetDialog();
            }
            else
            {
                activity.switchFragment(4);
            }
        }
        /*
         * 样带扫描按钮
         */
        if (view.getId() == R.id.tv_pattern_scan)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).switchFragment(5);
        }
        /*
         * 线性扫描按钮
         */
        if (view.getId() == R.id.tv_limit_scan)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).switchFragment(6);
        }
    }

    /**
     * 显示设备无预置位的dialog.
     */
    private void showNoPresetDialog()
    {
        // The dialog is declared final so the anonymous confirm listener can capture it and
        // dismiss the same instance.
        final ErrorDialog dialog = new ErrorDialog(activity);
        dialog.setTitleText(getResources().getString(R.string.prompt));
        dialog.setMessageText(getResources().getString(R.string.device_no_preset));
        dialog.setConfirmButton(activity.getResources().getString(R.string.ipc_login_ok), new ErrorDialog.OnConfirmListener()
        {
            @Override
            public void onConfirm()
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
