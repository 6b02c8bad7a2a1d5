/*
 * Tests strings for emptiness, treating null, the literal text "null" and "" as empty; the cookie
 * variant also counts "{}".
 */
package com.dravenix.mtmovie.network.utils;

public class CheckUtil {

	/***
	 * 判空
	 */
	public static boolean checkNULL(String value) {
		if (value == null) {
			return true;
		}
		if ("null".equals(value)) {
			return true;
		}
		if ("".equals(value)) {
			return true;
		}
		return false;
	}

	/***
	 * 判空，"{}" 也视为空
	 */
	public static boolean checkCookieNULL(String value) {
		if (value == null) {
			return true;
		}
		if ("null".equals(value)) {
			return true;
		}
		if ("".equals(value)) {
			return true;
		}
		// An empty JSON object is treated as no cookie.
		if ("{}".equals(value)) {
			return true;
		}
		return false;
	}

}
