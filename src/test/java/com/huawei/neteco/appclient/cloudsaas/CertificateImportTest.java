/*
 * Tests the certificate import screen reached through the login screen's settings. setUp writes
 * two files into the app's certificate directory, a real CA certificate read from the JDK's trust
 * store and one file of 1,048,577 bytes, then opens the settings and the certificate screen.
 * importCert picks a file by name from the screen's list and confirms the dialog that follows. One
 * test checks that the chosen file becomes the stored server certificate and that login then fails
 * the TLS handshake with the local server; the other checks that the oversized file is refused and
 * nothing is stored.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.LoginSettingActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.ChangeCertActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;

/**
 * Certificate import from the login settings, against the management server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateImportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private LoginActivity login;

    private ChangeCertActivity certScreen;

    @Before
    public void setUp() throws Exception {
        login = AppTestSupport.openLogin();
        // The certificate screen is built only after external storage reports itself mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File certDir = new File(PathConfig.CERT_DIR);
        // The directory may survive from an earlier test; mkdirs then does nothing and its result
        // is not checked.
        certDir.mkdirs();
        // A certificate the stand-in doesn't present: the first CA of the JDK's trust store.
        KeyStore cacerts = KeyStore.getInstance(KeyStore.getDefaultType());
        // A null password loads the store without checking its integrity, which is enough to read
        // a certificate.
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            cacerts.load(in, null);
        }
        // Whichever alias comes first serves, since the test needs only some valid certificate
        // that differs from the one the local server presents.
        Files.write(new File(certDir, "other.cer").toPath(),
            cacerts.getCertificate(cacerts.aliases().nextElement()).getEncoded());
        // 1,048,577 bytes is 1024 × 1024 + 1, the smallest size over one megabyte.
        Files.write(new File(certDir, "big.cer").toPath(), new byte[1048577]);

        login.findViewById(R.id.loginactivity_setting_button).performClick();
        // Building each screen from the intent its parent recorded keeps whatever extras the
        // parent put on it.
        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class,
            shadowOf(login).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.ll_change_cert).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        certScreen = Robolectric.buildActivity(ChangeCertActivity.class, next).setup().get();
    }

    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }

    /**
     * Rows are maps whose "name" entry is the file name; the list is filled asynchronously, so its
     * adapter is awaited first.
     */
    private void importCert(String name) throws InterruptedException {
        ListView list = certScreen.findViewById(R.id.cert_list_view);
        AppTestSupport.until(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Map<?, ?>) list.getAdapter().getItem(i)).get("name").equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // Clicking a row opens a confirm dialog, the newest AlertDialog, whose positive button
        // starts the import.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Toasts are cleared before confirming, so latestToast reports only this import's result.
        ShadowToast.reset();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void importedCertificateReplacesTheTrustedOne() throws Exception {
        importCert("other.cer");
        assertEquals(certScreen.getString(R.string.cert_save_success), AppTestSupport.latestToast());
        File trusted = new File(context.getFilesDir(), PathConfig.SERVER_CERT_PATH);
        assertArrayEquals(Files.readAllBytes(new File(PathConfig.CERT_DIR, "other.cer").toPath()),
            Files.readAllBytes(trusted.toPath()));

        // The stand-in's certificate is no longer trusted, so login can't reach it.
        AppTestSupport.submit(login, "neteco", "admin", "Changeme_123");
        // The login answer arrives asynchronously, so the test waits for its toast before reading
        // it.
        AppTestSupport.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.failed_access_SSLHandshakeException), AppTestSupport.latestToast());
    }

    @Test
    public void certificateOverOneMegabyteIsRefused() throws InterruptedException {
        importCert("big.cer");
        assertEquals(certScreen.getString(R.string.cert_size_over_maximum), AppTestSupport.latestToast());
        // A refused certificate never reaches the files directory, so the trusted certificate file
        // does not exist at all.
        assertFalse(new File(context.getFilesDir(), PathConfig.SERVER_CERT_PATH).exists());
    }
}
