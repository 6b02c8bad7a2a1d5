// Stand-in for ShareSDK: the stored authorisation of a platform (empty: nobody is signed in here).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    /**
     * Values live only in memory here; ShareSDK's PlatformDb keeps them in app storage across
     * restarts.
     */
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getToken() {
        return get("token");
    }

    public long getExpiresIn() {
        String v = get("expiresIn");
        return v == null ? 0 : Long.parseLong(v);
    }

    public void removeAccount() {
        values.clear();
    }

    public boolean isValid() {
        return getToken() != null;
    }
}
