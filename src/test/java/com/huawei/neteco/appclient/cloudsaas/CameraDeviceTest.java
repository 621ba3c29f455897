package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.huawei.neteco.appclient.cloudsaas.camera.DeviceScanner;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DISCOVER_DEVICE_INFO;
import com.huawei.sdk.PU_VIDEO_DISPLAY_INFO;
import com.huawei.sdt.ipcset.contract.DeviceSearcher;
import com.huawei.sdt.ipcset.contract.impl.PuLoginImpl;
import com.huawei.sdt.ipcset.log.query.VideoPtzPresenter;
import com.huawei.sdt.ipcset.model.bean.DeviceInfo;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.util2.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import javax.imageio.ImageIO;

/**
 * The camera and player stand-ins (stubs/native) load and answer through the app's own classes:
 * LAN probe, snapshot and discovery, login with a wrong and the right password, a picture setting
 * written and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDeviceTest {
    private static class Result implements DeviceSearcher.SearchListener {
        DeviceInfo found;
        int error;

        @Override public void onFound(DeviceInfo device) {
            found = device;
        }

        @Override public void onStatus(int status) {
            fail("locked for " + status + " min");
        }

        @Override public void onError(int errorCode) {
            error = errorCode;
        }
    }

    @Test
    public void cameraAnswersDiscoveryLoginAndSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CameraSnapshot.initPuSdk());

        String dir = context.getCacheDir().getAbsolutePath();
        PU_DISCOVER_DEVICE_INFO device = DeviceScanner.discoverDevice(context, "127.0.0.1", dir);
        assertNotNull(device);
        assertEquals("127.0.0.1", device.szDeviceIp);
        assertNotNull(ImageIO.read(new File(device.szReserved)));

        HWPuSDK.ipAddress = device.szDeviceIp;
        Result wrong = new Result();
        new PuLoginImpl().search("admin", "wrong", wrong);
        assertEquals(2, wrong.error);
        Result right = new Result();
        new PuLoginImpl().search("admin", "Camera_123", right);
        assertTrue(right.found.getIdentifyId() > 0);

        HWPuSDK.ulIdentifyID = right.found.getIdentifyId();
        VideoPtzPresenter presenter = new VideoPtzPresenter(code -> fail("device error " + code));
        assertTrue(presenter.setDisplayParams(40, 50, 60, 70, 80));
        PU_VIDEO_DISPLAY_INFO display = presenter.getDisplayInfo();
        assertEquals(NumberUtils.doubleToInt(40 * 2.55D), display.lBrightValue);
        assertEquals(NumberUtils.doubleToInt(80 * 2.55D), display.lSharpValue);
        assertTrue(HWPuSDK.getInstance().IVS_PU_Logout(HWPuSDK.ulIdentifyID));
    }
}
