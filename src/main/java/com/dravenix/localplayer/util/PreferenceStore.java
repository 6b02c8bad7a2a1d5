/*
 * Wraps one private shared-preferences file, storing plain strings and reading lists stored as
 * JSON through GsonUtil.
 */
package com.dravenix.localplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件
 */
public class PreferenceStore {

    private SharedPreferences prefs;

    /**
     * A null namespace falls back to the application's package name.
     */
    public PreferenceStore(Context context, String ns) {
        if (ns == null) {
            ns = context.getPackageName();
        }
        this.prefs = context.getSharedPreferences(ns, Context.MODE_PRIVATE);
    }

    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Writes synchronously with commit and returns whether the write succeeded.
     */
    public boolean putString(final String key, final String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * A missing or empty key returns a new empty list; otherwise the JSON is parsed to the list
     * type, and malformed JSON throws JsonSyntaxException.
     */
    public <T> List<T> getList(final String key, final TypeToken<List<T>> typeToken) {
        final String json = prefs.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return GsonUtil.fromJson(json, typeToken.getType());
        }
    }

}
