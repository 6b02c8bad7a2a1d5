package com.dravenix.base.schema;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Deep-link router. With initialAction("mtlf", "scheme", null, "p") a URL such as
 * mtlf://scheme?p=feeddetail&feedid=12 goes to the action registered with on("feeddetail", ...), which
 * gets the URL's query parameters.
 */
public class MSchema {

    private static final MSchema INSTANCE = new MSchema();

    private final Map<String, BJActionHandler> mActions = new ConcurrentHashMap<>();
    private String mScheme;
    private String mHost;
    private String mType;
    private String mActionKey;

    public static MSchema getInstance() {
        return INSTANCE;
    }

    /**
     * @param scheme    the URL scheme the app answers
     * @param host      the URL host the app answers
     * @param type      when set, the URL path must be /type
     * @param actionKey the query parameter that names the action
     */
    public void initialAction(String scheme, String host, String type, String actionKey) {
        mScheme = scheme;
        mHost = host;
        mType = type;
        mActionKey = actionKey;
    }

    public void on(String path, BJActionHandler action) {
        if (path != null && action != null) {
            mActions.put(path, action);
        }
    }

    public void off(String path) {
        if (path != null) {
            mActions.remove(path);
        }
    }

    /**
     * Runs the action the URL names; false when the URL is not the app's or names no registered action.
     */
    public boolean sendToTarget(Context context, Uri uri) {
        if (uri == null || mActionKey == null || !uri.isHierarchical()) {
            return false;
        }
        if (!TextUtils.equals(uri.getScheme(), mScheme) || !TextUtils.equals(uri.getHost(), mHost)) {
            return false;
        }
        if (!TextUtils.isEmpty(mType) && !TextUtils.equals(uri.getPath(), "/" + mType)) {
            return false;
        }
        String path = uri.getQueryParameter(mActionKey);
        BJActionHandler action = path == null ? null : mActions.get(path);
        if (action == null) {
            return false;
        }
        ParameterHolder holder = new ParameterHolder();
        for (String name : uri.getQueryParameterNames()) {
            holder.values.put(name, uri.getQueryParameter(name));
        }
        action.perform(context, path, holder);
        return true;
    }

    /**
     * The query parameters of the URL.
     */
    public static class ParameterHolder {
        final Map<String, String> values = new HashMap<>();

        public String getString(String key, String def) {
            String v = values.get(key);
            return v == null ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(values.get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long getLong(String key, long def) {
            try {
                return Long.parseLong(values.get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean getBoolean(String key, boolean def) {
            String v = values.get(key);
            return v == null ? def : "1".equals(v) || Boolean.parseBoolean(v);
        }

        public boolean contains(String key) {
            return values.containsKey(key);
        }
    }

    public interface BJActionHandler {
        void perform(Context context, String path, ParameterHolder store);
    }
}
