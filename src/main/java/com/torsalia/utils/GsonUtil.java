/*
 * Converts between JSON text and objects through one shared Gson instance, which is thread-safe.
 */
package com.torsalia.utils;

import com.google.gson.Gson;

public class GsonUtil {

	private static final Gson _gson = new Gson();

	public static <T> T Json2Bean(String json, Class<T> clazz) {
		return _gson.fromJson(json, clazz);
	}

	public static String Bean2Json(Object obj) {
		return _gson.toJson(obj);
	}
}
