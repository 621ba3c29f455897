/*
 * Looks up a display string by key in a bundled properties asset chosen by locale, reloading the
 * file on each call.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import android.text.TextUtils;

import com.huawei.neteco.appclient.cloudsaas.util.LanguageUtil;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class LocalizedStrings
{
    public static String getLocalizedString(String key)
    {

        // An empty or null key returns an empty string without opening any file.
        if (TextUtils.isEmpty(key))
        {
            return "";
        }
        String transString = "";
        Properties properties = null;
        InputStream is = null;
        try
        {
            properties = new Properties();
            // isChinaLocale returns an int; only 1 selects the Chinese file, and any other value
            // selects the English one.
            if (LanguageUtil.isChinaLocale() == 1)
            {
                is = MyApplication.getAppContext().getResources().getAssets().open("fm.ui_zh_CN.properties");
            }
            else
            {
                is = MyApplication.getAppContext().getAssets().open("fm.ui_en_US.properties");
            }
            properties.load(is);
            // Keys are lowercased with the default locale before lookup; a key not in the file
            // gives null rather than an empty string, while a read failure returns the empty
            // string.
            transString = properties.getProperty(key.toLowerCase(Locale.getDefault()));
        }
        catch (IOException e)
        {
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return transString;
    }
}
