/*
 * Finds an installed app store and opens a market details page for a package, optionally in a
 * chosen store.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.neteco.appclient.cloudsaas.navigation.NavigationUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

public class AppStoreUtils
{

    /**
     * Store packages in the order they are tried; the first one installed wins.
     */
    private static String[] appStoreArry = new String[]
    {
            "com.tencent.android.qqdownloader", "com.qihoo.appstore", "com.baidu.appsearch", "com.xiaomi.market",
            "com.wandoujia.phoenix2", "com.huawei.appmarket", "com.taobao.appcenter", "com.hiapk.marketpho",
            "cn.goapk.market", "com.meizu.mstore"
    };

    public static String findInstalledStore(Context context)
    {
        for (int i = 0; i < appStoreArry.length; i++)
        {
            if (NavigationUtil.isPackageInstalled(appStoreArry[i]))
            {
                return appStoreArry[i];
            }
        }
        // An empty string means none of the listed stores is installed.
        return "";
    }

    public static void openMarket(Context context, String packageName, String targetStorePackage)
    {
        // Any failure, including having no app to handle the link, is caught and nothing is shown.
        try
        {
            // A null or empty package name opens nothing.
            if (StringUtils.isNullOrEmpty(packageName))
            {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An empty store package leaves Android to pick any app that handles market links.
            if (!StringUtils.isNullOrEmpty(targetStorePackage))
            {
                intent.setPackage(targetStorePackage);
            }
            // The new-task flag lets a non-activity context start the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
        }
    }

}
