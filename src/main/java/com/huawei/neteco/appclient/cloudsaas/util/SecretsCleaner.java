/*
 * Deletes the stored ciphertext file cer/cyphertext.properties under the app's internal files
 * directory.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Context;

import com.huawei.digitalpower.loglibrary.LogManager;

import java.io.File;
import java.io.IOException;

public class SecretsCleaner {
    public static void clearSecretsData(Context context) {
        try {
            // 删除存储的密文文件
            String secretDir = context.getFilesDir().getCanonicalPath() + File.separator + "cer";
            File cypherText = new File(secretDir, "cyphertext.properties");
            // A missing file or a failed delete ends the method silently; only an IOException from
            // resolving the canonical path is logged.
            if (cypherText.exists()) {
                if (cypherText.delete()) {
                    return;
                }
            }

        } catch (IOException e) {
            LogManager.error("CryptUtils", "clearSceretsData IOException:" + e.getMessage());
        }
    }
}
