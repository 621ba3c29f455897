/*
 * Exposes the native PU device SDK to Java. Constructing an instance loads five native libraries,
 * and every IVS_PU_ method is a native entry point implemented in them. Most calls take an int
 * identifier and a plain parameter object that the native side reads or fills, and they return a
 * boolean success flag. Public static fields hold shared connection defaults, and getInstance
 * hands out one lazily built instance.
 */
package com.huawei.sdk;

import com.huawei.sdt.common.log.SDTLogger;

import java.util.ArrayList;

/**
 * JNI bindings to the native PU SDK; a failure to load the native libraries is only logged.
 */
public class HWPuSDK {
    /**
     * These are process-wide connection defaults held as public mutable statics. The native
     * signatures take connection values as parameters, so a caller must pass them explicitly, e.g.
     * ipAddress and ipPort into IVS_PU_Login.
     */
    public static String ipAddress = "";
    public static String username = "admin";
    public static String password = "";
    /**
     * The port is held as a String, unlike the int ipPort, so it must be parsed before it reaches
     * an int parameter; Integer.parseInt throws NumberFormatException on non-digits.
     */
    public static String port = "554";


    public static String channel = "ch1";
    public static String streamChannel = "Media2";
    public static int ipPort = 6060;
    /**
     * A caller can keep the int returned by IVS_PU_Login in this slot; it stays 0 until something
     * assigns it.
     */
    public static int ulIdentifyID;
    public static int exportPercent;
    /**
     * These are private, unlike the neighbouring statics, so access goes through the static
     * accessors below, which store any int without a range check.
     */
    private static int enPicQuality;
    private static int enResolution;

    public static int getEnPicQuality() {
        return enPicQuality;
    }

    public static void setEnPicQuality(int enPicQuality) {
        HWPuSDK.enPicQuality = enPicQuality;
    }

    public static int getEnResolution() {
        return enResolution;
    }

    public static void setEnResolution(int enResolution) {
        HWPuSDK.enResolution = enResolution;
    }

    /**
     * Lazily built shared instance; it is package-private, so other classes in com.huawei.sdk can
     * read or replace it without calling getInstance.
     */
    static HWPuSDK hwSdk = null;

    /**
     * Synchronized so that two threads racing on the first call cannot both construct an instance.
     */
    public static synchronized HWPuSDK getInstance() {
        if (hwSdk == null) {
            hwSdk = new HWPuSDK();
        }
        return hwSdk;
    }

    /**
     * The constructor is public, so new HWPuSDK() also works, and each extra instance repeats the
     * whole load sequence.
     */
    public HWPuSDK() {
        // All loads run in this order inside one try, so the first UnsatisfiedLinkError skips
        // every library after it. The error is only logged, so construction still succeeds, and a
        // later native call into an unloaded library throws UnsatisfiedLinkError itself.
        try {
            System.loadLibrary("FEC");
            System.loadLibrary("SEC");
            System.loadLibrary("securec");
            System.loadLibrary("hwpusdk");
            System.loadLibrary("HUPuSDKJNI");
        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught here, and the message records neither the
            // library name nor the cause.
            SDTLogger.getLogger("HWPuSDK").info("加载so文件失败:unsatisfiedlinkerror");
        }
    }

    /**
     * Most natives report only a boolean. IVS_PU_GetLastError returns an int code and
     * IVS_PU_GetErrorMsg maps an int code to a String, which is the class's only route to a
     * failure's detail.
     */
    public native boolean IVS_PU_Init(int ulMode, String pLogPath, int nDebugMode);

    public native boolean IVS_PU_Cleanup();

    /**
     * Returns an int rather than a boolean; it has the same type as the nIdentifyID that
     * per-device calls and IVS_PU_Logout take first.
     */
    public native int IVS_PU_Login(String ip, int ulport, String suername, String pwd);

    public native boolean IVS_PU_Logout(int nIdentifyID);

    public native boolean IVS_PU_PTZControl(int nIdentifyID, PU_PTZ_CONTROL_PARA inParam);

    public native boolean IVS_PU_PTZ_CruiseTrack(int nIdentifyID, PU_PTZ_CRUISE_TRACK_PARA inParam);

    public native boolean IVS_PU_PTZ_Preset(int nIdentifyID, PU_PTZ_PRESET_PARA inParam);

    /**
     * Get calls receive a caller-allocated object and the native side writes its public fields
     * through the reference. Set calls read those same fields. Any field the native side does not
     * touch keeps its Java default of 0, false or null.
     */
    public native boolean IVS_PU_GetNTPPara(int nIdentifyID, PU_NTP_PARA pOutParam);

    public native boolean IVS_PU_SetNTPPara(int nIdentifyID, PU_NTP_PARA pInParam);

    public native boolean IVS_PU_GetDeviceTime(int nIdentifyID, PU_SYSTEM_TIME pInParam);

    public native boolean IVS_PU_SetDeviceTime(int nIdentifyID, PU_SYSTEM_TIME pOutParam);

    public native boolean IVS_PU_GetDevicePortConfig(int nIdentifyID, PU_DEVICE_PORT_CONFIG pOutParam);

    public native boolean IVS_PU_SetDevicePortConfig(int nIdentifyID, PU_DEVICE_PORT_CONFIG pInParam);

    public native boolean IVS_PU_GetDeviceEthernetPara(int nIdentifyID, PU_DEVICE_ETHERNET_PARA pOutParam);

    /**
     * BasicType serves as a mutable holder because Java passes primitives by value; the native
     * side decides which of its fields is set.
     */
    public native boolean IVS_PU_GetGenetecSwitch(int nIdentifyID, BasicType pOutParam);

    public native boolean IVS_PU_GetStreamAbility(int nIdentifyID, PU_STREAM_ABILITY pOutParam);

    public native boolean IVS_PU_GetOsdText(int nIdentifyID, PU_OSD_STRING_ARRAY pOutParam);

    public native boolean IVS_PU_SetOsdText(int nIdentifyID, PU_OSD_STRING_ARRAY pInParam);

    public native boolean IVS_PU_SetDeviceEthernetPara(int nIdentifyID, PU_DEVICE_ETHERNET_PARA pInParam);

    public native boolean IVS_PU_GetSDKPlatformPara(int nIdentifyID, PU_PLATFORM_SDK_PARA pOutDnsInfo);

    public native boolean IVS_PU_SetSDKPlatformPara(int nIdentifyID, PU_PLATFORM_SDK_PARA pInDnsInfo);


    /**
     * Takes a request object and a separate result object, and nLogType selects the log kind as a
     * plain int.
     */
    public native boolean IVS_PU_GetDeviceLogInfo(int nIdentifyID, int nLogType, PU_LOG_REQ_PARA pLogReqPara, PU_LOG_INFO pLogInfo);

    public native boolean IVS_PU_PTZ_GetPresetList(int nIdentifyID, PU_PTZ_PRESET_LIST_PARA lpOutPresetListParam);

    public native boolean IVS_PU_GetLastLoginLockTime(BasicType pstModuleID);

    public native int IVS_PU_GetLastError();

    public native String IVS_PU_GetErrorMsg(int ulErrorCode);

    public native boolean IVS_PU_GetPTZAuxMode(int nIdentifyID, int nDeviceChannelID, int penMode);

    public native boolean IVS_PU_SetPTZAuxMode(int nIdentifyID, int nDeviceChannelID, int enMode);

    public native boolean IVS_PU_PTZMultiMotor(int nIdentifyID, int nDeviceChannelID, int unMotorMask, int enAction);

    public native boolean IVS_PU_SetPTZSpeedLimit(int nIdentifyID, int nDeviceChannelID, PU_PTZ_SPEED_LIMIT lpInPtzSpeedLimit);

    public native boolean IVS_PU_GetPTZSpeedLimit(int nIdentifyID, int nDeviceChannelID, PU_PTZ_SPEED_LIMIT lpInPtzSpeedLimit);

    public native boolean IVS_PU_MultiDirectionMove(int nIdentifyID, int nDeviceChannelID, int enHeadDirection, int enTailDirection);

    public native boolean IVS_PU_GetPTZInfo(int nIdentifyID, PU_PTZ_PARA pOutParam);

    public native boolean IVS_PU_SetPTZInfo(int nIdentifyID, PU_PTZ_PARA pInParam);

    public native boolean IVS_PU_GetPTZCurrentLocation(int nIdentifyID, PU_PTZ_CURRENT_LOCATION lpOutCurLocationParam);

    public native boolean IVS_PU_SetPTZRelativeLocation(int nIdentifyID, int nDeviceChannelID, boolean bIsUsable);

    public native boolean IVS_PU_GetPTZRelativeLocation(int nIdentifyID, int nDeviceChannelID, boolean bIsUsable);

    public native boolean IVS_PU_RotatePTZLocation(int nIdentifyID, PU_PTZ_CURRENT_LOCATION lpInRotateLocationParam);

    public native boolean IVS_PU_SetPTZPresetFreezing(int iIdentifyID, int ulChannelID, boolean bFreezed);

    public native boolean IVS_PU_GetPTZPresetFreezing(int iIdentifyID, int ulChannelID, boolean bFreezed);

    public native boolean IVS_PU_GetPTZSpeedAbility(int nLoginID, int nDeviceChannelID, PU_PTZ_SPEED_ABILITY pAbility);

    public native boolean IVS_PU_GetPTZSpeed(int nLoginID, int nDeviceChannelID, PU_PTZ_GEARS_SPEED pSpeed);

    public native boolean IVS_PU_PTZ_GetPresetListWithFocusInfo(int nIdentifyID, PU_PTZ_PRESET_LIST_PARA_EX lpOutParam);

    public native boolean IVS_PU_PTZ_PresetWithFocusInfo(int nIdentifyID, PU_PTZ_PRESET_PARA_EX pstInParam);

    public native boolean IVS_PU_OneKeyCollectionDeviceInfo(int nIdentifyID, String szSavePath);

    public native boolean IVS_PU_GetSupplementLightPara(int nIdentifyID, PU_SUPPLEMENT_LIGHT_INFO stInSupplementLightInfo);

    public native boolean IVS_PU_SetSupplementLightPara(int nIdentifyID, PU_SUPPLEMENT_LIGHT_INFO stOutSupplementLightInfo);

    public native boolean IVS_PU_GetVerticalLimit(int nIdentifyID, PU_VERTICAL_LIMIT stInLimitInfo);

    public native boolean IVS_PU_SetVerticalLimit(int nIdentifyID, PU_VERTICAL_LIMIT stInLimitInfo);

    public native boolean IVS_PU_GetOnvifRtspSessionTimeOut(int nIdentifyID, ONVIF_RTSP_SESSION_TIMEOUT stInSessionTimeOut);

    public native boolean IVS_PU_SetOnvifRtspSessionTimeOut(int nIdentifyID, ONVIF_RTSP_SESSION_TIMEOUT stInSessionTimeOut);

    public native boolean IVS_PU_GetONVIFSwitch(int ulIdentifyID, BasicType lpOutParam);

    public native boolean IVS_PU_SetONVIFSwitch(int ulIdentifyID, boolean bRtspEnable);

    public native boolean IVS_PU_SetGenetecSwitch(int ulIdentifyID, boolean bRtspEnable);

    public native boolean IVS_PU_GetDeviceAbility(int nIdentifyID, LPPU_DEVICE_ABILITY pAbility);

    public native boolean IVS_PU_GetDiskState(int nIdentifyID, PU_HARD_DISK_STATE pDiskState);

    public native boolean IVS_PU_DiskFormat(int nIdentifyID);

    public native boolean IVS_PU_RestoreDefaultDisplayPara(int nIdentifyID, int nDeviceChannelID);

    public native boolean IVS_PU_GetVideoDisplayInfo(int nIdentifyID, PU_VIDEO_DISPLAY_INFO pVideoDisPlayInfo);

    public native boolean IVS_PU_SetVideoDisplayInfo(int nIdentifyID, PU_VIDEO_DISPLAY_INFO pVideoDisPlayInfo);

    public native boolean IVS_PU_GetVideoStreamInfo(int nIdentifyID, PU_VIDEO_STREAM_INFO pVideoStreamInfo);

    public native boolean IVS_PU_SetVideoStreamInfo(int nIdentifyID, PU_VIDEO_STREAM_INFO pVideoStreamInfo);

    public native boolean IVS_PU_GetDeviceVideoFormat(int nIdentifyID, int nDeviceChannelID, int nVideoFormat);

    public native boolean IVS_PU_SetDeviceVideoFormat(int nIdentifyID, int nDeviceChannelID, int nVideoFormat);

    public native boolean IVS_PU_GetDynamicStreamInfo(int nIdentifyID, PU_DYNAMIC_STREAM_INFO pDynamicStreamInfo);

    public native boolean IVS_PU_SetDynamicStreamInfo(int nIdentifyID, PU_DYNAMIC_STREAM_INFO pDynamicStreamInfo);

    /**
     * The caller supplies both the list and the BasicType for the native side to fill; the count
     * needs a holder because an int argument could not carry it back.
     */
    public native boolean IVS_PU_DiscoveryDeviceByIpAddresses(String startIp, String endIp, int port, ArrayList<PU_DISCOVER_DEVICE_INFO> list, BasicType num);

    public native boolean IVS_PU_LoginByID(int idFlag, String userName, String password);

    public native boolean IVS_PU_CheckIPConflict(int ulIdentifyID, PU_DEVICE_ETHERNET_PARA stIPPara);

}
