/*
 * Shares one Gson instance with default settings and parses JSON strings into a given type.
 */
package com.dravenix.localplayer.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtil {
	private static final String TAG = GsonUtil.class.getSimpleName();

	public static Gson gson = null;

    private static JsonParser parser = null;

    /**
     * Builds the Gson instance on first use and returns the same instance afterwards.
     */
    public static Gson getGson() {
		if (gson == null) {
			synchronized (Gson.class) {
				gson = new GsonBuilder()
				.create();
			}
		}
		return gson;
	}

	/**
	 * A null string or type returns null; malformed JSON is logged with the whole input and then
	 * rethrown to the caller.
	 */
	public static <T> T fromJson(String json, Type type) {
		try {
			if (json == null || type == null) {
				return null;
			}
			return getGson().fromJson(json, type);
		} catch (JsonSyntaxException exception) {
			Log.e(TAG, "catch exception when format json str:" + json);
			throw exception;
		}
	}

}
