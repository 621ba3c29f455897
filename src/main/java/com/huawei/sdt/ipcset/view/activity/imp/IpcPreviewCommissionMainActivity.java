/*
 * Drives the device preview and commissioning screen: a worker thread opens an RTSP stream through
 * FfmpegPlayer while the TextureView listener supplies a Surface, and whichever of the two
 * finishes second joins them. Touch handlers on the direction and lens keys send a start command
 * through VideoPtzPresenter on press and a stop command on release, gated by the shared ptzMoving
 * flag. Click handlers switch between portrait and fullscreen landscape and toggle the light and
 * wiper, whose state is kept in preferences. They also start or stop a local MP4 recording that
 * auto-stops after two minutes and is then copied out. Seven commissioning fragments share one
 * container and are shown or hidden by index, and the back key and title bar walk back to the main
 * menu.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_PTZ_PRESET_INFO_EX;
import com.huawei.sdk.PU_PTZ_PRESET_LIST_PARA_EX;
import com.huawei.sdk.PU_SUPPLEMENT_LIGHT_INFO;
import com.huawei.sdk.PU_SUPPLEMENT_LIGHT_LAMP_INFO;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.model.bean.PresetBean;
import com.huawei.sdt.ipcset.log.query.VideoPtzPresenter;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.FileUtil;
import com.huawei.sdt.ipcset.util2.NumberUtils;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.util2.ScreenUtil;
import com.huawei.sdt.ipcset.video.FfmpegPlayer;
import com.huawei.sdt.ipcset.view.ConfirmDialog;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.PercentView;
import com.huawei.sdt.ipcset.view.activity.BaseView;
import com.huawei.sdt.ipcset.view.commission.CommissionMenuFragment;
import com.huawei.sdt.ipcset.view.commission.CommissionPictureFragment;
import com.huawei.sdt.ipcset.view.commission.CommissionPresetFragment;
import com.huawei.sdt.ipcset.view.commission.CommissionPtzFragment;
import com.huawei.sdt.ipcset.view.commission.CruiseTrackFragment;
import com.huawei.sdt.ipcset.view.commission.LimitScanFragment;
import com.huawei.sdt.ipcset.view.commission.PatternScanFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 概览与调测主页面
 *
 */
public class IpcPreviewCommissionMainActivity extends IpcParentActivity
    implements View.OnClickListener, PercentView, View.OnTouchListener
{
    
    /**
     * Created without a Looper argument on the thread constructing the activity, so messages sent
     * from the blink worker are handled on that thread. Messages 0 and 2 show the red layer and
     * message 1 shows the gray layer; recordIconOn mirrors which layer is visible so the blink
     * loop knows which message to send next.
     */
    private Handler uiHandler = new Handler() //更新图标的handler
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            switch (msg.what)
            {
                // Sent once when recording starts so the dot turns red at once, before the first
                // one-second blink step.
                case 0:
                    // 开始录像时，使图标变色
                    recordIconOn = true;
                    redDot.setAlpha(255);
                    grayDot.setAlpha(0);
                    break;
                // Messages 1 and 2 swap the two layers by alpha (0 or 255) instead of changing the
                // image, so the same LayerDrawable is reused for the whole recording.
                case 1:
                    // 视频录制时，红灯暗
                    recordIconOn = false;
                    redDot.setAlpha(0);
                    grayDot.setAlpha(255);
                    break;
                case 2:
                    // 视频录制时，红灯亮
                    recordIconOn = true;
                    redDot.setAlpha(255);
                    grayDot.setAlpha(0);
                    break;
                default:
                    break;
            }
        }
        
    };
    
    // true--使用FfmpegPlayer预览
    private boolean useFfmpegPlayer = true;
    
    // 播放器是否起来好
    private boolean playerReady = false;
    
    // 方向键是否展示
    private boolean directionsVisible = true;
    
    // 录象图标的状态,true--亮；false--灭
    private boolean recordIconOn = true;
    
    // 是否在主目录下，true--主目录，false--非主目录
    private boolean onMainMenu = true;
    
    // 播放器对象句柄
    private BaseView playerMarker = new BaseView()
    {
    };
    
    // 云台控制参数a
    private int ptzParamA = 2;
    
    // 云台控制参数b
    private int ptzParamB = 5;
    
    // 是否有巡航 true--有 false--没有
    private boolean cruiseActive = false;
    
    // 是否有图形扫描：true--有；false--没有
    private boolean patternActive = false;
    
    // 是否全屏
    private boolean fullscreen;
    
    // 图像所在区域的高度
    private int videoHeight;
    
    // 云台控制
    private VideoPtzPresenter ptzPresenter;
    
    // 主菜单界面
    private CommissionMenuFragment menuFragment;
    
    // 云镜控制，
    private CommissionPtzFragment ptzFragment;
    
    // 配置图像界面
    private CommissionPictureFragment pictureFragment;
    
    // 预置位管理界面
    private CommissionPresetFragment presetFragment;
    
    // 图形扫描界面
    private PatternScanFragment patternFragment;
    
    // 设置扫描界面
    private LimitScanFragment limitFragment;
    
    // 巡航界面
    private CruiseTrackFragment cruiseFragment;
    
    // 当前的Surface对象
    private Surface previewSurface;
    
    // Surface是否可用
    private boolean surfaceReady;
    
    // 预置位
    private PU_PTZ_PRESET_INFO_EX[] presetInfos;
    
    // 录像时，图像展示指示
    private ImageView recordPointIcon;
    
    // 录像 popup界面
    private PopupWindow recordPopup;
    
    // 灯的开关状态,true -- 开，false -- 关
    private boolean lightOn;
    
    // 雨刷的开关标志，true -- 开，false -- 关
    private boolean wiperOn;
    
    // 录像图标
    private ImageView recordMenuIcon;
    
    
    // 主菜单引导布局
    private LinearLayout guideLayout;
    
    // 图形容器
    private RelativeLayout videoViewLayout;
    
    // 标题栏布局
    private RelativeLayout titleLayout;
    
    // 方向6
    private ImageView direction6;
    
    // 方向1
    private ImageView direction1;
    
    // 方向7
    private ImageView direction7;
    
    // 方向3
    private ImageView direction3;
    
    // 方向8
    private ImageView direction8;
    
    // 方向4
    private ImageView direction4;
    
    // 方向9
    private ImageView direction9;
    
    // 方向2
    private ImageView direction2;
    
    // 方向5
    private ImageView direction5;
    
    /**
     * Held key: press sends command 19 with zero parameters and release sends 23, the same pair
     * that hotkey11 uses.
     */
    private ImageView hotkey1;
    
    /**
     * Held key: press sends command 20 with zero parameters and release sends 23, matching
     * hotkey12.
     */
    private ImageView hotkey2;
    
    /**
     * Held key: press sends 21 with ptzParamA and ptzParamB (2 and 5) and release sends 23 with
     * the same values, matching hotkey14.
     */
    private ImageView hotkey4;
    
    /**
     * Held key: press sends 22 with ptzParamA and ptzParamB and release sends 23, matching
     * hotkey13.
     */
    private ImageView hotkey3;
    
    // 雨刷
    private ImageView hotkey6;
    
    // 灯开关
    private ImageView hotkey5;
    
    // 取消
    private ImageView hotkey7;
    
    // 进入全屏
    private ImageView hotkey8;
    
    /**
     * Routed through dispatchTouch; press sends 19 and release sends 23, both with zero
     * parameters.
     */
    private ImageView hotkey11;
    
    /**
     * Routed through dispatchTouch; press sends 20 and release sends 23, both with zero
     * parameters.
     */
    private ImageView hotkey12;
    
    /**
     * Routed through dispatchTouch; press sends 21 with the 2 and 5 parameters and release sends
     * 23 with the same.
     */
    private ImageView hotkey14;
    
    /**
     * Routed through dispatchTouch; press sends 22 with the 2 and 5 parameters and release sends
     * 23.
     */
    private ImageView hotkey13;
    
    // 全屏时的灯开关
    private ImageView hotkey15;
    
    // 雨刷
    private ImageView hotkey16;
    
    // 取消
    private ImageView hotkey17;
    
    // 退出设置
    private ImageView hotkey18;
    
    // 全屏时的快捷键展示布局
    private LinearLayout fullscreenHotkeyPanel;
    
    // 标题框，主标题 + 二级标题
    private TextView titleText;
    
    // 视频加载提示
    private TextView videoLoadingText;
    
    // 视频画面展示
    private TextureView surfaceView;
    
    // recordIcon用于展示录像情况的图标，当全屏的时候
    private ImageView recordIcon;

    // 录像定时器
    private Timer recordTimer;

    // 全屏的菜单图标，
    private ImageView hotkeyMenuIcon;

    // 点亮，对应的图标
    private Drawable redDot;

    // 灰色，对应的图标
    private Drawable grayDot;
    
    /**
     * 全屏时，点击hotkey15的操作，打开灯
     */
    private void onLightOnResult(boolean b)
    {
        // b is the SDK result of the light request. The icon and the stored "light" preference
        // change only on success, so the preference tracks the last confirmed state, and the next
        // toggle reads it to pick its direction; on failure an error dialog shows the SDK's last
        // error code.
        if (b)
        {
            hotkey15.setImageResource(R.drawable.sgd_41);
            PreferenceUtil.putBoolean(IpcPreviewCommissionMainActivity.this, "light", true);
        }
        else
            DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                HWPuSDK.getInstance().IVS_PU_GetLastError(),
                getResources().getString(R.string.prompt1));
    }
    
    /**
     *  点此图标展示录像
     *  点击停止录像，保存录像
     */
    private void showRecordPopup()
    {
        // 构建一个popupwindow的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_menu, null);
        // The popup's own record button is kept in a field so that updateRecordIcons, the
        // auto-stop timer and the exit dialog can change its image later.
        recordMenuIcon = contentView.findViewById(R.id.record_vedio);

        // The content view is inflated fresh on every menu click, so its button image must be
        // synced with the recording flag each time.
        updateRecordIcons();
        
        // 设置弹出layout的宽和高
        int px = ScreenUtil.dpToPx(this, 40);
        // A square popup of 40 dp per side converted to pixels; the last argument makes it
        // focusable, so it takes touch and key input while open.
        recordPopup = new PopupWindow(contentView, px, px, true);
        recordPopup.setAnimationStyle(R.style.AnimBottom);
        recordPopup.setOutsideTouchable(true);

        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // close it.
        recordPopup.setBackgroundDrawable(new ColorDrawable(0xff000000));

        // 设置好参数之后再show
        recordPopup.showAsDropDown(hotkeyMenuIcon, 0, 0);
        // 设置按钮的点击事件
        recordMenuIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                // Recording needs a started player; until onPlayerStarted has run, both start and
                // stop clicks only show a toast.
                if (playerReady)
                {
                    if (!recording)
                    {
                        // The output path and bitrate are fixed first and the two-minute timer is
                        // armed. The flag is then set before the player starts writing, so the
                        // blink task sees recording as true on its first check instead of exiting
                        // at once.
                        prepareOutputFile();

                        startRecordTimer();

                        recording = true;
                        FfmpegPlayer.getInstance(null).startRecord(outputPath, recordBitrate);

                        // Message 0 turns the dot red immediately; createRecordBlinkTask then
                        // alternates it every second until recording is cleared.
                        uiHandler.sendEmptyMessage(0);
                        createRecordBlinkTask();

                        recordMenuIcon.setImageResource(R.drawable.record_press);

                        recordPointIcon.setVisibility(View.VISIBLE);
                        DialogUtil.showToast(IpcPreviewCommissionMainActivity.this,
                            getResources().getString(R.string.start_recording_video),
                            false);
                    }
                    else
                    {
                        // Stopping clears the flag first, so the blink loop exits on its next
                        // check. The player then stops writing, the auto-stop timer is cancelled
                        // so it cannot stop and copy a second time, and the file is copied out
                        // after a short delay.
                        recordMenuIcon.setImageResource(R.drawable.record_normal);
                        recording = false;

                        recordPointIcon.setVisibility(View.GONE);

                        FfmpegPlayer.getInstance(null).stopRecord();

                        //结束定时
                        recordTimer.cancel();

                        // 保存视频
                        saveVideoToGallery();
                        DialogUtil.showToast(IpcPreviewCommissionMainActivity.this,
                            getResources().getString(R.string.stop_recording_video),
                            false);
                    }
                }
                else
                {
                    Toast.makeText(IpcPreviewCommissionMainActivity.this,
                        getResources().getString(R.string.loading_video_record),
                        Toast.LENGTH_SHORT).show();
                }
            }
        });
        
    }
    
    /**
     * 显示视图
     */
    private void showView(View view)
    {
        view.setVisibility(View.VISIBLE);
    }
    
    /**
     * popup 点击停止按钮， 或者定时2分钟到了，update menu的图标
     */
    private void updateRecordIcons()
    {
        // Requires recordMenuIcon to exist, which means showRecordPopup has run at least once; the
        // exit dialog checks for null before calling this.
        if (recording)
            recordMenuIcon.setImageResource(R.drawable.record_press);
        else
            recordMenuIcon.setImageResource(R.drawable.record_normal);
    }
    
    /**
     * 录像参数，Z30设备为25
     */
    private int recordBitrate = 75;
    
    /**
     * Absolute path of the current recording inside the app files directory; it stays empty until
     * prepareOutputFile first runs and is read later by saveVideoToGallery.
     */
    private String outputPath = "";
    
    /**
     * File name alone, reused as the destination name when the recording is copied out.
     */
    private String outputName = "";
    
    /**
     * Builds a file name per device and per second, picks the bitrate and clears earlier
     * recordings. The time is formatted and its space, dash and colon are replaced by underscores,
     * giving yyyy_MM_dd_HH_mm_ss. The device address has its dots replaced by underscores and
     * ".mp4" is appended.
     */
    private void prepareOutputFile()
    {
        // Fallback stamp used when the date formatting below throws.
        String d = "ipc";
        try
        {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            d = timeFormat.format(date).replace(" ", "_").replace("-", "_").replace(":", "_");
        }
        catch (Exception e)
        {
        }
        outputName = HWPuSDK.ipAddress.replace('.', '_') + "_" + d + ".mp4";
        outputPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + outputName;
        Log.i("IpcPrev_ctivity", "outfile = " + outputPath);
        
        // recordBitrate starts at 75 and drops to 25 when the stored device type, upper-cased,
        // contains the checked model string; nothing in this class raises it back afterwards.
        String deviceType = PreferenceUtil.getString2(this, "deviceType", "");
        // An empty or absent preference leaves the bitrate unchanged.
        if (!"".equals(deviceType))
        {
            if (deviceType.toUpperCase().contains("Z30"))
            {
                recordBitrate = 25;
            }
        }
        
        // 删除之前留下的录像文件
        File fs = new File(getApplicationContext().getFilesDir().getAbsolutePath());
        // listFiles returns null when the directory cannot be read, which the check below handles.
        // The new name is only a string at this point, so the loop deletes every earlier .mp4 in
        // the files directory but never the file about to be written.
        File[] files = fs.listFiles();
        
        if (files != null && files.length > 0)
        {
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].getName().endsWith(".mp4"))
                {
                    // A failed delete is only logged, and recording proceeds anyway.
                    boolean deleteFFile = files[i].delete();
                    if (!deleteFFile)
                    {
                        Log.i("IpcPrev_ctivity", "delete files fail!!");
                    }
                }
            }
        }
        
    }
    
    // 录像中
    private boolean recording = false;
    
    /**
     * Runs a loop on a new single-thread executor: each second it flips the dot by sending message
     * 1 or 2 based on recordIconOn, and it exits once recording is false, dropping any pending
     * message 0. Example: start sends 0 (red); one second later recordIconOn is true, so 1 (gray)
     * is sent; a second after that, 2 (red) again.
     */
    private void createRecordBlinkTask()
    {
        Runnable record = new Runnable()
        {
            /**
             * 闪动一次，然后如果是录像中的情况，再次重复
             */
            private boolean blinkOnce()
            {
                // Checked before the sleep, so after recording stops the loop ends within about
                // one second.
                if (!recording)
                {
                    uiHandler.removeMessages(0);
                    return true;
                }
                
                sleepOneSecond();
                
                // recordIconOn is written by the handler on the UI thread and read here on the
                // worker thread.
                if (recordIconOn)
                    uiHandler.sendEmptyMessage(1);
                else
                    uiHandler.sendEmptyMessage(2);
                
                return false;
            }
            
            private void sleepOneSecond()
            {
                try
                {
                    // An interrupt only ends this one sleep early; the loop keeps running until
                    // recording is cleared.
                    TimeUnit.SECONDS.sleep(1);
                }
                catch (InterruptedException e)
                {
                    Log.e("",
                        "IpcPreviewCommissionMainActivityfos close error info:" + e.getMessage());
                }
            }
            
            public void run()
            {
                // blinkOnce returns true only after recording has stopped, and that is the only
                // way out of this loop.
                while (true)
                {
                    boolean b = blinkOnce();
                    if (b)
                        break;
                }
            }
        };
        ExecutorService e = Executors.newSingleThreadExecutor();
        e.submit(record);
    }
    
    /**
     * 延时后将录像文件复制到存储目录
     */
    private void saveVideoToGallery()
    {
        // Sleeps 800 ms after stopRecord so the copy starts after the player has had time to
        // finish the file. It then copies outputPath into a fixed external directory under
        // outputName. The internal file stays in place until the next prepareOutputFile deletes
        // it.
        Runnable task = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    TimeUnit.MILLISECONDS.sleep(800);
                }
                catch (InterruptedException e)
                {
                    Log.e("", "IpcPreviewCommissionMainActivitycopyFile error info:" + e.getMessage());
                }
                // outputPath and outputName are read when the copy runs, not when the task is
                // submitted.
                FileUtil.copyFile(new File(outputPath), "/storage/emulated/0/HuaweiIPC/vedio", outputName);
            }
        };
        ExecutorService e = Executors.newSingleThreadExecutor();
        e.submit(task);
    }
    
    /**
     * bind the views
     */
    private void bindViews()
    {
        titleText = findViewById(R.id.p_title_text);
        videoLoadingText = findViewById(R.id.video_loading);
        
        RelativeLayout titleBack = findViewById(R.id.p_title_back_layout);
        titleBack.setOnClickListener(this);
        LinearLayout layout1 = findViewById(R.id.imageButton);
        layout1.setOnClickListener(this);
        LinearLayout layout2 = findViewById(R.id.imageButton2);
        layout2.setOnClickListener(this);
        LinearLayout layout3 = findViewById(R.id.imageButton3);
        layout3.setOnClickListener(this);
        LinearLayout layout4 = findViewById(R.id.imageButton4);
        layout4.setOnClickListener(this);
        fullscreenHotkeyPanel = findViewById(R.id.ll_fullscreen_hotkey);
        
        titleLayout = findViewById(R.id.ipc_commission_title);
        guideLayout = findViewById(R.id.ll_guide);
        videoViewLayout = findViewById(R.id.rl_videoView);
        surfaceView = findViewById(R.id.surface_view);
        
        // 发起连接
        if (useFfmpegPlayer)
        {
            // Player startup on a worker thread. Stream settings are applied first, then init
            // receives the RTSP URL. A negative result ends the task and leaves playerReady false,
            // so back-exit and recording stay blocked. On success, start runs and onPlayerStarted
            // attaches the surface on the UI thread.
            Runnable task = new Runnable()
            {
                @Override
                public void run()
                {
                    ptzPresenter.applyStreamResolution();
                    if (FfmpegPlayer.getInstance(playerMarker).init(buildRtspUrl()) < 0)
                    {
                        return;
                    }
                    FfmpegPlayer.getInstance(playerMarker).start();
                    runOnUiThread(IpcPreviewCommissionMainActivity.this::onPlayerStarted);
                }
            };
            ExecutorService e = Executors.newSingleThreadExecutor();
            e.submit(task);
        }
        
        // The listener is set before layout finishes, so onSurfaceTextureAvailable can fire before
        // or after the player task completes; the surfaceReady and playerReady flags cover both
        // orders.
        setupSurfaceListener(surfaceView);
        
        direction1 = findViewById(R.id.ipc_preview_commission_direction1);
        direction2 = findViewById(R.id.ipc_preview_commission_direction2);
        direction3 = findViewById(R.id.ipc_preview_commission_direction3);
        direction4 = findViewById(R.id.ipc_preview_commission_direction4);
        direction5 = findViewById(R.id.ipc_preview_commission_direction5);
        direction6 = findViewById(R.id.ipc_preview_commission_direction6);
        direction7 = findViewById(R.id.ipc_preview_commission_direction7);
        direction8 = findViewById(R.id.ipc_preview_commission_direction8);
        direction9 = findViewById(R.id.ipc_preview_commission_direction9);
        
        hotkey1 = findViewById(R.id.ipc_commission_hotkey1);
        hotkey2 = findViewById(R.id.ipc_commission_hotkey2);
        hotkey3 = findViewById(R.id.ipc_commission_hotkey3);
        hotkey4 = findViewById(R.id.ipc_commission_hotkey4);
        hotkey5 = findViewById(R.id.ipc_commission_hotkey5);
        hotkey6 = findViewById(R.id.ipc_commission_hotkey6);
        hotkey7 = findViewById(R.id.ipc_commission_hotkey7);
        hotkey8 = findViewById(R.id.ipc_commission_hotkey8);
        hotkey11 = findViewById(R.id.ipc_commission_hotkey11);
        hotkey12 = findViewById(R.id.ipc_commission_hotkey12);
        hotkey13 = findViewById(R.id.ipc_commission_hotkey13);
        hotkey14 = findViewById(R.id.ipc_commission_hotkey14);
        hotkey15 = findViewById(R.id.ipc_commission_hotkey15);
        hotkey16 = findViewById(R.id.ipc_commission_hotkey16);
        hotkey17 = findViewById(R.id.ipc_commission_hotkey17);
        hotkey18 = findViewById(R.id.ipc_commission_hotkey18);

        // 全屏时，录像图标的状态更新
        recordIcon = findViewById(R.id.iv_record_vedio);
        
        // 云镜控制的键用按住事件，其余用点击事件
        direction1.setOnTouchListener(this);
        direction2.setOnTouchListener(this);
        direction3.setOnTouchListener(this);
        direction4.setOnTouchListener(this);
        // Among the direction keys, only direction5 is a click: it sends command 53 once in
        // onClick and sends no release command.
        direction5.setOnClickListener(this);
        direction6.setOnTouchListener(this);
        direction7.setOnTouchListener(this);
        direction8.setOnTouchListener(this);
        direction9.setOnTouchListener(this);
        
        hotkey1.setOnTouchListener(this);
        hotkey2.setOnTouchListener(this);
        hotkey3.setOnTouchListener(this);
        hotkey4.setOnTouchListener(this);
        hotkey5.setOnClickListener(this);
        hotkey6.setOnClickListener(this);
        hotkey7.setOnClickListener(this);
        hotkey8.setOnClickListener(this);
        hotkey11.setOnTouchListener(this);
        hotkey12.setOnTouchListener(this);
        hotkey13.setOnTouchListener(this);
        hotkey14.setOnTouchListener(this);
        hotkey15.setOnClickListener(this);
        hotkey16.setOnClickListener(this);
        hotkey17.setOnClickListener(this);
        hotkey18.setOnClickListener(this);

        // recordIcon and the surface use click events; their ids reach dispatchHotkeyClick through
        // the final else in onClick.
        recordIcon.setOnClickListener(this);
        surfaceView.setOnClickListener(this);

        hotkeyMenuIcon = findViewById(R.id.hotkey_menu);
        hotkeyMenuIcon.setOnClickListener(this);

        // The image is a LayerDrawable with red and gray layers, and the blink handler alternates
        // their alpha instead of swapping images.
        recordPointIcon = findViewById(R.id.iv_record_point);
        // 获取它的LayerDrawable
        LayerDrawable layerDrawable = (LayerDrawable)recordPointIcon.getDrawable();
        // 通过id找到相应的Drawable
        redDot = layerDrawable.findDrawableByLayerId(R.id.red);
        grayDot = layerDrawable.findDrawableByLayerId(R.id.gray);
    }
    
    
    /**
     * 全屏时，点击hotkey15的操作，关闭灯
     */
    private void onLightOffResult(boolean b)
    {
        // Fullscreen mirror of onLightOnResult: success sets hotkey15's off icon and stores false
        // under "light"; failure shows the SDK's last error.
        if (b)
        {
            hotkey15.setImageResource(R.drawable.sgd_4);

            PreferenceUtil.putBoolean(IpcPreviewCommissionMainActivity.this, "light", false);
        }
        else
            DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                HWPuSDK.getInstance().IVS_PU_GetLastError(),
                getResources().getString(R.string.prompt1));
    }

    /**
     * 全屏的点击事件，不全屏的点击事件
     */
    private void dispatchHotkeyClick(int vId)
    {
        // Reached from the final else in onClick, so it only sees ids that onClick does not handle
        // itself; the surface id is split by the fullscreen flag.
        if (vId == R.id.ipc_commission_hotkey8)
        {
            // 进入全屏
            enterFullscreen();
        }
        else if (vId == R.id.surface_view && !fullscreen)
        {
            // 非全屏时，点击视频切换方向键的显示
            toggleDirections();
        }
        else if (vId == R.id.surface_view && fullscreen)
        {
            // 全屏时的hotkey展示
            toggleHotkeyPanel();
        }
        else if (vId == R.id.ipc_commission_hotkey15)
        {
            // 灯开关
            toggleLight();
        }
        else if (vId == R.id.ipc_commission_hotkey16)
        {
            // 雨刷
            toggleWiper();
        }
        else if (vId == R.id.ipc_commission_hotkey17)
        {
            // 取消
            stopCruiseIfActive();
            // Cancel stops any running cruise locally, then sends command 52 with zero parameters;
            // hotkey7 in onClick sends the same pair.
            ptzPresenter.ptzControl(52, 0, 0);
        }
        else if (vId == R.id.ipc_commission_hotkey18)
        {
            // 全屏时，hotkey的布局关闭
            resetFullscreenPanel();
        }
        else if (vId == R.id.iv_record_vedio)
        {
            // 录像
            onRecordClick();
        }
    }
    
    /**
     * Marks the direction keys as hidden and rotates through switchOrientation. The fullscreen
     * record icon is then synced with the recording flag, since recording may have started from
     * the portrait popup.
     */
    private void enterFullscreen()
    {
        directionsVisible = false;
        // Enters fullscreen only when the current configuration is portrait; from landscape the
        // same call restores portrait.
        switchOrientation();
        if (recording)
        {
            recordIcon.setImageResource(R.drawable.record_press);
        }
        else
        {
            recordIcon.setImageResource(R.drawable.record_normal);
        }
    }

    // 全屏时，灯的开关；0--关灯，1--开灯
    private void toggleLight()
    {
        // The stored "light" preference, not the lightOn field, decides the direction: true sends
        // control mode 0 and false sends mode 1. The SDK call runs on the UI thread, and its
        // boolean result goes to the matching result handler.
        if (PreferenceUtil.getBoolean2(this, "light", false))
        {
            // 灯的关操作
            PU_SUPPLEMENT_LIGHT_INFO stSupplementLight = buildLightInfo(0);
            onLightOffResult(HWPuSDK.getInstance()
                .IVS_PU_SetSupplementLightPara(HWPuSDK.getInstance().ulIdentifyID, stSupplementLight));
        }
        else
        {
            // 灯的开操作
            PU_SUPPLEMENT_LIGHT_INFO stSupplementLight = buildLightInfo(1);
            onLightOnResult(HWPuSDK.getInstance()
                .IVS_PU_SetSupplementLightPara(HWPuSDK.getInstance().ulIdentifyID, stSupplementLight));
        }
        
    }
    
    /**
     * 非全屏时，hotkey5灯开关
     */
    private void togglePanelLight()
    {
        // Same decision as toggleLight, but its result handlers update hotkey5 in the portrait
        // panel instead of hotkey15.
        if (PreferenceUtil.getBoolean2(this, "light", false))
        {
            // 灯的关操作
            PU_SUPPLEMENT_LIGHT_INFO stSupplementLight = buildLightInfo(0);
            onPanelLightOffResult(HWPuSDK.getInstance()
                .IVS_PU_SetSupplementLightPara(HWPuSDK.getInstance().ulIdentifyID, stSupplementLight));
        }
        else
        {
            // 灯的开操作
            PU_SUPPLEMENT_LIGHT_INFO stSupplementLight = buildLightInfo(1);
            onPanelLightOnResult(HWPuSDK.getInstance()
                .IVS_PU_SetSupplementLightPara(HWPuSDK.getInstance().ulIdentifyID, stSupplementLight));
        }
        
    }
    
    private void toggleHotkeyPanel()
    {
        // Fullscreen surface tap. Opening the panel hides the direction keys and refreshes the
        // wiper and light icons from the preferences so they match the stored state; closing it
        // shows the direction keys again. directionsVisible is left unchanged in both cases.
        if (fullscreenHotkeyPanel.getVisibility() == View.GONE)
        {
            // 如果是关闭，更改为打开
            fullscreenHotkeyPanel.setVisibility(View.VISIBLE);
            setDirectionsVisibility(View.GONE);
            // 雨刷图标按开关状态设置
            if (PreferenceUtil.getBoolean2(IpcPreviewCommissionMainActivity.this, "wipper", false))
            {
                hotkey16.setImageResource(R.drawable.ys_no_61);
            }
            else
            {
                hotkey16.setImageResource(R.drawable.ys_5);
            }
            // 点灯的起始状态，要结合灯的开关状态设置
            if (PreferenceUtil.getBoolean2(this, "light", false))
            {
                hotkey15.setImageResource(R.drawable.sgd_41);
            }
            else
            {
                hotkey15.setImageResource(R.drawable.sgd_4);
            }
        }
        else
        {
            // 隐藏快捷键面板
            fullscreenHotkeyPanel.setVisibility(View.GONE);
            // 全屏的时候显示方向键
            setDirectionsVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * 方向键的展示与关闭
     */
    private void toggleDirections()
    {
        // Portrait surface tap: directionsVisible records the current state, so each tap flips it.
        if (directionsVisible)
        {
            // 方向键已显示，如果此时点击，则隐藏
            setDirectionsVisibility(View.GONE);
            directionsVisible = false;
        }
        else
        {
            // 显示方向键
            setDirectionsVisibility(View.VISIBLE);
            directionsVisible = true;
        }
        
    }
    
    /**
     * use the imageview's visibility as a switch
     */
    private void setDirectionsVisibility(int strategy)
    {
        // strategy is a View visibility constant such as VISIBLE or GONE, applied to all nine
        // direction keys, including the click-only direction5.
        direction1.setVisibility(strategy);
        direction2.setVisibility(strategy);
        direction3.setVisibility(strategy);
        direction4.setVisibility(strategy);
        direction5.setVisibility(strategy);
        direction6.setVisibility(strategy);
        direction7.setVisibility(strategy);
        direction8.setVisibility(strategy);
        direction9.setVisibility(strategy);
    }
    
    /**
     * 标题图标，点击的话就是主菜单
     */
    private void handleTitleBack()
    {
        // Applies the back rules in three steps. On the main menu it tries to leave the screen. If
        // the menu fragment is hidden because a sub-fragment is on screen, it returns to the menu.
        // Otherwise it hides the menu and shows the guide layout again.
        if (onMainMenu)
        {
            handleBackPressed();
            return;
        }
        
        if (menuFragment.isHidden())
        {
            showMenuFragment();
            return;
        }
        
        guideLayout.setVisibility(View.VISIBLE);
        hideFragment(menuFragment);
        onMainMenu = true;
        titleText.setText(getResources().getString(R.string.ipc_main_menu));
    }
    
    /**
     * handle drag's events
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Every touch listener on the screen lands here. The id is tested against each key in turn
        // and reaches at most one handler; direction9 and hotkey11 to hotkey14 are handled in
        // dispatchTouch.
        int vId = view.getId();
        int action = event.getAction();
        if (vId == R.id.ipc_commission_hotkey1)
            handleHotkey1(action);
        if (vId == R.id.ipc_commission_hotkey2)
            handleHotkey2(action);
        if (vId == R.id.ipc_commission_hotkey3)
            handleHotkey3(action);
        if (vId == R.id.ipc_commission_hotkey4)
            handleHotkey4(action);
        if (vId == R.id.ipc_preview_commission_direction1)
            // 方向键1
            handleDirection1(action);
        if (vId == R.id.ipc_preview_commission_direction2)
            // 方向键2
            handleDirection2(action);
        if (vId == R.id.ipc_preview_commission_direction3)
            // 方向键3
            handleDirection3(action);
        if (vId == R.id.ipc_preview_commission_direction4)
            // 方向键4
            handleDirection4(action);
        if (vId == R.id.ipc_preview_commission_direction6)
            // 方向键6
            handleDirection6(action);
        if (vId == R.id.ipc_preview_commission_direction7)
            // 方向键7
            handleDirection7(action);
        if (vId == R.id.ipc_preview_commission_direction8)
            // 方向键8
            handleDirection8(action);
        
        dispatchTouch(vId, action);
        
        // Returning true consumes the event, so the view's own press state and click handling do
        // not run; that is why each handler calls setPressed itself.
        return true;
    }

    /**
     * Pattern shared by the eight held direction keys. A running cruise or pattern scan is stopped
     * first, and only its first event shows a toast, since both flags are then cleared. Press
     * sends this key's command (3 here) with mode and speed from ptzFragment and stores the result
     * in ptzMoving. Release sends the stop; other actions change nothing.
     */
    private void handleDirection8(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction8.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(3, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection8();
        }
    }

    /**
     * Press sends command 4; release goes to stopDirection4.
     */
    private void handleDirection4(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction4.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(4, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection4();
        }
    }

    /**
     * Press sends command 9; this handler is reached through dispatchTouch rather than directly
     * from onTouch.
     */
    private void handleDirection9(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction9.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(9, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection9();
        }
    }

    /**
     * Press sends command 5; release goes to stopDirection1.
     */
    private void handleDirection1(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction1.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(5, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection1();
        }
    }

    /**
     * Press sends command 6; release goes to stopDirection7.
     */
    private void handleDirection7(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction7.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(6, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection7();
        }
    }

    /**
     * Press sends command 7; release goes to stopDirection6.
     */
    private void handleDirection6(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction6.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(7, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection6();
        }
    }

    /**
     * hotkey14
     */
    private void handleHotkey14(int action)
    {
        // Lens keys stop only a cruise, not a pattern scan. Press sends 21 with ptzParamA and
        // ptzParamB. Release clears the pressed look here before calling stopHotkey14, whereas
        // hotkey1 to hotkey4 clear it inside their stop methods.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey14.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(21, ptzParamA, ptzParamB);
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            hotkey14.setPressed(false);
            stopHotkey14();
        }
    }
    
    // hotkey14 停止操作
    private void stopHotkey14()
    {
        // Stop command 23 is sent only if the start command succeeded. ptzMoving is shared by all
        // held keys, so it holds the result of the most recent press anywhere on the screen.
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, ptzParamA, ptzParamB);
        }
    }
    
    /**
     * hotkey 13
     */
    private void handleHotkey13(int action)
    {
        // Press sends 22 with the 2 and 5 parameters; release clears the pressed look and then
        // calls stopHotkey13.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey13.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(22, ptzParamA, ptzParamB);
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            hotkey13.setPressed(false);
            stopHotkey13();
        }
    }
    
    // hotkey13 Moving,stop
    private void stopHotkey13()
    {
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, ptzParamA, ptzParamB);
        }
    }
    
    /**
     * hotkey1
     */
    private void handleHotkey1(int action)
    {
        // Press sends 19 with zero parameters; release goes to stopHotkey1, which also clears the
        // pressed look.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey1.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(19, 0, 0);
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopHotkey1();
        }
    }
    
    // hotkey1 停止操作
    private void stopHotkey1()
    {
        hotkey1.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, 0, 0);
        }
    }
    
    /**
     * hotkey2
     */
    private void handleHotkey2(int action)
    {
        // Press sends 20 with zero parameters; release goes to stopHotkey2.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey2.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(20, 0, 0);
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopHotkey2();
        }
    }
    
    // hotkey2 停止操作
    private void stopHotkey2()
    {
        hotkey2.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, 0, 0);
        }
    }
    
    /**
     * hotkey3
     */
    private void handleHotkey3(int action)
    {
        // Press sends 22 with ptzParamA and ptzParamB; release goes to stopHotkey3.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey3.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(22, ptzParamA, ptzParamB);
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopHotkey3();
        }
    }
    
    // hotkey3 停止操作
    private void stopHotkey3()
    {
        hotkey3.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, ptzParamA, ptzParamB);
        }
    }
    
    /**
     * hotkey4
     */
    private void handleHotkey4(int action)
    {
        // Press sends 21 with ptzParamA and ptzParamB; release goes to stopHotkey4.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey4.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(21, ptzParamA, ptzParamB);
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopHotkey4();
        }
    }
    
    // hotkey4 停止操作
    private void stopHotkey4()
    {
        hotkey4.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, ptzParamA, ptzParamB);
        }
    }

    /**
     * direction1,停止操作
     */
    private void stopDirection1()
    {
        // Every direction key shares stop command 1 with the current mode and speed read from
        // ptzFragment at release time.
        direction1.setPressed(false);
        // 只有开始操作成功时才发送停止命令
        if(ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }

    /**
     * direction7,停止操作
     */
    private void stopDirection7()
    {
        direction7.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }

    /**
     * direction3,停止操作
     */
    private void stopDirection3()
    {
        direction3.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }
    
    /**
     * Press sends command 8; release goes to stopDirection3.
     */
    private void handleDirection3(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction3.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(8, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection3();
        }
    }

    /**
     * direction8,停止操作
     */
    private void stopDirection8()
    {
        direction8.setPressed(false);
        // 只有开始操作成功时才发送停止命令
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }

    /**
     * direction4,停止操作
     */
    private void stopDirection4()
    {
        direction4.setPressed(false);
        if(ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }

    /**
     * direction9,停止操作
     */
    private void stopDirection9()
    {
        direction9.setPressed(false);
        if(ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }

    /**
     * direction6,停止操作
     */
    private void stopDirection6()
    {
        direction6.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }

    /**
     * direction2,停止操作
     */
    private void stopDirection2()
    {
        direction2.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(1, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
    }

    /**
     * hotkey11,停止操作
     */
    private void stopHotkey11()
    {
        // Focus keys stop with 23 and zero parameters, matching their zero-parameter start
        // commands.
        hotkey11.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, 0, 0);
        }
    }

    /**
     * hotkey12,停止操作
     */
    private void stopHotkey12()
    {
        hotkey12.setPressed(false);
        if (ptzMoving)
        {
            ptzPresenter.ptzControl(23, 0, 0);
        }
    }

    /**
     * 录像定时器，两分钟后自动停止录像
     */
    private void startRecordTimer()
    {
        // A new Timer is created for each recording and replaces the field; a manual stop cancels
        // it, and otherwise the task fires 120 × 1000 = 120000 ms after scheduling.
        recordTimer = new Timer();
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                // 视频录制时间达到2分钟后，自动停止录像
                FfmpegPlayer.getInstance(null).stopRecord();
                // Clearing the flag on the timer thread lets the blink loop exit on its next
                // check; the view changes are posted to the UI thread.
                recording = false;
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The popup may never have been built or may be closed, so its icon is
                        // reset only while it is showing; the fullscreen recordIcon is reset
                        // either way.
                        if (recordPopup != null && recordPopup.isShowing())
                        {
                            recordPopup.dismiss();
                            recordMenuIcon.setImageResource(R.drawable.record_normal);
                        }

                        recordIcon.setImageResource(R.drawable.record_normal);

                        recordPointIcon.setVisibility(View.GONE);
                        // 结束录像后，图标需要变成灰色
                        uiHandler.removeMessages(0);
                        Toast.makeText(IpcPreviewCommissionMainActivity.this,
                            getResources().getString(R.string.video_record_auto_stop),
                            Toast.LENGTH_SHORT).show();
                    }
                });
                // 保存视频
                saveVideoToGallery();
            }
        };
        // 120秒（两分钟）后触发
        recordTimer.schedule(task, 120 * 1000);
    }
    
    /**
     * 设置全屏，switch the screen's land
     */
    private void switchOrientation()
    {
        // Decides by the current configuration: portrait goes to fullscreen landscape, anything
        // else goes back to portrait. The sizes take the larger metric as width and the smaller as
        // height, so they come out the same whether or not the rotation has applied yet. Example:
        // metrics of 1080 by 2340 give a 2340 by 1080 video area and a hotkey panel 35 dp wide and
        // 1080 high.
        Configuration configuration = this.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // 隐藏标题栏
            titleLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
            WindowManager wm = this.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            ViewGroup.LayoutParams params = videoViewLayout.getLayoutParams();
            params.width = screenWidth > screenHeight ? screenWidth : screenHeight;
            params.height = screenHeight < screenWidth ? screenHeight : screenWidth;
            videoViewLayout.setLayoutParams(params);
            
            ViewGroup.LayoutParams layoutParams = fullscreenHotkeyPanel.getLayoutParams();
            layoutParams.width = ScreenUtil.dpToPx(this, 35);
            layoutParams.height = screenHeight < screenWidth ? screenHeight : screenWidth;
            fullscreenHotkeyPanel.setLayoutParams(layoutParams);
            
            RelativeLayout.LayoutParams surfaceViewParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
            surfaceViewParams.width = screenWidth > screenHeight ? screenWidth : screenHeight;
            surfaceViewParams.height = screenHeight < screenWidth ? screenHeight : screenWidth;
            surfaceView.setLayoutParams(surfaceViewParams);
            fullscreen = true;
        }
        else
        {
            // 退出全屏，恢复竖屏布局
            titleLayout.setVisibility(View.VISIBLE);
            // In portrait the width is the smaller screen side and the height is the videoHeight
            // saved by initVideoSize; e.g. metrics of 2340 by 1080 with videoHeight 720 give 1080
            // by 720.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
            WindowManager wm = this.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            ViewGroup.LayoutParams layoutParams = fullscreenHotkeyPanel.getLayoutParams();
            layoutParams.width = ScreenUtil.dpToPx(this, 35);
            layoutParams.height = videoHeight;
            
            ViewGroup.LayoutParams viewParams = videoViewLayout.getLayoutParams();
            fullscreenHotkeyPanel.setLayoutParams(layoutParams);

            viewParams.width = screenHeight < screenWidth ? screenHeight : screenWidth;
            viewParams.height = videoHeight;
            videoViewLayout.setLayoutParams(viewParams);
            
            RelativeLayout.LayoutParams surfaceViewParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
            surfaceViewParams.height = videoHeight;
            surfaceViewParams.width = screenHeight < screenWidth ? screenHeight : screenWidth;
            surfaceView.setLayoutParams(surfaceViewParams);
            fullscreen = false;
            // Leaving fullscreen shows the direction keys and marks them visible, whatever state
            // the fullscreen panel left them in.
            setDirectionsVisibility(View.VISIBLE);
            directionsVisible = true;
        }
        
    }

    /**
     * 视频区域宽度为屏幕宽度，高度为宽度的2/3
     */
    private void initVideoSize()
    {
        // The container and the TextureView both get the screen width as width and two thirds of
        // it as height; e.g. a 1080 px wide screen gives 1080 by 720. The height is kept in
        // videoHeight so switchOrientation can restore portrait.
        int screenWidth = ScreenUtil.getInstance(this).getScreenWidth();
        ViewGroup.LayoutParams mParams = videoViewLayout.getLayoutParams();
        mParams.width = screenWidth;
        mParams.height = NumberUtils.doubleToInt(screenWidth * (2 / 3.0));
        videoHeight = mParams.height;
        videoViewLayout.setLayoutParams(mParams);
        
        RelativeLayout.LayoutParams surfaceViewParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
        surfaceViewParams.width = screenWidth;
        surfaceViewParams.height = NumberUtils.doubleToInt(screenWidth * (2 / 3.0));
        surfaceView.setLayoutParams(surfaceViewParams);
    }
    
    /**
     * setup the surface listener
     */
    private void setupSurfaceListener(final TextureView view)
    {
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
        {
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture)
            {
            }
            
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height)
            {
            }
            
            // Returning true lets the TextureView release the SurfaceTexture. On the FfmpegPlayer
            // path, surfaceReady is cleared first so onPlayerStarted will not hand over the
            // destroyed surface, and only playback to it stops; the other path stops the player
            // entirely.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
            {
                // 停止播放
                if (useFfmpegPlayer)
                {
                    surfaceReady = false;
                    FfmpegPlayer.getInstance(playerMarker).stopPlay();
                }
                else
                {
                    FfmpegPlayer.getInstance(playerMarker).stop();
                }
                return true;
                
            }
            
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
            {
                // 开始播放
                if (!playerReady)
                    showView(videoLoadingText); //视频加载框
                
                // A new Surface wraps the texture each time it becomes available. If the player
                // has already started, it receives the surface now; otherwise onPlayerStarted
                // passes it on when the start task finishes. Without the FfmpegPlayer flag, play
                // starts on a worker thread with the surface and URL together.
                previewSurface = new Surface(view.getSurfaceTexture());
                if (useFfmpegPlayer)
                {
                    surfaceReady = true;
                    if (playerReady)
                        FfmpegPlayer.getInstance(playerMarker).setSurface(previewSurface);
                }
                else
                {
                    Runnable task = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            FfmpegPlayer.getInstance(playerMarker)
                                .play(previewSurface, buildRtspUrl());
                        }
                    };
                    ExecutorService e = Executors.newSingleThreadExecutor();
                    e.submit(task);
                }
            }
        });
    }

    /**
     * handle the onclick events
     */
    @Override
    public void onClick(View view)
    {
        // Portrait click dispatch; ids not matched here, such as the fullscreen keys, the surface
        // and recordIcon, fall through to dispatchHotkeyClick.
        int id = view.getId();
        if (id == R.id.hotkey_menu)
        {
            // Opens the record popup anchored below hotkeyMenuIcon.
            showRecordPopup();
            return;
        }
        else if (id == R.id.imageButton)
        {
            //一键配置
            Intent intent = new Intent();
            intent.setClass(this, OneclickConfigActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.imageButton3)
        {
            //故障提示
            Intent intent = new Intent(this, GuideNameActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.imageButton2)
        {
            //概览与调测
            guideLayout.setVisibility(View.GONE);
            // Setting onMainMenu to false makes back and the title bar walk the fragments; index 0
            // shows the menu fragment.
            onMainMenu = false;
            switchFragment(0);
            titleText.setText(getResources().getString(R.string.ipc_preview_commission));
        }
        else if (id == R.id.imageButton4)
        {
            //系统展示
            Intent intent = new Intent(this, IpcRunStatusMainActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.p_title_back_layout)
        {
            //标题栏图标
            handleTitleBack();
        }
        else if (id == R.id.ipc_preview_commission_direction5)
        {
            //方向键5
            ptzPresenter.ptzControl(53, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (id == R.id.ipc_commission_hotkey5)
        {
            // 灯开关
            togglePanelLight();
        }
        else if (id == R.id.ipc_commission_hotkey6)
        {
            // 雨刷开关
            toggleWiper();
        }
        else if (id == R.id.ipc_commission_hotkey7)
        {
            // 取消
            stopCruiseIfActive();
            ptzPresenter.ptzControl(52, 0, 0);
        }
        //全屏相关的点击事件
        else
        {
            dispatchHotkeyClick(id);
        }
    }
    
    /**
     * 非全屏时，hotkey5灯关
     */
    private void onPanelLightOffResult(boolean b)
    {
        if (b)
        {
            hotkey5.setImageResource(R.drawable.sgd_4);
            
            PreferenceUtil.putBoolean(IpcPreviewCommissionMainActivity.this, "light", false);
        }
        else
            DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                HWPuSDK.getInstance().IVS_PU_GetLastError(),
                getResources().getString(R.string.prompt1));
    }
    
    /**
     * create the activity
     */
    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout must be set before bindViews, because its findViewById calls need the
        // inflated views.
        setContentView(R.layout.ipc_preview_commission_main);
        
        // The presenter is created before bindViews because the player task started there calls
        // applyStreamResolution on it.
        ptzPresenter = new VideoPtzPresenter(this);
        Runnable task = new Runnable()
        {
            @Override
            public void run()
            {
                // Stream settings are applied here on a separate worker as well; the player task
                // in bindViews applies them again just before init.
                ptzPresenter.applyStreamResolution();
            }
        };
        ExecutorService e = Executors.newSingleThreadExecutor();
        e.submit(task);
        
        // Binds the views and starts the player task; afterwards the fragments are added, and the
        // stored wiper and light states pick the initial portrait icons.
        bindViews();
        
        createFragments();
        
        // 根据上次保存的状态初始化雨刷和灯的图标
        wiperOn = PreferenceUtil.getBoolean2(this, "wipper", false);
        // lightOn and wiperOn are only read for these initial icons; later toggles read the
        // preferences directly.
        lightOn = PreferenceUtil.getBoolean2(this, "light", false);
        if (wiperOn)
        {
            hotkey6.setImageResource(R.drawable.ys_no_6);
        }
        else
        {
            hotkey6.setImageResource(R.drawable.ys_5);
        }
        if (lightOn)
        {
            hotkey5.setImageResource(R.drawable.tj3);
        }
        else
        {
            hotkey5.setImageResource(R.drawable.sgd_4);
        }
        
        // Must follow bindViews because it sizes videoViewLayout and surfaceView.
        initVideoSize();
    }
    
    @Override
    protected void onDestroy()
    {
        // A running capture is stopped before the preview, and then the player's resources are
        // freed. The presenter's restoreStreamSettings runs before it is detached and cleared.
        if (useFfmpegPlayer)
        {
            // 如果整个界面销毁，则录像操作也停止
            FfmpegPlayer.getInstance(null).stopRecord();
            FfmpegPlayer.getInstance(playerMarker).stop(); //close preview
            FfmpegPlayer.getInstance(playerMarker).freeEverything(); //free all resources
        }
        if (ptzPresenter != null)
        {
            ptzPresenter.restoreStreamSettings();
            ptzPresenter.detachView();
            ptzPresenter = null;
        }
        
        releaseFragments();
        
        super.onDestroy();
    }
    
    private void releaseFragments()
    {
        // Only clears the fields; no fragment transaction is made here.
        if (menuFragment != null)
        {
            menuFragment = null;
        }
        if (pictureFragment != null)
        {
            pictureFragment = null;
        }
        if (presetFragment != null)
        {
            presetFragment = null;
        }
        if (ptzFragment != null)
        {
            ptzFragment = null;
        }
        
        if (cruiseFragment != null)
        {
            cruiseFragment = null;
        }
        if (patternFragment != null)
        {
            patternFragment = null;
        }
        if (limitFragment != null)
        {
            limitFragment = null;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Applies the same rules as handleBackPressed with one extra first step. In fullscreen on
        // the main menu, back leaves fullscreen by calling onClick with hotkey18, which reaches
        // resetFullscreenPanel through dispatchHotkeyClick.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (onMainMenu)
            {
                // 全屏时，直接退出全屏
                if (fullscreen)
                {
                    onClick(hotkey18);
                    return true;
                }
                
                // Leaving is refused with a toast until the player has started; while recording, a
                // dialog asks for confirmation before finishing.
                if (playerReady)
                {
                    // 如果界面在录像，需要弹框提示
                    if (recording)
                    {
                        showStopRecordDialog();
                    }
                    else
                    {
                        finish();
                    }
                }
                else
                    Toast
                        .makeText(this, getResources().getString(R.string.loading_video), Toast.LENGTH_SHORT)
                        .show();
            }
            else
            {
                // Off the main menu, a hidden menu fragment means a sub-fragment is on screen, so
                // back returns to the menu; otherwise back closes the menu and shows the guide
                // again.
                if (menuFragment.isHidden())
                {
                    showMenuFragment();
                    return true;
                }
                
                guideLayout.setVisibility(View.VISIBLE);
                hideFragment(menuFragment);
                onMainMenu = true;
                titleText.setText(getResources().getString(R.string.ipc_main_menu));
            }
            
            // Back is consumed in every branch, so super never sees it and cannot finish the
            // activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void createFragments()
    {
        // All seven fragments are created once, added to the same container and hidden in one
        // transaction; later switching only shows and hides them, so none is recreated.
        menuFragment = new CommissionMenuFragment();
        ptzFragment = new CommissionPtzFragment();
        pictureFragment = new CommissionPictureFragment();
        presetFragment = new CommissionPresetFragment();
        cruiseFragment = new CruiseTrackFragment();
        patternFragment = new PatternScanFragment();
        limitFragment = new LimitScanFragment();
        
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        
        transaction.add(R.id.ipc_commission_frame, menuFragment);
        transaction.add(R.id.ipc_commission_frame, ptzFragment);
        transaction.add(R.id.ipc_commission_frame, pictureFragment);
        transaction.add(R.id.ipc_commission_frame, presetFragment);
        transaction.add(R.id.ipc_commission_frame, cruiseFragment);
        transaction.add(R.id.ipc_commission_frame, limitFragment);
        transaction.add(R.id.ipc_commission_frame, patternFragment);
        
        transaction.hide(menuFragment);
        transaction.hide(ptzFragment);
        transaction.hide(pictureFragment);
        transaction.hide(presetFragment);
        transaction.hide(patternFragment);
        transaction.hide(limitFragment);
        transaction.hide(cruiseFragment);
        
        transaction.commit();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // When the "isIpChange" preference is set, the player is re-initialised with a URL built
        // from the current connection fields. The preference is cleared first so a later resume
        // does not repeat this, and playerReady is cleared so back-exit and recording wait for the
        // new start.
        if (PreferenceUtil.getBoolean2(this, "isIpChange", false)
            && useFfmpegPlayer)
        {
            playerReady = false;
            PreferenceUtil.putBoolean(this, "isIpChange", false);
            
            showView(videoLoadingText);
            
            Runnable task = new Runnable()
            {
                @Override
                public void run()
                {
                    // Same init, start and onPlayerStarted sequence as in bindViews, without the
                    // applyStreamResolution call.
                    if (FfmpegPlayer.getInstance(playerMarker).init(buildRtspUrl()) < 0)
                    {
                        return;
                    }
                    FfmpegPlayer.getInstance(playerMarker).start();
                    runOnUiThread(IpcPreviewCommissionMainActivity.this::onPlayerStarted);
                }
            };
            ExecutorService e = Executors.newSingleThreadExecutor();
            e.submit(task);
        }
    }
    
    // The player is up: mark it ready and hand it the surface kept for it.
    private void onPlayerStarted()
    {
        // Runs on the UI thread through runOnUiThread, the same thread as the surface callbacks,
        // so both flags are read and written on one thread.
        playerReady = true;
        if (surfaceReady)
        {
            FfmpegPlayer.getInstance(playerMarker).setSurface(previewSurface);
        }
    }
    
    // 云台是否在转动，如果是则松开时需要停止
    private boolean ptzMoving = false;
    
    /**
     * 全屏时点击录像按钮
     */
    private void onRecordClick()
    {
        // Fullscreen counterpart of the popup button that updates recordIcon instead of
        // recordMenuIcon. Here startRecord runs before the flag is set, and when the player is not
        // ready the click does nothing at all.
        if (playerReady)
        {
            if (!recording)
            {
                prepareOutputFile();
                startRecordTimer();
                FfmpegPlayer.getInstance(null).startRecord(outputPath, recordBitrate);
                recording = true;

                uiHandler.sendEmptyMessage(0);
                createRecordBlinkTask();

                recordIcon.setImageResource(R.drawable.record_press);

                DialogUtil.showToast(IpcPreviewCommissionMainActivity.this,
                    getResources().getString(R.string.start_recording_video),
                    false);
                recordPointIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                // The stop path also cancels the two-minute timer, so it cannot stop and copy a
                // second time.
                recording = false;

                recordIcon.setImageResource(R.drawable.record_normal);

                FfmpegPlayer.getInstance(null).stopRecord();

                recordPointIcon.setVisibility(View.GONE);
                //结束定时
                recordTimer.cancel();
                // 保存视频
                saveVideoToGallery();
                DialogUtil.showToast(IpcPreviewCommissionMainActivity.this,
                    getResources().getString(R.string.stop_recording_video),
                    false);
            }
        }
    }

    //按返回的时候，当正在录像的时候，需要弹框提示是否停止录像；
    private void showStopRecordDialog()
    {
        // Shown only when leaving while recording. No closes the dialog and stays on the screen.
        // Yes stops the recording, refreshes the popup icon if the popup was ever built, schedules
        // the copy and finishes the activity.
        final ConfirmDialog dialog = new ConfirmDialog(IpcPreviewCommissionMainActivity.this);
        dialog.setTitleText(getResources().getString(R.string.prompt));
        dialog.setMessageText(getResources().getString(R.string.stop_record));
        dialog.setNegativeButton(getResources().getString(R.string.no),
            new ConfirmDialog.OnNegativeListener()
            {
                @Override
                public void onNegative()
                {
                    dialog.dismiss();
                }
            });
        dialog.setPositiveButton(getResources().getString(R.string.yes),
            new ConfirmDialog.OnPositiveListener()
            {
                @Override
                public void onPositive()
                {
                    // 停止录像
                    FfmpegPlayer.getInstance(null).stopRecord();

                    recording = false;
                    if (recordMenuIcon != null)
                        updateRecordIcons();
                    // 保存视频
                    saveVideoToGallery();
                    dialog.dismiss();
                    // The copy runs on its own executor thread, so finishing here does not wait
                    // for it.
                    finish();
                }
            });
        dialog.show();
    }

    /**
     * 关闭hotkey面板，并将全屏设置为非全屏
     */
    private void resetFullscreenPanel()
    {
        // Hides the panel, then switchOrientation restores portrait through its landscape branch.
        // The portrait hotkey5 and hotkey6 icons are synced from the preferences afterwards, since
        // the light or wiper may have been toggled from the fullscreen keys.
        fullscreenHotkeyPanel.setVisibility(View.GONE);
        switchOrientation();
        // 不全屏时，设置对应的hotkey的状态
        if (PreferenceUtil.getBoolean2(this, "wipper", false))
        {
            hotkey6.setImageResource(R.drawable.ys_no_61);
        }
        else
        {
            hotkey6.setImageResource(R.drawable.ys_5);
        }
        // 记录灯的状态
        if (PreferenceUtil.getBoolean2(this, "light", false))
        {
            hotkey5.setImageResource(R.drawable.sgd_41);
        }
        else
        {
            hotkey5.setImageResource(R.drawable.sgd_4);
        }
    }
    
    /**
     * 补光灯参数，四组灯使用相同的控制模式
     */
    private PU_SUPPLEMENT_LIGHT_INFO buildLightInfo(int controlMode)
    {
        // Sets channel 101 with four lamp groups on outputs 301 to 304. Each group has
        // ulLampGroupLum 50, sensitivity 1, IO mode 0 and the given control mode; callers pass 0
        // for the off request and 1 for the on request.
        PU_SUPPLEMENT_LIGHT_INFO stSupplementLight = new PU_SUPPLEMENT_LIGHT_INFO();
        stSupplementLight.ulChannelId = 101;
        stSupplementLight.ulActiveNum = 4;
        //灯的第一组
        PU_SUPPLEMENT_LIGHT_LAMP_INFO stLampInfo1 = new PU_SUPPLEMENT_LIGHT_LAMP_INFO();
        stLampInfo1.ulOutputId = 301;
        stLampInfo1.ulLampGroupLum = 50;
        stLampInfo1.ulSensitivity = 1;
        stLampInfo1.enIOMode = 0;
        stLampInfo1.enControlMode = controlMode;
        
        //灯的第二组
        PU_SUPPLEMENT_LIGHT_LAMP_INFO stLampInfo2 = new PU_SUPPLEMENT_LIGHT_LAMP_INFO();
        stLampInfo2.ulOutputId = 302;
        stLampInfo2.ulLampGroupLum = 50;
        stLampInfo2.ulSensitivity = 1;
        stLampInfo2.enIOMode = 0;
        stLampInfo2.enControlMode = controlMode;

        // 灯的第三组
        PU_SUPPLEMENT_LIGHT_LAMP_INFO stLampInfo3 = new PU_SUPPLEMENT_LIGHT_LAMP_INFO();
        stLampInfo3.ulOutputId = 303;
        stLampInfo3.ulLampGroupLum = 50;
        stLampInfo3.ulSensitivity = 1;
        stLampInfo3.enIOMode = 0;
        stLampInfo3.enControlMode = controlMode;
        // 灯的第四组
        PU_SUPPLEMENT_LIGHT_LAMP_INFO stLampInfo4 = new PU_SUPPLEMENT_LIGHT_LAMP_INFO();
        stLampInfo4.ulOutputId = 304;
        stLampInfo4.ulLampGroupLum = 50;
        stLampInfo4.ulSensitivity = 1;
        stLampInfo4.enIOMode = 0;
        stLampInfo4.enControlMode = controlMode;
        
        // ulActiveNum is set to 4 to match the four entries in this array.
        stSupplementLight.stLampInfo = new PU_SUPPLEMENT_LIGHT_LAMP_INFO[] {
            stLampInfo1, stLampInfo2, stLampInfo3, stLampInfo4};
        return stSupplementLight;
    }
    
    // 如果正在图形扫描，则停止
    public void stopPatternIfActive()
    {
        // Shows a toast, asks patternFragment to reset its scan state and clears the flag set
        // through setPatternScanning. Each held direction key calls this, while the lens keys do
        // not.
        if (patternActive)
        {
            DialogUtil.showToast(IpcPreviewCommissionMainActivity.this,
                getResources().getString(R.string.prompt2),
                false);
            patternFragment.resetScanState();
            patternActive = false;
        }
    }
    
    // 如果正在巡航，则停止
    public void stopCruiseIfActive()
    {
        // The flag is set through setCruiseTrackRunning. Stopping shows a toast, resets the cruise
        // fragment and clears the flag, so later calls do nothing until it is set again.
        if (cruiseActive)
        {
            DialogUtil.showToast(IpcPreviewCommissionMainActivity.this,
                getResources().getString(R.string.prompt2),
                false);
            cruiseFragment.setTrackStopped();
            cruiseActive = false;
        }
    }
    
    // 按预置位序号排序
    public void sortPresets(List<PresetBean> presetList)
    {
        // Sorts the list in place by index.
        Collections.sort(presetList, new Comparator<PresetBean>()
        {
            @Override
            public int compare(PresetBean p1, PresetBean p2)
            {
                // Compares with Integer.parseInt, so indexes 10, 2 and 5 sort to 2, 5, 10 rather
                // than in string order; a non-numeric index throws NumberFormatException. Equality
                // is tested on the strings, which matches numeric equality for indexes produced by
                // String.valueOf of an int.
                if (Integer.parseInt(p1.getIndex()) > Integer.parseInt(p2.getIndex()))
                {
                    return 1;
                }
                else if (p1.getIndex().equals(p2.getIndex()))
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
        });
    }
    
    /**
     * Fetches the preset list through the SDK on the calling thread. On success with at least one
     * entry, the array is reordered by index and kept in presetInfos; on success with no entries,
     * the previous presetInfos stays. On failure an error dialog shows the last SDK error, and the
     * SDK result is returned either way.
     */
    public boolean loadPresetList()
    {
        PU_PTZ_PRESET_LIST_PARA_EX stPresetListPara = new PU_PTZ_PRESET_LIST_PARA_EX();
        Boolean lstate = HWPuSDK.getInstance()
            .IVS_PU_PTZ_GetPresetListWithFocusInfo(HWPuSDK.ulIdentifyID, stPresetListPara);
        if (lstate)
        {
            if (stPresetListPara.stPtzPresetInfo != null
                && stPresetListPara.stPtzPresetInfo.length > 0)
            {
                PU_PTZ_PRESET_INFO_EX[] stPtzPresetInfo = stPresetListPara.stPtzPresetInfo;
                applyPresetNames(stPtzPresetInfo);
                presetInfos = stPresetListPara.stPtzPresetInfo;
            }
        }
        else
            DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                HWPuSDK.getInstance().IVS_PU_GetLastError(),
                getResources().getString(R.string.prompt1));
        
        return lstate;
    }

    // 按排序结果更新预置位
    private void applyPresetNames(PU_PTZ_PRESET_INFO_EX[] stPtzPresetInfo)
    {
        // Rewrites the array in place from the sorted beans, so slot i gets the i-th smallest
        // index with its name and focus flag; e.g. entries indexed 3, 1, 2 end up holding 1, 2, 3.
        // Values round-trip through String.valueOf and are parsed back.
        List<PresetBean> presetList = toPresetBeans(stPtzPresetInfo);
        for (int i = 0; i < stPtzPresetInfo.length; i++)
        {
            stPtzPresetInfo[i].szPresetName = presetList.get(i).getName();
            stPtzPresetInfo[i].ulIndex = Integer.parseInt(presetList.get(i).getIndex());
            stPtzPresetInfo[i].bEnableFocusInfo = Boolean.parseBoolean(presetList.get(i).getFocusState());
        }
    }
    
    private List<PresetBean> toPresetBeans(PU_PTZ_PRESET_INFO_EX[] stPtzPresetInfo)
    {
        // Converts each SDK entry into a PresetBean holding its index, name and focus flag as
        // strings, then sorts the list by index. A null array gives an empty list, and 10 is only
        // the initial capacity.
        List<PresetBean> presetList = new ArrayList<PresetBean>(10);
        if (stPtzPresetInfo != null)
        {
            for (int i = 0; i < stPtzPresetInfo.length; i++)
            {
                PresetBean p = new PresetBean();
                p.setIndex(String.valueOf(stPtzPresetInfo[i].ulIndex));
                p.setName(String.valueOf(stPtzPresetInfo[i].szPresetName));
                p.setFocusState(String.valueOf(stPtzPresetInfo[i].bEnableFocusInfo));
                presetList.add(p);
            }
        }
        
        sortPresets(presetList);
        return presetList;
    }
    
    /**
     * Null until a load succeeds with at least one preset.
     */
    public PU_PTZ_PRESET_INFO_EX[] getPresetInfos()
    {
        return presetInfos;
    }
    
    public String buildRtspUrl()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("rtsp://");
        sb.append(HWPuSDK.username);
        sb.append(":");
        sb.append(HWPuSDK.password);
        sb.append("@");
        sb.append(HWPuSDK.ipAddress);
        sb.append(":");
        sb.append(HWPuSDK.port);
        sb.append("/LiveMedia/");
        sb.append(HWPuSDK.channel);
        sb.append("/");
        sb.append(HWPuSDK.streamChannel);
        return sb.toString();
    }
    
    /**
     * 雨刷的打开与关闭
     */
    private void toggleWiper()
    {
        // 雨刷如果是开的，要关闭；并关闭后更改图标
        if (PreferenceUtil.getBoolean2(this, "wipper", false))
        {
            // The stored "wipper" preference decides the direction; after onCreate the wiperOn
            // field is no longer consulted.
            turnWiperOff();
        }
        else
        {
            turnWiperOn();
        }
    }
    
    private void turnWiperOff()
    {
        // Two SDK steps: setAuxMode(2) first, then command 28 with parameter 1. Only when both
        // succeed do hotkey16's icon and the "wipper" preference change. A failed setAuxMode shows
        // the last SDK error, while a failed second step changes nothing and shows nothing.
        // hotkey6's icon is refreshed from the preference later in resetFullscreenPanel.
        if (ptzPresenter.setAuxMode(2))
        {
            // 雨刷关操作;参数为1
            boolean b = ptzPresenter.ptzControl(28, 1, 0);
            if (b)
            {
                hotkey16.setImageResource(R.drawable.ys_5);
                PreferenceUtil.putBoolean(IpcPreviewCommissionMainActivity.this, "wipper", false);
            }
        }
        else
            DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                HWPuSDK.getInstance().IVS_PU_GetLastError(),
                getResources().getString(R.string.prompt1));
    }

    @Override
    public void setPercent(final int percent)
    {
        // Posted to the UI thread before touching dialogs or flags. The value is shown as an error
        // code in the login-error dialog, and a value of 106 also clears playerReady, which blocks
        // back-exit and recording until the player starts again.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (percent == 106)
                {
                    playerReady = false;
                }
                DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                    percent,
                    getResources().getString(R.string.prompt1));
            }
        });
    }

    /**
     *  打开雨刷
     */
    private void turnWiperOn()
    {
        // Same two steps as turnWiperOff but with command 27; success sets hotkey16's on icon and
        // stores true under "wipper".
        if (ptzPresenter.setAuxMode(2))
        {
            boolean b = ptzPresenter.ptzControl(27, 1, 0);
            if (b)
            {
                hotkey16.setImageResource(R.drawable.ys_no_61);
                PreferenceUtil.putBoolean(IpcPreviewCommissionMainActivity.this, "wipper", true);
            }
        }
        else
            DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                HWPuSDK.getInstance().IVS_PU_GetLastError(),
                getResources().getString(R.string.prompt1));
    }
    
    /**
     * 非全屏时，hotkey5灯开
     */
    private void onPanelLightOnResult(boolean b)
    {
        // Portrait counterpart of onLightOnResult: success sets hotkey5's on icon and stores true
        // under "light"; failure shows the SDK's last error.
        if (b)
        {
            hotkey5.setImageResource(R.drawable.sgd_41);
            
            PreferenceUtil.putBoolean(IpcPreviewCommissionMainActivity.this, "light", true);
        }
        else
            DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this,
                HWPuSDK.getInstance().IVS_PU_GetLastError(),
                getResources().getString(R.string.prompt1));
    }
    
    /**
     * handle drag's events
     */
    private void dispatchTouch(int vId, int action)
    {
        // Second half of the id tests in onTouch, called for every touch after the first half;
        // each id matches at most one branch, so ids already handled in onTouch pass through here
        // without effect.
        if (vId == R.id.ipc_preview_commission_direction9)
        {
            //方向键9
            handleDirection9(action);
        }
            
        if (vId == R.id.ipc_commission_hotkey11)
        {
            //聚焦近
            handleHotkey11(action);
        }
            
        if (vId == R.id.ipc_commission_hotkey12)
        {
            //聚焦远
            handleHotkey12(action);
        }
            
        if (vId == R.id.ipc_commission_hotkey13)
        {
            //变倍长
            handleHotkey13(action);
        }
            
        if (vId == R.id.ipc_commission_hotkey14) //变倍短
        {
            handleHotkey14(action);
        }
    }

    private void handleHotkey12(int action)
    {
        // Press sends 20 with zero parameters and release goes to stopHotkey12, the same commands
        // as hotkey2.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey12.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(20, 0, 0);
        }
        else
            if (MotionEvent.ACTION_UP == action)
            {
                stopHotkey12();
            }
    }

    private void handleHotkey11(int action)
    {
        // Press sends 19 with zero parameters and release goes to stopHotkey11, the same commands
        // as hotkey1.
        stopCruiseIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            hotkey11.setPressed(true);
            ptzMoving = ptzPresenter.ptzControl(19, 0, 0);
        }
        else
            if (MotionEvent.ACTION_UP == action)
            {
                stopHotkey11();
            }
    }

    private void handleDirection2(int action)
    {
        stopCruiseIfActive();
        stopPatternIfActive();
        if (action == MotionEvent.ACTION_DOWN)
        {
            direction2.setPressed(true);
            // Press sends command 2 with the mode and speed from ptzFragment; release goes to
            // stopDirection2.
            ptzMoving = ptzPresenter.ptzControl(2, ptzFragment.getMode(), ptzFragment.getSpeed());
        }
        else if (MotionEvent.ACTION_UP == action)
        {
            stopDirection2();
        }
    }
    
    // 显示对应的fragment
    public void switchFragment(int position)
    {
        // Index 0 shows the menu. Indexes 1 to 6 show the ptz, picture, preset, cruise, pattern
        // and limit fragments in that order, and hide the menu through a separate transaction
        // committed before this one. Any other index commits an empty transaction, and a
        // sub-fragment shown earlier is not hidden here.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (position)
        {
            case 0:
                transaction.show(menuFragment);
                break;
            case 1:
                transaction.show(ptzFragment);
                hideFragment(menuFragment);
                break;
            case 2:
                transaction.show(pictureFragment);
                hideFragment(menuFragment);
                break;
            case 3:
                transaction.show(presetFragment);
                hideFragment(menuFragment);
                break;
            case 4:
                transaction.show(cruiseFragment);
                hideFragment(menuFragment);
                break;
            case 5:
                transaction.show(patternFragment);
                hideFragment(menuFragment);
                break;
            case 6:
                transaction.show(limitFragment);
                hideFragment(menuFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }
    
    // 设置巡航状态
    public void setCruiseTrackRunning(boolean active)
    {
        // Only writer besides stopCruiseIfActive; setting true makes the next direction, lens or
        // cancel command stop the cruise first.
        cruiseActive = active;
    }
    
    // 设置图形扫描状态
    public void setPatternScanning(boolean active)
    {
        // Only writer besides stopPatternIfActive; setting true makes the next held direction key
        // stop the scan first.
        patternActive = active;
    }
    
    public void hideFragment(Fragment f)
    {
        // Commits a single-step transaction of its own; commit is asynchronous, so the hide takes
        // effect on a later main-thread pass.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(f);
        transaction.commit();
    }
    
    public void showMenuFragment()
    {
        // Hides all six sub-fragments and shows the menu in one transaction, so whichever one was
        // open is closed without tracking which it was.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(ptzFragment);
        transaction.hide(pictureFragment);
        transaction.hide(presetFragment);
        transaction.hide(cruiseFragment);
        transaction.hide(patternFragment);
        transaction.hide(limitFragment);
        transaction.show(menuFragment);
        transaction.commit();
    }
    
    public void handleBackPressed()
    {
        // Back rules without the fullscreen step; handleTitleBack also calls this when on the main
        // menu.
        if (onMainMenu)
        {
            if (playerReady)
            {
                if (recording)
                {
                    showStopRecordDialog();
                }
                else
                {
                    finish();
                }
            }
            else
                Toast
                    .makeText(this, getResources().getString(R.string.loading_video), Toast.LENGTH_SHORT)
                    .show();
        }
        else
        {
            if (menuFragment.isHidden())
            {
                showMenuFragment();
                return;
            }
            guideLayout.setVisibility(View.VISIBLE);
            hideFragment(menuFragment);
            onMainMenu = true;
            titleText.setText(getResources().getString(R.string.ipc_main_menu));
        }
    }
}
