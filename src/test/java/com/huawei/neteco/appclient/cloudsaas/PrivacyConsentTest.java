/*
 * Tests the first-start consent flow. setUp starts a new process through AppTestSupport, lets
 * LauncherActivity pick the next screen and builds the privacy statement from that intent. Each
 * test then acts on the statement and checks the saved consent flag, the next screen and whether
 * the process was killed.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.Button;
import android.widget.CheckBox;

import org.robolectric.RuntimeEnvironment;

import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.PrivacyStatementActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LauncherActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SetIpAndPortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * Consent on the privacy statement shown at the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    private PrivacyStatementActivity privacy;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.newProcess();
        // The first start leads from the launcher to the statement.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent statement = shadowOf(launcher).getNextStartedActivity();
        // Built from the launcher's own intent, so the statement gets whatever extras the first
        // start passes.
        privacy = Robolectric.buildActivity(PrivacyStatementActivity.class, statement).setup().get();
    }

    /**
     * Consent is stored as isShowPrivacyStatement set to false; the default of true makes a
     * missing key count as no consent.
     */
    private boolean consentSaved() {
        return !RuntimeEnvironment.getApplication()
            .getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
            .getBoolean("isShowPrivacyStatement", true);
    }

    @Test
    public void agreeWithBoxTickedGoesOn() {
        ((CheckBox) privacy.findViewById(R.id.check_box_agree)).performClick();
        Button agree = privacy.findViewById(R.id.btn_agree);
        // Ticking the box is what makes the agree button clickable.
        assertTrue(agree.isClickable());
        agree.performClick();
        assertTrue(consentSaved());
        assertEquals(SetIpAndPortActivity.class.getName(),
            shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        // After consent the statement leaves the back stack, and the server-address screen
        // follows.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void agreeWithBoxUntickedIsRefused() {
        Button agree = privacy.findViewById(R.id.btn_agree);
        // With the box unticked the button is neither clickable nor focusable, so the test checks
        // that nothing was saved or started without clicking it.
        assertFalse(agree.isClickable());
        assertFalse(agree.isFocusable());
        assertFalse(consentSaved());
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void disagreeLeavesTheApp() {
        privacy.findViewById(R.id.btn_disagree).performClick();
        assertTrue(privacy.isFinishing());
        assertFalse(consentSaved());
        // Disagreeing finishes the statement, kills the process and leaves the consent flag
        // unsaved.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
