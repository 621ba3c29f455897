/*
 * Shows UPS power-supply KPIs in a screen that rebuilds its chart view on every resume. onResume
 * reapplies the saved language and reads the map from AppState. refreshUpsView then either puts a
 * fresh SaasDeviceKpiUpsPowerSupplyView into the container or shows the empty layout when there is
 * no map. The close button releases the view and data before finishing.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.LanguageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.TextViewUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.view.SaasDeviceKpiUpsPowerSupplyView;

import java.util.List;
import java.util.Map;

public class SaasDeviceKpiUpsHorizontalActivity extends BaseActivity
{
    private Map<String, List<String>> upsData;

    private SaasDeviceKpiUpsPowerSupplyView upsPowerView;

    private RelativeLayout upsContainer;

    private RelativeLayout emptyLayout;

    private ImageView closeButton;

    /**
     * Calls onUpsRefresh on the current view before dropping it, the same step refreshUpsView
     * takes before it replaces one.
     */
    private void releaseUpsView()
    {
        if (upsPowerView != null)
        {
            upsPowerView.onUpsRefresh();
            upsPowerView = null;
        }

        if (upsData != null)
        {
            upsData = null;
        }
    }

    private void refreshUpsView()
    {
        // Only a null map counts as empty; an empty map still builds a view.
        boolean isEmpty = (upsData == null);

        // Opposite flags make the empty layout and the container follow whether data is present.
        TextViewUtils.setViewGone(emptyLayout, !isEmpty);
        TextViewUtils.setViewGone(upsContainer, isEmpty);
        if (!isEmpty)
        {
            if (upsPowerView != null)
            {
                upsPowerView.onUpsRefresh();
                upsPowerView = null;
            }

            // A new view is built on each call, after the old one was released above.
            // removeAllViews leaves it as the only child, and it is scaled before it is added.
            upsPowerView = new SaasDeviceKpiUpsPowerSupplyView(this, null, 0, true);

            if (upsContainer != null)
            {
                upsContainer.removeAllViews();
                screenAdapter.adapt(upsPowerView);
                upsContainer.addView(upsPowerView);
            }
            upsPowerView.setUpsData(upsData);
        }
    }

    private void loadUpsData()
    {
        upsData = AppState.getAlarmFilterMap();
        refreshUpsView();
    }

    @Override
    protected int getContainerId()
    {
        return R.id.rl_container_ups;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_saas_device_kpi_ups_horizontal;
    }

    @Override
    protected void initViews()
    {
        upsContainer = findViewById(R.id.rl_ups_container);
        emptyLayout = findViewById(R.id.empty_ups_layout);
        closeButton = findViewById(R.id.toolbar_close_login);
    }

    @Override
    protected void initListeners()
    {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_close_login)
        {
            releaseUpsView();
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        // Reapplies the language from the saved "language" preference before the data is loaded
        // and the view is built.
        String beforeLanguage = PreferenceHelper.getInstance().getString("language", "");
        LanguageUtil.setLanguage(this, beforeLanguage);
        loadUpsData();
        super.onResume();
    }
}
