/*
 * Adjusts five picture settings (brightness, hue, saturation, contrast, sharpness), each with a
 * seekbar and a label that shows its value. Once the host activity exists, a VideoPtzPresenter is
 * built on it and the device's current display info is scaled onto the bars. Releasing any bar
 * sends all five current positions to the device in one call and shows a toast on success. The
 * presenter is set to null when the fragment is destroyed.
 */
package com.huawei.sdt.ipcset.view.commission;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.sdk.PU_VIDEO_DISPLAY_INFO;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.VideoPtzPresenter;
import com.huawei.sdt.ipcset.util2.NumberUtils;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.view.activity.PercentView;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

/**
 * 图像调整fragment
 */
public class CommissionPictureFragment extends Fragment implements OnClickListener, OnTouchListener,
        SeekBar.OnSeekBarChangeListener
{

    /**
     * 亮度调节seekbar
     */
    private SeekBar lightSeek;

    /**
     * 色调调节seekbar
     */
    private SeekBar colorSeek;

    /**
     * 饱和度调节seekbar
     */
    private SeekBar saturationSeek;

    /**
     * 对比度调节seekbar
     */
    private SeekBar contrastSeek;

    /**
     * 锐度调节seekbar
     */
    private SeekBar sharpnessSeek;

    /**
     * 亮度调节textview
     */
    private TextView lightValue;

    /**
     * 色调调节textview
     */
    private TextView colorValue;

    /**
     * 饱和度调节textview
     */
    private TextView saturationValue;

    /**
     * 对比度调节textview
     */
    private TextView contrastValue;

    /**
     * 锐度调节textview
     */
    private TextView sharpnessValue;

    /**
     * presenter实现
     */
    private VideoPtzPresenter controller;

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
        // Binding happens here, before onActivityCreated, so the seekbars and their listeners
        // exist when the initial values are applied.
        View pictureView = inflater.inflate(R.layout.ipc_preview_commission_picture, container, false);
        bindViews(pictureView);
        return pictureView;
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

        // The host must implement PercentView, otherwise the cast throws.
        controller = new VideoPtzPresenter((PercentView) getActivity());
        // If the display info is null, the bars keep the progress set in the layout.
        PU_VIDEO_DISPLAY_INFO displayInfo = controller.getDisplayInfo();

        /*
         * 初始化亮度，对比度等参数
         */
        if (null != displayInfo)
        {
            // Device values are multiplied by 0.39 before display; for example, 100 becomes 39.0
            // and doubleToInt turns it into 39. setProgress also fires onProgressChanged, so the
            // labels fill in here too.
            lightSeek.setProgress(NumberUtils.doubleToInt(displayInfo.lBrightValue * 0.39));
            colorSeek.setProgress(NumberUtils.doubleToInt(displayInfo.lHueValue * 0.39));
            contrastSeek.setProgress(NumberUtils.doubleToInt(displayInfo.lContrastValue * 0.39));
            saturationSeek.setProgress(NumberUtils.doubleToInt(displayInfo.lSaturationValue * 0.39));
            sharpnessSeek.setProgress(NumberUtils.doubleToInt(displayInfo.lSharpValue * 0.39));
        }
    }

    /**
     * 绑定View.
     * 
     * @param view 主View
     */
    private void bindViews(View view)
    {
        ImageView returnButton = view.findViewById(R.id.ipc_controller_picture_back);
        returnButton.setOnClickListener(this);
        lightSeek = view.findViewById(R.id.ipc_preview_commission_picture_light_seek);
        colorSeek = view.findViewById(R.id.ipc_preview_commission_picture_color_seek);
        saturationSeek = view.findViewById(R.id.ipc_preview_commission_picture_saturation_seek);
        contrastSeek = view.findViewById(R.id.ipc_preview_commission_picture_contrast_seek);
        sharpnessSeek = view.findViewById(R.id.ipc_preview_commission_picture_sharpness_seek);
        // All five bars share this fragment as listener, and the callbacks tell them apart by view
        // id.
        lightSeek.setOnSeekBarChangeListener(this);
        colorSeek.setOnSeekBarChangeListener(this);
        saturationSeek.setOnSeekBarChangeListener(this);
        contrastSeek.setOnSeekBarChangeListener(this);
        sharpnessSeek.setOnSeekBarChangeListener(this);
        lightValue = view.findViewById(R.id.ipc_preview_commission_picture_light_value);
        colorValue = view.findViewById(R.id.ipc_preview_commission_picture_color_value);
        saturationValue = view.findViewById(R.id.ipc_preview_commission_picture_saturation_value);
        contrastValue = view.findViewById(R.id.ipc_preview_commission_picture_contrast_value);
        sharpnessValue = view.findViewById(R.id.ipc_preview_commission_picture_sharpness_value);
    }

    @Override
    public void onClick(View view)
    {
        // The back button returns to the menu through the host activity.
        if (view.getId() == R.id.ipc_controller_picture_back)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).showMenuFragment();
        }
    }

    @Override
    public void onDestroy()
    {
        controller = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }

    /**
     * seekbar值改变时的事件响应.
     * 
     * @param seekBar seekbar
     * @param progress 滑动位置
     * @param fromUser from user
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // fromUser is ignored, so values set from code update the labels just like user drags.
        if (seekBar.getId() == R.id.ipc_preview_commission_picture_light_seek)
        {
            lightValue.setText(String.valueOf(progress));
        }

        if (seekBar.getId() == R.id.ipc_preview_commission_picture_color_seek)
        {
            colorValue.setText(String.valueOf(progress));
        }

        if (seekBar.getId() == R.id.ipc_preview_commission_picture_saturation_seek)
        {
            saturationValue.setText(String.valueOf(progress));
        }

        if (seekBar.getId() == R.id.ipc_preview_commission_picture_contrast_seek)
        {
            contrastValue.setText(String.valueOf(progress));
        }

        if (seekBar.getId() == R.id.ipc_preview_commission_picture_sharpness_seek)
        {
            sharpnessValue.setText(String.valueOf(progress));
        }
    }

    /**
     * Nothing happens when a drag starts; the device is only updated on release.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        PU_VIDEO_DISPLAY_INFO params = new PU_VIDEO_DISPLAY_INFO();
        params.lBrightValue = lightSeek.getProgress();
        params.lHueValue = colorSeek.getProgress();
        params.lContrastValue = contrastSeek.getProgress();
        params.lSaturationValue = saturationSeek.getProgress();
        params.lSharpValue = sharpnessSeek.getProgress();

        // Whichever bar was released, all five positions are read and passed in the order
        // brightness, hue, saturation, contrast, sharpness. A false result shows nothing.
        if (controller.setDisplayParams(lightSeek.getProgress(), colorSeek.getProgress(), saturationSeek
                .getProgress(), contrastSeek.getProgress(), sharpnessSeek.getProgress()))
        {
            DialogUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.successfully_set_up),
                    false);
        }
    }
}
