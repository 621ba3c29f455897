/*
 * Wraps HWPuSDK video and PTZ calls for one channel, passing the shared HWPuSDK.ulIdentifyID from
 * the last login to each call. applyStreamResolution saves the second stream's resolution and
 * picture quality in HWPuSDK static state and lowers them. restoreStreamSettings later writes
 * those saved values back on a background thread, so a restore only has values to write after an
 * apply has run. Several methods report IVS_PU_GetLastError to the PercentView through setPercent
 * when a call fails.
 */
package com.huawei.sdt.ipcset.log.query;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_PIC_QUALITY;
import com.huawei.sdk.PU_PTZ_CONTROL_PARA;
import com.huawei.sdk.PU_PTZ_PRESET_LIST_PARA_EX;
import com.huawei.sdk.PU_PTZ_PRESET_PARA_EX;
import com.huawei.sdk.PU_RESOLUTION_TYPE;
import com.huawei.sdk.PU_VIDEO_DISPLAY_INFO;
import com.huawei.sdk.PU_VIDEO_STREAM_INFO;
import com.huawei.sdt.ipcset.util2.NumberUtils;
import com.huawei.sdt.ipcset.view.activity.PercentView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPtzPresenter {
    private PercentView view;

    /**
     * Both channel fields start at 101 and are not changed here, while restoreStreamSettings uses
     * the literal 101.
     */
    private int ptzChannel = 101;

    private int channelId = 101;

    public VideoPtzPresenter(PercentView view) {
        this.view = view;
    }

    /**
     * Only index 1 of stStreamAttribute is read and changed. The original values are saved as soon
     * as the get succeeds, even if the set then fails and false is returned.
     */
    public boolean applyStreamResolution() {
        PU_VIDEO_STREAM_INFO videoStreamInfo = new PU_VIDEO_STREAM_INFO();
        videoStreamInfo.ulChannelId = this.channelId;
        if (HWPuSDK.getInstance().IVS_PU_GetVideoStreamInfo(HWPuSDK.ulIdentifyID, videoStreamInfo)) {
            int enResolution = videoStreamInfo.stStreamAttribute[1].stVideoAttribute.enResolution;
            int enPicQuality = videoStreamInfo.stStreamAttribute[1].stVideoAttribute.enPicQuality;
            HWPuSDK.setEnResolution(enResolution);
            HWPuSDK.setEnPicQuality(enPicQuality);
            videoStreamInfo.stStreamAttribute[1].stVideoAttribute.enResolution = PU_RESOLUTION_TYPE.PU_RESOLUTION_D1_NTSC;
            videoStreamInfo.stStreamAttribute[1].stVideoAttribute.enPicQuality = PU_PIC_QUALITY.PU_PIC_QUALITY_BAD;
            if (HWPuSDK.getInstance().IVS_PU_SetVideoStreamInfo(HWPuSDK.ulIdentifyID, videoStreamInfo)) {
                return true;
            }
        }
        return false;
    }

    public int getLastError() {
        return HWPuSDK.getInstance().IVS_PU_GetLastError();
    }

    public PU_PTZ_PRESET_LIST_PARA_EX getPresetList() {
        PU_PTZ_PRESET_LIST_PARA_EX ptzPresetListPara = new PU_PTZ_PRESET_LIST_PARA_EX();
        if (HWPuSDK.getInstance().IVS_PU_PTZ_GetPresetListWithFocusInfo(HWPuSDK.ulIdentifyID, ptzPresetListPara)) {
            return ptzPresetListPara;
        }
        // On failure the view receives the last SDK error and null is returned, so callers must
        // check for null; getDisplayInfo behaves the same way.
        this.view.setPercent(getLastError());
        return null;
    }

    public PU_VIDEO_DISPLAY_INFO getDisplayInfo() {
        PU_VIDEO_DISPLAY_INFO displayInfo = new PU_VIDEO_DISPLAY_INFO();
        if (HWPuSDK.getInstance().IVS_PU_GetVideoDisplayInfo(HWPuSDK.ulIdentifyID, displayInfo)) {
            return displayInfo;
        }
        this.view.setPercent(getLastError());
        return null;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Channel comes from ptzChannel, and the op code and both parameters are passed through
     * unchanged.
     */
    public boolean ptzControl(int ulOpCode, int ulParam1, int ulParam2) {
        PU_PTZ_CONTROL_PARA ptzControlPara = new PU_PTZ_CONTROL_PARA();
        ptzControlPara.ulChannel = this.ptzChannel;
        ptzControlPara.ulOpCode = ulOpCode;
        ptzControlPara.ulParam1 = ulParam1;
        ptzControlPara.ulParam2 = ulParam2;
        boolean flag = HWPuSDK.getInstance().IVS_PU_PTZControl(HWPuSDK.ulIdentifyID, ptzControlPara);
        if (!flag) {
            this.view.setPercent(getLastError());
        }
        return flag;
    }

    /**
     * Returns true at once, whatever happens on the new single-thread executor. The get result is
     * not checked. A saved resolution of 0, or a saved quality of 0, skips the set call, so the
     * stream is only rewritten when both saved values are nonzero.
     */
    public boolean restoreStreamSettings() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override public void run() {
                PU_VIDEO_STREAM_INFO videoStreamInfo = new PU_VIDEO_STREAM_INFO();
                videoStreamInfo.ulChannelId = 101;
                HWPuSDK.getInstance().IVS_PU_GetVideoStreamInfo(HWPuSDK.ulIdentifyID, videoStreamInfo);

                if (HWPuSDK.getEnResolution() != 0) {
                    videoStreamInfo.stStreamAttribute[1].stVideoAttribute.enResolution =
                        HWPuSDK.getEnResolution();
                    if (HWPuSDK.getEnPicQuality() != 0) {
                        videoStreamInfo.stStreamAttribute[1].stVideoAttribute.enPicQuality =
                            HWPuSDK.getEnPicQuality();
                        HWPuSDK.getInstance().IVS_PU_SetVideoStreamInfo(HWPuSDK.ulIdentifyID, videoStreamInfo);
                    }
                }
            }
        });
        return true;
    }

    /**
     * The SDK result is returned directly, and a failure is not reported to the view, unlike in
     * setPreset or ptzControl.
     */
    public boolean setAuxMode(int mode) {
        return HWPuSDK.getInstance().IVS_PU_SetPTZAuxMode(HWPuSDK.ulIdentifyID, this.channelId,
            mode);
    }

    public boolean setPreset(PU_PTZ_PRESET_PARA_EX ptzPresetPara) {
        // The caller's object is changed in place: its ulChannelId is overwritten with channelId
        // before sending.
        ptzPresetPara.ulChannelId = this.channelId;
        boolean flag = HWPuSDK.getInstance().IVS_PU_PTZ_PresetWithFocusInfo(HWPuSDK.ulIdentifyID, ptzPresetPara);
        if (!flag) {
            this.view.setPercent(getLastError());
        }
        return flag;
    }

    public boolean setDisplayParams(int bright, int hue, int saturation, int contrast, int sharpness) {
        PU_VIDEO_DISPLAY_INFO videoDisplayInfo = new PU_VIDEO_DISPLAY_INFO();
        videoDisplayInfo.ulChannelId = this.channelId;
        // Each input is scaled by 2.55 and converted with NumberUtils.doubleToInt, so 100 becomes
        // 255.0 and 50 becomes 127.5 before conversion.
        videoDisplayInfo.lBrightValue = NumberUtils.doubleToInt(bright * 2.55D);
        videoDisplayInfo.lHueValue = NumberUtils.doubleToInt(hue * 2.55D);
        videoDisplayInfo.lSaturationValue = NumberUtils.doubleToInt(saturation * 2.55D);
        videoDisplayInfo.lContrastValue = NumberUtils.doubleToInt(contrast * 2.55D);
        videoDisplayInfo.lSharpValue = NumberUtils.doubleToInt(sharpness * 2.55D);
        boolean flag = HWPuSDK.getInstance().IVS_PU_SetVideoDisplayInfo(HWPuSDK.ulIdentifyID, videoDisplayInfo);
        if (!flag) {
            this.view.setPercent(getLastError());
        }
        return flag;
    }
}
