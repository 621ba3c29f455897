/*
 * Reads an XML device configuration file and pushes it to the logged-in camera through the HWPuSDK
 * singleton, returning an int result code. countLogs parses the file with ConfigParser and hands
 * the DeviceConfig to applyConfig, which sets OSD text, device time, the ONVIF switch and then the
 * Ethernet parameters, stopping at the first of these calls that fails. When the address changes,
 * it updates the static HWPuSDK.ipAddress, takes a snapshot and logs in again. saveSnapshot hands
 * discovery results to broadcastHandler through the shared deviceInfoList, and the handler sends
 * them as a local broadcast.
 */
package com.huawei.sdt.ipcset.log.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.sdk.BasicType;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DEVICE_ETHERNET_PARA;
import com.huawei.sdk.PU_DISCOVER_DEVICE_INFO;
import com.huawei.sdk.PU_OSD_STRING_ARRAY;
import com.huawei.sdk.PU_SYSTEM_TIME;
import com.huawei.sdk.PU_TIME;
import com.huawei.sdt.ipcset.model.DeviceConfig;
import com.huawei.sdt.ipcset.model.bean.CheckableItem;
import com.huawei.sdt.ipcset.presenter.contract.LogProvider;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.util2.ConfigParser;
import com.huawei.sdt.ipcset.util2.FileUtil;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.video.FfmpegPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

public class OneClickPresenter implements LogProvider {
    private Context context;

    /**
     * Cleared at the start of each applyConfig and set only by checkNameChanged; when the address
     * is unchanged, it decides whether a snapshot is taken.
     */
    private boolean nameChanged;

    public OneClickPresenter(Context context) {
        this.context = context;
    }

    /**
     * Captures a snapshot of the device and broadcasts its refreshed discovery info.
     */
    private void saveSnapshot() {
        // The name is the current address with dots replaced, plus the millisecond clock, so an
        // address a.b.c.d at time 1234 gives a_b_c_d_1234.jpg.
        String picName = HWPuSDK.ipAddress.replace('.', '_') + "_" + System.currentTimeMillis() + ".jpg";
        String filePath = PreferenceUtil.getString2(context, "outfilePath", "");
        // Nothing is captured or broadcast when no output path is stored under outfilePath.
        if (filePath != null && !"".equals(filePath)) {
            CameraSnapshot.captureSnapshot(context, HWPuSDK.ipAddress, filePath, picName);

            // The list is seeded with one empty entry before discovery. Afterwards, entries whose
            // szDeviceIp is empty are skipped, and each kept entry carries the snapshot path in
            // szReserved.
            ArrayList<PU_DISCOVER_DEVICE_INFO> puDeviceInfoArrayList = new ArrayList<>(10);
            puDeviceInfoArrayList.add(new PU_DISCOVER_DEVICE_INFO());
            BasicType argOut = new BasicType();
            deviceInfoList.clear();
            if (HWPuSDK.getInstance().IVS_PU_DiscoveryDeviceByIpAddresses(HWPuSDK.ipAddress, HWPuSDK.ipAddress, 0,
                puDeviceInfoArrayList, argOut)) {
                if (!puDeviceInfoArrayList.isEmpty()) {
                    for (PU_DISCOVER_DEVICE_INFO puDiscoverDeviceInfo : puDeviceInfoArrayList) {
                        if (!puDiscoverDeviceInfo.szDeviceIp.isEmpty()) {
                            puDiscoverDeviceInfo.szReserved = filePath + "/" + picName;
                            deviceInfoList.add(puDiscoverDeviceInfo);
                        }
                    }
                    // The broadcast is posted as message 1 instead of being sent here, so it is
                    // delivered on broadcastHandler's thread after this method returns; a failed
                    // discovery or an empty result sends nothing.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    broadcastHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Created during construction, so it runs on the constructing thread's Looper. Message 1 puts
     * the first deviceInfoList entry under deviceInfo in a Bundle, which is sent as the ipChanged
     * extra; with an empty list the Bundle goes out without it.
     */
    private Handler broadcastHandler = new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (!deviceInfoList.isEmpty()) {
                    bundle.putParcelable("deviceInfo", (Parcelable) deviceInfoList.get(0));
                }
                intent.putExtra("ipChanged", bundle);
                intent.setAction("com.huawei.sdt.ipccomissioning.ipChanged");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    };

    private List<PU_DISCOVER_DEVICE_INFO> deviceInfoList = new ArrayList<>(10);

    /**
     * Takes the first zone ID with raw offset 0 and wraps it in a SimpleTimeZone of offset 0, so
     * daylight saving never applies; the default zone is used only when no such ID exists. Month
     * is shifted from Calendar's 0-based value, so March gives "3", and no field is zero-padded,
     * so 5 minutes gives "5".
     */
    private PU_TIME buildCurrentTime() {
        PU_TIME localTime = new PU_TIME();
        Calendar cal = null;
        String[] ids = TimeZone.getAvailableIDs(0);
        if (ids.length == 0) {
            cal = Calendar.getInstance(TimeZone.getDefault());
        } else {
            SimpleTimeZone tz = new SimpleTimeZone(0, ids[0]);
            cal = Calendar.getInstance(tz);
        }
        localTime.szYear = String.valueOf(cal.get(Calendar.YEAR));
        localTime.szMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        localTime.szDay = String.valueOf(cal.get(Calendar.DATE));
        localTime.szHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        localTime.szMinute = String.valueOf(cal.get(Calendar.MINUTE));
        localTime.szSecond = String.valueOf(cal.get(Calendar.SECOND));
        return localTime;
    }

    /**
     * Returns the code of the first step that fails: 21 for OSD text, 23 for time, 24 for the
     * ONVIF switch, 22 for Ethernet parameters. Otherwise it returns 3 when the address is
     * unchanged, 10022 when the conflict check returns false, and 6 or 7 after a change depending
     * on re-login. An empty name or a port of 0 skips that step, while the ONVIF switch is always
     * sent.
     */
    private int applyConfig(DeviceConfig config) {
        int ret;

        nameChanged = false;
        HWPuSDK puSDK = HWPuSDK.getInstance();
        int m_ulIdentifyID = HWPuSDK.ulIdentifyID;
        // device name
        if (config.getName() != null && !"".equals(config.getName())) {
            PU_OSD_STRING_ARRAY puOsdStringArray = new PU_OSD_STRING_ARRAY();
            puOsdStringArray.szStringPara = config.getName();
            boolean isSuccess = puSDK.IVS_PU_SetOsdText(m_ulIdentifyID, puOsdStringArray);
            if (!isSuccess) {
                return 21;
            }
            checkNameChanged(config.getName());
        }
        // set current time
        if (config.getPort() != 0) {
            PU_TIME localTime = buildCurrentTime();
            PU_SYSTEM_TIME puSystemTime = new PU_SYSTEM_TIME();
            puSystemTime.stSystime = localTime;
            // The config's port value is sent as the time-zone field, while the clock itself comes
            // from buildCurrentTime.
            puSystemTime.lTimeZone = config.getPort();
            puSystemTime.ulDotTimeZone = 0;
            boolean isSuccess = puSDK.IVS_PU_SetDeviceTime(m_ulIdentifyID, puSystemTime);
            if (!isSuccess) {
                return 23;
            }
        }

        boolean isSuccess = puSDK.IVS_PU_SetONVIFSwitch(m_ulIdentifyID, config.isEnabled());
        if (!isSuccess) {
            return 24;
        }

        PU_DEVICE_ETHERNET_PARA puDeviceEthernetPara = new PU_DEVICE_ETHERNET_PARA();
        puDeviceEthernetPara.szIPAddress = config.getGateway();
        puDeviceEthernetPara.szSubNetMask = config.getSubnetMask();
        puDeviceEthernetPara.szGateWayAddress = config.getIpAddress();
        // ip地址不变，不需要去判断冲突和修改IP
        if (HWPuSDK.ipAddress.equals(config.getGateway())) {
            if (nameChanged) {
                saveSnapshot();
            }
            return 3;
        } else {
            boolean isConfict = puSDK.IVS_PU_CheckIPConflict(m_ulIdentifyID, puDeviceEthernetPara);
            // true 表示没有冲突, false 存在冲突
            if (isConfict) {
                // The player is released before the Ethernet change is sent, even if that call
                // then fails.
                FfmpegPlayer.getInstance(null).freeEverything();
                isSuccess = puSDK.IVS_PU_SetDeviceEthernetPara(m_ulIdentifyID, puDeviceEthernetPara);
                if (!isSuccess) {
                    return 22;
                }
                // Updated before saveSnapshot and loginDevice, which both read HWPuSDK.ipAddress,
                // so they target the new address.
                HWPuSDK.ipAddress = config.getGateway();

                saveSnapshot();

                ret = (loginDevice() ? 6 : 7);
            } else {
                ret = 10022;
            }
        }
        return ret;
    }

    private void checkNameChanged(String name) {
        if (!PreferenceUtil.getString2(context, "CamearName", "").equals(name)) {
            nameChanged = true;
        }
    }

    private static final String TAG = "OneclickPresenter";

    /**
     * Only file names are listed, each as an unchecked item; no matching files gives an empty
     * list.
     */
    @Override public List<CheckableItem> queryLogs(String filePath) {
        List<CheckableItem> list = new ArrayList<>(10);

        List<File> fileList = FileUtil.listFilesBySuffix(filePath, ".xml");
        if (!fileList.isEmpty()) {
            for (File logFile : fileList) {
                list.add(new CheckableItem(logFile.getName(), false));
            }
        }
        return list;
    }

    // Returns 2 when the file cannot be parsed, 4 when it cannot be read.
    @Override public int countLogs(String logName) {
        // The stream is closed in finally on every path, including after applyConfig has returned
        // its code.
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(logName);
            DeviceConfig config = ConfigParser.parse(fileInputStream);
            if (config == null) {
                return 2;
            }

            return applyConfig(config);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "file not find");
            return 4;
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParser is failure");
            return 2;
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return 4;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Tries IVS_PU_Login at most twice with the stored address, port and credentials, treating 0
     * as failure. A nonzero result becomes the shared ulIdentifyID used by later SDK calls; after
     * two failures the old ID stays and false is returned.
     */
    public boolean loginDevice() {
        HWPuSDK instance = HWPuSDK.getInstance();
        int resultId =
            instance.IVS_PU_Login(HWPuSDK.ipAddress, HWPuSDK.ipPort, HWPuSDK.username, HWPuSDK.password);
        if (resultId == 0) {
            resultId =
                instance.IVS_PU_Login(HWPuSDK.ipAddress, HWPuSDK.ipPort, HWPuSDK.username, HWPuSDK.password);
            if (resultId == 0) {
                return false;
            }
        }
        HWPuSDK.ulIdentifyID = resultId;
        return true;
    }
}
