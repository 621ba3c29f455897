// Stand-in for the app config lookup that the code names by its obfuscated name d.d.b.b.a
// (the maker's AGConnect services config, not to be used here; see PLAN.md stand-in 7). a(Context)
// gives the one config instance and b(path) reads a value from it. The values are this stand-in's
// own, kept in memory: nothing is read from a hidden or encoded source.
package d.d.b.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class a {
    private static a instance;

    private final Map<String, String> values = new HashMap<>();

    private a() {
        // The app id that the push token is requested for (PushManager.requestPushToken).
        values.put("client/app_id", "cloudsaas-standin");
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /**
     * @param path a config path such as "client/app_id"
     * @return its value, or null when the config has none
     */
    public String b(String path) {
        return values.get(path);
    }
}
