/*
 * Wraps the org.json getters so that a missing key or a wrongly typed value is printed as a stack
 * trace and replaced by a fallback instead of throwing JSONException. The fallback is an empty
 * string, null, or a new empty JSONArray or JSONObject. Because the object fallbacks are empty,
 * lookups can be chained, and a missing parent makes every child read return its fallback. The
 * json argument itself must not be null.
 */
package cn.brivevan.sgedu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONTool {
	/**
	 * 获取JSONObject对象的String值
	 */
	public static String getString(JSONObject json, String key) {
		String values = "";
		try {
			values = json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 获取JSONObject对象的Int值
	 */
	public static Integer getInt(JSONObject json, String key) {
		// Callers that unbox this to int get a NullPointerException when the key is absent.
		Integer values = null;
		try {
			values = json.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 获取JSONObject对象的Double值
	 */
	public static Double getDouble(JSONObject json, String key) {
		Double values = null;
		try {
			values = json.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 获取JSONArray对象的值
	 */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		JSONArray values = new JSONArray();
		try {
			values = json.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 获取JSONObject对象值
	 */
	public static JSONObject getJsonObject(JSONObject json, String key) {
		JSONObject values = new JSONObject();
		try {
			values = json.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}
}
