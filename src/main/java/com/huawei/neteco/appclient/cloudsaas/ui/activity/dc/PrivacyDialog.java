/*
 * Confirmation dialog for withdrawing privacy consent: confirming puts the app back in its
 * first-run state and closes it.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.dc;

import android.content.Context;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.dialog.ConfirmDialog;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;
import com.huawei.neteco.appclient.cloudsaas.util.FileUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

class PrivacyDialog extends ConfirmDialog {
    PrivacyDialog(PrivacyStatementActivity activity, Context context, String content, boolean isForceRefresh) {
        super(context, content, isForceRefresh);
    }

    @Override
    public void onConfirm() {
        dismiss();
        // Setting the flag back to true makes the statement show again on the next start. Address,
        // port, user and organization are blanked, token.txt is overwritten with an empty token,
        // and then the app logs out and exits. With address and port empty, the next agreement
        // leads to the address and port screen instead of login.
        PreferenceHelper.getInstance().putBoolean("isShowPrivacyStatement", true);
        PreferenceHelper.getInstance().putString("ip_address", "");
        PreferenceHelper.getInstance().putString("port", "");
        PreferenceHelper.getInstance().putString("userName", "");
        PreferenceHelper.getInstance().putString("orgName", "");
        FileUtils.saveToFile(PathConfig.tokenDir, "", DateUtil.getCurrentTime(), "token.txt");
        ActivityStack.logoutToLogin();
        ActivityStack.exitApp();
        AppState.setLoggedIn(false);
    }
}
