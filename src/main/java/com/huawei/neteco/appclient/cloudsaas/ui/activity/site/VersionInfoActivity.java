/*
 * Shows the app's version name, read from the package manager, under a titled header. The header's
 * back button is wired to the activity's inherited click handling.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.site;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

/**
 * This activity is used for displaying version information.
 */
public class VersionInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_info;
    }

    @Override
    protected int getContainerId() {
        return R.id.version_info_layout;
    }

    @Override
    protected void initViews() {
        // Including titles.
        View titleLayout = findViewById(R.id.version_title_layout);
        ((TextView) titleLayout.findViewById(R.id.text_title)).setText(getString(R.string.settings_of_version_title));

        // Get the version name.
        TextView textView = findViewById(R.id.version_name);
        // Looks up this app's own package. On NameNotFoundException, the text view keeps whatever
        // text the layout gave it.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            textView.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    protected void initListeners() {
        // Including titles.
        View titleLayout = findViewById(R.id.version_title_layout);

        // This class does not override onClick, so the back button goes to the onClick inherited
        // from BaseActivity.
        titleLayout.findViewById(R.id.image_button_back_title).setOnClickListener(this);
    }
}
