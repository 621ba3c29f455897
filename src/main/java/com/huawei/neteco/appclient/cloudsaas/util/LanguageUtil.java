/*
 * Applies and persists the UI language. setLanguage rewrites the locale of the given context's
 * resource configuration in place. switchLanguage also stores the choice under the "language"
 * preference, finishes every activity in ActivityStack and starts MainFragmentActivity, so screens
 * are rebuilt with the new resources. isChinaLocale reports the current activity's country as 1 or
 * 0.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;

import java.util.Locale;

public class LanguageUtil {
    public static int isChinaLocale() {
        // Requires AppState to hold a current activity. The country is compared ignoring case, so
        // "CN" or "cn" gives 1, and anything else, including an empty country, gives 0.
        Activity activity = AppState.getCurrentActivity();
        Resources res = activity.getResources();
        Configuration configuration = res.getConfiguration();
        Locale locale = configuration.locale;
        String country = locale.getCountry();
        return country.equalsIgnoreCase("CN") ? 1 : 0;
    }
    public static void setLanguage(Context context, String newLanguage) {
        //get system  resource
        Resources resources = context.getResources();
        //get configuration
        Configuration configuration = resources.getConfiguration();
        //get DisplayMetrics
        DisplayMetrics metrics = resources.getDisplayMetrics();
        //set local
        if (newLanguage.contains("en")) {
            // Matching is by substring and "en" is tested first, so "en_US" picks English and
            // "zh_CN" picks simplified Chinese. "follow_system" or any other value keeps the
            // existing locale, although updateConfiguration still runs.
            configuration.locale = Locale.ENGLISH;
        } else if (newLanguage.contains("zh")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (newLanguage.equals("follow_system")) {
            // follow system: locale is left unchanged
        }
        //update configuration
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * newLanguage must be non-null, because setLanguage calls contains on it.
     */
    public static void switchLanguage(Context context, String newLanguage) {
        //set local
        setLanguage(context, newLanguage);
        //save
        PreferenceHelper.getInstance().putString("language", newLanguage);
        //close origin activity
        ActivityStack.finishAll();
        //restart
        Intent intent = new Intent(context, MainFragmentActivity.class);
        // context must be able to start an activity; the new screen loads its resources under the
        // configuration set above.
        context.startActivity(intent);
    }
}
