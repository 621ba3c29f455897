/*
 * Implements CameraSettings on top of the shared HWPuSDK singleton, whose static session id, IP
 * address and credentials every device call uses. Each load method reads one group of device
 * settings into a caller's CameraInfo, reusing fields whose names don't match the values they
 * carry, and applySettings later reads those same fields back. applySettings runs applyConfig on a
 * worker thread, which pushes name, time, ONVIF, NTP and network settings in that fixed order and
 * stops at the first failure with a numeric code. A changed name or a failed re-login leads to a
 * snapshot, a rediscovery and a local ipChanged broadcast.
 */
package com.huawei.sdt.ipcset.contract.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.sdk.BasicType;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DEVICE_ETHERNET_PARA;
import com.huawei.sdk.PU_DISCOVER_DEVICE_INFO;
import com.huawei.sdk.PU_NTP_PARA;
import com.huawei.sdk.PU_OSD_STRING_ARRAY;
import com.huawei.sdk.PU_PLATFORM_SDK_PARA;
import com.huawei.sdk.PU_SYSTEM_TIME;
import com.huawei.sdt.ipcset.contract.CameraSettings;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.util2.DateUtils;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.video.FfmpegPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相机协议
 */
public class CameraSettingsImpl implements CameraSettings
{
    //设备列表
    private List<PU_DISCOVER_DEVICE_INFO> discoveredDevices = new ArrayList<PU_DISCOVER_DEVICE_INFO>(10);

    /**
     * Used for preferences, snapshot capture and local broadcasts.
     */
    private Context context;

    /**
     * Set by loginDevice when login at a new address fails. It is reset at the start of each
     * applyConfig, and together with nameChanged it decides whether a snapshot is taken.
     */
    private boolean loginFailed;

    /**
     * Set by applyCameraName when the new name differs from the one loadCameraInfo stored. It is
     * reset at the start of each applyConfig.
     */
    private boolean nameChanged;

    /**
     * 构造函数
     *
     * @param context——上下文
     */
    public CameraSettingsImpl(Context context)
    {
        this.context = context;
    }

    private void broadcastIpChanged(String ip)
    {
        // Writes the new IP into the first cached discovered device in place, so both the list and
        // the broadcast carry it. With no cached device, the bundle holds an explicit null under
        // deviceInfo. Receivers read the bundle from the ipChanged extra of this local broadcast.
        Intent intentChanged = new Intent();
        Bundle bundleChanged = new Bundle();
        if (!discoveredDevices.isEmpty())
        {
            discoveredDevices.get(0).szDeviceIp = ip;
            bundleChanged.putParcelable("deviceInfo", discoveredDevices.get(0));
        }
        else
        {
            bundleChanged.putParcelable("deviceInfo", null);
        }
        intentChanged.putExtra("ipChanged", bundleChanged);
        intentChanged.setAction("com.huawei.sdt.ipccomissioning.ipChanged");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentChanged);
    }

    /*
     * 名字修改或登录后需要快照
     */
    private void saveSnapshot()
    {
        String outfileName = HWPuSDK.ipAddress.replace('.', '_') + "_" + System.currentTimeMillis() + ".jpg";

        String outfilePath = PreferenceUtil.getString2(context, "outfilePath", "");

        // Without a configured output directory, no capture, rediscovery or broadcast happens.
        if (outfilePath == null || "".equals(outfilePath))
        {
            return;
        }

        CameraSnapshot.captureSnapshot(context, HWPuSDK.ipAddress, outfilePath, outfileName);

        ArrayList<PU_DISCOVER_DEVICE_INFO> deviceInfoList = new ArrayList<PU_DISCOVER_DEVICE_INFO>(10);
        deviceInfoList.add(new PU_DISCOVER_DEVICE_INFO());

        BasicType bType = new BasicType();
        // The cache is cleared before discovery, so a failed discovery leaves it empty and sends
        // no broadcast.
        discoveredDevices.clear();
        boolean succ =
        (HWPuSDK.getInstance().IVS_PU_DiscoveryDeviceByIpAddresses(HWPuSDK.ipAddress, HWPuSDK.ipAddress, 0, deviceInfoList, bType)) &&
        (!deviceInfoList.isEmpty());
        if (succ)
        {
            for (PU_DISCOVER_DEVICE_INFO deviceInfo : deviceInfoList)
            {
                // Entries with an empty IP are dropped, and each kept entry carries the full
                // snapshot path in szReserved for receivers.
                if (!deviceInfo.szDeviceIp.isEmpty())
                {
                    deviceInfo.szReserved = outfilePath + "/" + outfileName;
                    discoveredDevices.add(deviceInfo);
                }
            }

            Intent intentChanged = new Intent();
            Bundle bundleChanged = new Bundle();
            // Unlike broadcastIpChanged, no deviceInfo key is added here when nothing was found.
            if (!discoveredDevices.isEmpty())
            {
                bundleChanged.putParcelable("deviceInfo", discoveredDevices.get(0));
            }
            intentChanged.putExtra("ipChanged", bundleChanged);
            intentChanged.setAction("com.huawei.sdt.ipccomissioning.ipChanged");

            LocalBroadcastManager.getInstance(context).sendBroadcast(intentChanged);
        }
    }

    /**
     * A login result of 0 is a failure. On success, broadcasts and keeps the new IP and session.
     * On failure, stores the new IP and no session, and sets loginFailed so a snapshot follows.
     */
    private boolean loginDevice(String ip)
    {
        HWPuSDK.getInstance();
        int port = HWPuSDK.ipPort;
        HWPuSDK.getInstance();
        String userName = HWPuSDK.username;
        HWPuSDK.getInstance();
        String psw = HWPuSDK.password;
        // Reuses the port and credentials stored on HWPuSDK; only the address is new.
        int ret = HWPuSDK.getInstance().IVS_PU_Login(ip, port, userName, psw);
        if (0 != ret)
        {
            broadcastIpChanged(ip);
            HWPuSDK.ipAddress = ip;
            // A nonzero result becomes the session id that every later SDK call in this class
            // reads.
            HWPuSDK.ulIdentifyID = ret;
            return true;
        }
        else
        {
            HWPuSDK.getInstance();
            HWPuSDK.ipAddress = ip;
            HWPuSDK.getInstance();
            HWPuSDK.ulIdentifyID = 0;
            loginFailed = true;
        }
        return false;
    }

    /**
     * Runs the steps in a fixed order and returns at the first failing one: 21 for name, 23 for
     * time, 24 for ONVIF and 23 for NTP, and such an early return also skips the snapshot. When
     * all four pass, it returns the IP step's code, or 1 if no address change was made. For
     * example, a new IP with a successful re-login yields -1, which applySettings maps to
     * onIpChanged.
     */
    private int applyConfig(CameraInfo cameraInfo)
    {
        // 更新前设置初始值
        loginFailed = false;
        // Reset here so a snapshot decision from a previous apply cannot carry over into this one.
        nameChanged = false;

        HWPuSDK.getInstance();
        // Read once, and every step below uses this session id.
        int ret = HWPuSDK.ulIdentifyID;
        // 1.设置相机名称
        if (applyCameraName(cameraInfo, ret)) {return 21;}

        // 2.设置相机时间Time
        if (applyTimeString(cameraInfo, ret)) {return 23;}

        // 3.设置相机ONVIF
        if (applyOnvif(cameraInfo, ret)) {return 24;}

        // 4.设置相机NTP
        if (applyNtp(cameraInfo, ret)) {return 23;}

        // 5.设置IP地址
        Integer actionOrIp = applyIpAddress(cameraInfo, ret);

        // Runs whatever the IP step returned, including 22, so a renamed camera is still
        // snapshotted when the network update fails.
        if (nameChanged || loginFailed)
        {
            saveSnapshot();
        }

        // 6.过程序控制
        return actionOrIp != null ? actionOrIp : 1;
    }

    /**
     * 保存配置
     */
    private boolean applyEthernetPara(CameraInfo cameraInfo, int identifyID, PU_DEVICE_ETHERNET_PARA ethernetPara, String ipAddress)
    {

        // Mask and gateway are taken from port and mac, where loadNetworkSettings stored them.
        // Fields not set here keep the defaults of the fresh struct that applyIpAddress passes in.
        ethernetPara.szIPAddress = ipAddress;
        ethernetPara.szSubNetMask = cameraInfo.getPort();
        ethernetPara.szGateWayAddress = cameraInfo.getMac();

        // FfmpegPlayer's resources are freed before the new network parameters are sent, whether
        // or not that call then succeeds.
        FfmpegPlayer.getInstance(null).freeEverything();
        return HWPuSDK.getInstance().IVS_PU_SetDeviceEthernetPara(identifyID, ethernetPara);
    }

    private boolean applyOsdText(CameraInfo cameraInfo, int identifyID)
    {
        PU_OSD_STRING_ARRAY osd = new PU_OSD_STRING_ARRAY();
        osd.szStringPara = cameraInfo.getName();

        return HWPuSDK.getInstance().IVS_PU_SetOsdText(identifyID, osd);
    }

    /**
     * @param time——时间
     */
    private boolean applyDeviceTime(CameraInfo cameraInfo, int identifyID, String time)
    {
        PU_SYSTEM_TIME systemTimePara = new PU_SYSTEM_TIME();
        TimeZone timeZone = TimeZone.getTimeZone(cameraInfo.getModel());
        int rawtime = timeZone.getRawOffset();
        // Splits the zone's raw offset into whole hours and leftover minutes: integer division
        // keeps the hour's sign, and abs makes the minutes positive. Example: -03:30 is -12600000
        // ms, giving lTimeZone -3 and ulDotTimeZone 30, while +05:30 gives 5 and 30.
        systemTimePara.lTimeZone = rawtime / 3600000;
        systemTimePara.ulDotTimeZone = Math.abs((rawtime % 3600000) / 60000);

        Date ntpDate = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        if (ntpDate != null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(ntpDate);
            // Shifts the entered local time back by the offset. For -03:30, 12:00 minus -3 hours
            // is 15:00; the minutes are then added for negative zones and subtracted for positive
            // ones, giving 15:30.
            calendar.add(Calendar.HOUR_OF_DAY, -systemTimePara.lTimeZone);
            if (rawtime < 0)
            {
                calendar.add(Calendar.MINUTE, systemTimePara.ulDotTimeZone);
            }
            else
            {
                calendar.add(Calendar.MINUTE, -systemTimePara.ulDotTimeZone);
            }
            systemTimePara.stSystime.szYear = String.valueOf(calendar.get(Calendar.YEAR));

            // Calendar months are zero-based, so one is added.
            systemTimePara.stSystime.szMonth = String.valueOf((calendar.get(Calendar.MONTH) + 1));

            systemTimePara.stSystime.szDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            systemTimePara.stSystime.szHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            systemTimePara.stSystime.szMinute = String.valueOf(calendar.get(Calendar.MINUTE));
            systemTimePara.stSystime.szSecond = String.valueOf(calendar.get(Calendar.SECOND));
            return HWPuSDK.getInstance().IVS_PU_SetDeviceTime(identifyID, systemTimePara);
        }
        // A time not in yyyy-MM-dd HH:mm:ss form sends nothing and is treated as a failure, which
        // applyConfig reports as 23.
        return false;
    }

    /**
     * Returns true on failure, like applyTimeString, applyOnvif and applyNtp. The comparison
     * against the CamearName preference runs even when the OSD call fails, but applyConfig then
     * returns 21 before any snapshot.
     */
    private boolean applyCameraName(CameraInfo cameraInfo, int identifyID)
    {
        boolean setOsdSucc = applyOsdText(cameraInfo, identifyID);
        // 通知图片更新
        if (!PreferenceUtil.getString2(context, "CamearName", "").equals(cameraInfo.getName()))
        {
            nameChanged = true;
        }
        return !setOsdSucc;
    }

    /**
     * Returns null when nothing needs changing, or when only mask or gateway changed at the same
     * IP. Returns 22 when the ethernet update fails, -1 when the camera moved to a new IP and
     * login there succeeded, and 2 when that login failed.
     */
    @Nullable
    private Integer applyIpAddress(CameraInfo cameraInfo, int identifyID)
    {
        PU_DEVICE_ETHERNET_PARA parameter = new PU_DEVICE_ETHERNET_PARA();
        String cameraIp = cameraInfo.getIp();
        // loadNetworkSettings writes the mask into both port and groupName and the gateway into
        // both mac and address. A mismatch within either pair, or an IP differing from
        // HWPuSDK.ipAddress, therefore marks a change.
        String cameraPort = cameraInfo.getGroupName();
        String cameraMac = cameraInfo.getAddress();
        boolean isChanged = false;
        // If the IP, groupName or address is empty, isChanged stays false and nothing is sent.
        if (!TextUtils.isEmpty(cameraIp) && !TextUtils.isEmpty(cameraPort) && !TextUtils.isEmpty(cameraMac))
        {
            HWPuSDK.getInstance();
            isChanged = !cameraIp.equals(HWPuSDK.ipAddress) ||
                !cameraInfo.getPort().equals(cameraPort) ||
                !cameraInfo.getMac().equals(cameraMac);
        }
        if (isChanged)
        {
            if (!applyEthernetPara(cameraInfo, identifyID, parameter, cameraIp)) {return 22;}
            // Equal addresses mean only the mask or gateway changed, so the current session stays
            // in use.
            boolean sameAddress = cameraIp.equals(HWPuSDK.getInstance().ipAddress);
            if (!sameAddress) {
                return loginDevice(cameraIp) ? -1 : 2;
            }
        }

        return null;
    }

    private boolean applyNtp(CameraInfo cameraInfo, int identifyID)
    {
        PU_NTP_PARA ntpPara = new PU_NTP_PARA();
        // Only the value 1 enables NTP, using the server from getSerial. loadTimeSettings stores 0
        // here, so NTP is left untouched unless the caller sets 1, and this method never sends a
        // disabled NTP setting.
        String 保存选择 = cameraInfo.getThumbnailPath();
        if ("1".equals(保存选择))
        {
            ntpPara.bNTPEnable = true;
            ntpPara.szNTPAddress = cameraInfo.getSerial();
            if (!HWPuSDK.getInstance().IVS_PU_SetNTPPara(identifyID, ntpPara))
                return true;
        }
        return false;
    }

    private boolean applyOnvif(CameraInfo cameraInfo, int identifyID)
    {
        // hasAudio carries the ONVIF switch, as loadSwitches stores it, and the switch is sent on
        // every apply.
        boolean onvif = cameraInfo.hasAudio();
        return !HWPuSDK.getInstance().IVS_PU_SetONVIFSwitch(identifyID, onvif);
    }

    private boolean applyTimeString(CameraInfo cameraInfo, int identifyID)
    {
        // The time comes from channelNo, or otherwise from cameraType, which loadTimeSettings
        // fills with the device's local time. With both empty, the step is skipped and counts as
        // success.
        String time = cameraInfo.getChannelNo();
        if (TextUtils.isEmpty(time))
        {
            time = cameraInfo.getCameraType();
        }
        return !TextUtils.isEmpty(time) && !applyDeviceTime(cameraInfo, identifyID, time);
    }

    @Override
    public void loadSwitches(ErrorListener errorListener, CameraInfo cameraInfo)
    {
        // Reads the three switches in sequence; the first failing read reports the SDK's last
        // error and returns. cameraInfo is written only after all three reads succeed, so a
        // failure leaves it unchanged.
        int ulIdentifyID = HWPuSDK.ulIdentifyID;
        BasicType genetecSwitch = new BasicType();
        boolean succ = HWPuSDK.getInstance().IVS_PU_GetGenetecSwitch(ulIdentifyID, genetecSwitch);
        if (!succ)
        {
            errorListener.onError(HWPuSDK.getInstance().IVS_PU_GetLastError());
            return;
        }
        boolean genetecEnabled = genetecSwitch.booler;

        BasicType onvifSwitch = new BasicType();
        succ = HWPuSDK.getInstance().IVS_PU_GetONVIFSwitch(ulIdentifyID, onvifSwitch);
        if (!succ)
        {
            errorListener.onError(HWPuSDK.getInstance().IVS_PU_GetLastError());
            return;
        }

        boolean onvifEnabled = onvifSwitch.booler;

        PU_PLATFORM_SDK_PARA sdkPara = new PU_PLATFORM_SDK_PARA();
        succ = HWPuSDK.getInstance().IVS_PU_GetSDKPlatformPara(ulIdentifyID, sdkPara);

        if (!succ)
        {
            errorListener.onError(HWPuSDK.getInstance().IVS_PU_GetLastError());
            return;
        }
        boolean sdkEnabled = sdkPara.bEnable;

        // Fields are reused: hasAudio holds the ONVIF switch, hasPtz the Genetec switch, hasAlarm
        // the SDK platform switch.
        cameraInfo.setHasAudio(onvifEnabled);
        cameraInfo.setHasPtz(genetecEnabled);
        cameraInfo.setHasAlarm(sdkEnabled);
    }

    @Override
    public void loadTimeSettings(ErrorListener errorListener, CameraInfo cameraInfo)
    {
        int ulIdentifyID = HWPuSDK.ulIdentifyID;
        PU_SYSTEM_TIME systemTime = new PU_SYSTEM_TIME();
        // On failure, cameraInfo is left unchanged.
        boolean succ = HWPuSDK.getInstance().IVS_PU_GetDeviceTime(ulIdentifyID, systemTime);
        if (!succ)
        {
            errorListener.onError(HWPuSDK.getInstance().IVS_PU_GetLastError());
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(systemTime.stSystime.szYear).append("-").append(systemTime.stSystime.szMonth)
            .append("-").append(systemTime.stSystime.szDay).append(" ").append(systemTime.stSystime.szHour)
            .append(":").append(systemTime.stSystime.szMinute).append(":").append(systemTime.stSystime.szSecond);

        int lTime = systemTime.lTimeZone;
        int ulTime = systemTime.ulDotTimeZone;
        String ntpTimes = stringBuffer.toString();
        // If the device fields don't parse, resTime stays empty and model is not updated.
        Date DateNtp = DateUtils.parseDate(ntpTimes, "yyyy-MM-dd HH:mm:ss");
        String resTime = "";
        if (DateNtp != null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateNtp);
            // Adds the zone back, reversing the shift applyDeviceTime makes: 15:30 with lTime -3
            // and ulTime 30 becomes 12:30, then 12:00.
            calendar.add(Calendar.HOUR_OF_DAY, lTime);

            if (lTime < 0)
            {
                calendar.add(Calendar.MINUTE, -ulTime);
                // model receives the signed offset in ms: -3 and 30 give -10800000 - 1800000 =
                // -12600000.
                cameraInfo.setModel("" + (lTime * 3600 * 1000 - ulTime * 60 * 1000));

            }
            else
            {
                calendar.add(Calendar.MINUTE, ulTime);
                cameraInfo.setModel("" + (lTime * 3600 * 1000 + ulTime * 60 * 1000));
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            resTime = sdf.format(calendar.getTime());
        }

        PU_NTP_PARA ntpPara = new PU_NTP_PARA();
        boolean ntpSucc = HWPuSDK.getInstance().IVS_PU_GetNTPPara(ulIdentifyID, ntpPara);
        // An NTP read failure returns after model is already set but before the remaining fields
        // are written.
        if (!ntpSucc)
        {
            errorListener.onError(HWPuSDK.getInstance().IVS_PU_GetLastError());
            return;
        }
        // NTP服务器地址
        String ntpAddr = ntpPara.szNTPAddress;

        // A value of 0 here means applyNtp will not send NTP settings unless the caller changes it
        // to 1.
        cameraInfo.setThumbnailPath("0");
        cameraInfo.setSerial(ntpAddr);
        cameraInfo.setCameraType(resTime);
        cameraInfo.setOnline(false);
    }

    @Override
    public void loadNetworkSettings(ErrorListener errorListener, CameraInfo cameraInfo)
    {
        int ulIdentifyID = HWPuSDK.ulIdentifyID;

        PU_DEVICE_ETHERNET_PARA ethernetPara = new PU_DEVICE_ETHERNET_PARA();
        // Nothing is written to cameraInfo when this read fails.
        boolean succ = HWPuSDK.getInstance().IVS_PU_GetDeviceEthernetPara(ulIdentifyID, ethernetPara);
        if (!succ)
        {
            errorListener.onError(HWPuSDK.getInstance().IVS_PU_GetLastError());
            return;
        }

        String netIP = ethernetPara.szIPAddress;
        String netMask = ethernetPara.szSubNetMask;
        String netGateway = ethernetPara.szGateWayAddress;

        cameraInfo.setIp(netIP);
        cameraInfo.setPort(netMask);
        cameraInfo.setMac(netGateway);

        // Mask and gateway are stored twice, in port/groupName and mac/address, and applyIpAddress
        // compares these pairs to detect edits.
        cameraInfo.setGroupName(netMask);

        cameraInfo.setAddress(netGateway);
    }

    @Override
    public void applySettings(final ApplyListener applyListener, final CameraInfo cameraInfo)
    {
        final Runnable applying = new Runnable()
        {
            public void run()
            {
                // Result mapping: -1 calls onIpChanged, 1 (no address change) calls
                // onResult(false), 2 (new address, login failed) calls onResult(true), and codes
                // 21 to 24 go to onErrorCode.
                int result = applyConfig(cameraInfo);
                if (-1 == result)
                {
                    applyListener.onIpChanged();
                }
                else if (1 == result)
                {
                    applyListener.onResult(false);
                }
                else if (2 == result)
                {
                    applyListener.onResult(true);
                }
                else
                {
                    applyListener.onErrorCode(result);
                }
            }

        };

        // Each call creates a new single-thread executor, so the work runs off the caller's thread
        // and every listener callback arrives on that worker thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(applying);
    }

    @Override
    public int checkIpConflict(String ip, String mask, String gateway)
    {
        PU_DEVICE_ETHERNET_PARA ethernetPara = new PU_DEVICE_ETHERNET_PARA();
        ethernetPara.szIPAddress = ip;
        ethernetPara.szSubNetMask = mask;
        ethernetPara.szGateWayAddress = gateway;

        int ulIdentifyID = HWPuSDK.ulIdentifyID;
        // Returns 0 when the SDK accepts the parameters, 1 when it fails with last error 10022,
        // and -1 for any other failure.
        boolean ret = HWPuSDK.getInstance().IVS_PU_CheckIPConflict(ulIdentifyID, ethernetPara);
        if (!ret)
        {
            if (10022 == HWPuSDK.getInstance().IVS_PU_GetLastError())
            {
                return 1;
            }
            else
            {
                return -1;
            }
        }

        return 0;
    }

    @Override
    public CameraInfo loadCameraInfo(ErrorListener listener)
    {
        int ulIdentifyID = HWPuSDK.ulIdentifyID;
        PU_OSD_STRING_ARRAY strArray = new PU_OSD_STRING_ARRAY();
        String result = "";

        // On success, the name is also stored under CamearName, the key applyCameraName reads to
        // detect a rename.
        if (HWPuSDK.getInstance().IVS_PU_GetOsdText(ulIdentifyID, strArray))
        {
            String str = strArray.szStringPara;
            result = str;
            // 存储设备名称，用于监测是否改变
            PreferenceUtil.putString(context, "CamearName", str);
        }
        else
        {
            // A CameraInfo is still returned after a failure, with an empty name.
            listener.onError(HWPuSDK.getInstance().IVS_PU_GetLastError());
            result = "";
        }

        // The builder receives the current session id as a string.
        CameraInfo.Builder builder = new CameraInfo.Builder(String.valueOf(ulIdentifyID));
        builder.withName(result);
        return builder.build();
    }
}
