/*
 * Shows alarms for a single device by hosting one AlarmFragment, built from the "fdn" and
 * "severity" intent extras, inside a scaled container. On create, restart and resume it registers
 * itself as the current activity in AppState.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.AlarmFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

/**
 * 单设备的告警信息
 *
 */
public class SaasAlarmActivity extends FragmentActivity
{
    /**
     * Set from the "fdn" extra. Like severity, it stays null when the intent has no extras and is
     * passed to the fragment as it is.
     */
    private String fdn;

    private String severity;

    public ScreenAdapter screenAdapter = null;

    /**
     * Adds the fragment under the tag "alarm", which onCreate checks to avoid duplicates.
     * commitAllowingStateLoss commits even after the state has been saved, in which case the
     * transaction is not kept in that saved state.
     */
    private void addAlarmFragment()
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AlarmFragment alarmFragment = AlarmFragment.newInstance(fdn, severity);
        transaction.add(R.id.container_alarm, alarmFragment, "alarm");
        transaction.show(alarmFragment);
        transaction.commitAllowingStateLoss();
    }

    private void showAlarmFragment()
    {
        addAlarmFragment();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saas_alarm);
        AppState.setCurrentActivity(this);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            screenAdapter = ScreenAdapter.getLandscape();
        }
        else
        {
            screenAdapter = ScreenAdapter.getPortrait();
        }

        if (getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
            {
                fdn = bundle.getString("fdn");
                severity = bundle.getString("severity");
            }
        }

        RelativeLayout container = findViewById(R.id.container_saas);
        screenAdapter.adapt(container);

        ActivityStack.push(this);

        // After recreation the fragment manager restores the earlier fragment under the same tag,
        // so a new one is added only on a fresh start.
        if (getSupportFragmentManager().findFragmentByTag("alarm") == null)
        {
            showAlarmFragment();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        AppState.setCurrentActivity(SaasAlarmActivity.this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppState.setCurrentActivity(SaasAlarmActivity.this);
    }
}
