package com.dravenix.localplayer.util;

import android.util.Log;

import com.google.a.f;
import com.google.a.g;
import com.google.a.q;
import com.google.a.u;

import java.lang.reflect.Type;

public class GsonUtil {
	private static final String TAG = GsonUtil.class.getSimpleName();

	public static f gson = null;

    private static q parser = null;

    /**
     * Built on first call and reused afterwards.
     */
    public static f getGson() {
		if (gson == null) {
			synchronized (f.class) {
				gson = new g()
				.a();
			}
		}
		return gson;
	}

	/**
	 * Null json or a null type returns null. On a parse failure the full input is logged and the
	 * same exception is rethrown.
	 */
	public static <T> T fromJson(String json, Type pClass5) {
		try {
			if (json == null || pClass5 == null) {
				return null;
			}
			return getGson().a(json, pClass5);
		} catch (u exception) {
			Log.e(TAG, "catch exception when format json str:" + json);
			throw exception;
		}
	}

}
