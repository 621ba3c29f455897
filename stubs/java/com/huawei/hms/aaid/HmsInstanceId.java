// Stand-in for HMS's HmsInstanceId (the maker's push SDK, not to be used here; see PLAN.md
// stand-in 7). Issues the push token locally: a random UUID made on the first request and kept
// in memory for the life of the process, so every later request gets the same token.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private static HmsInstanceId instance;

    private String token;

    private HmsInstanceId() {
    }

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) {
            instance = new HmsInstanceId();
        }
        return instance;
    }

    /**
     * Returns the token of this process, making it on the first call.
     *
     * @param appId the app id from the app's config; a token is issued only for a non-empty id
     * @param scope the token scope
     * @return the token
     * @throws ApiException when the app id is empty
     */
    public synchronized String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("app id is empty");
        }
        if (token == null) {
            // Returned at once; the HMS SDK asks the push server and blocks, so it must be called
            // off the main thread.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
