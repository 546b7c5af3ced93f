/*
 * Both methods ignore the type argument and treat every value as a String, so passing a value that
 * is not a String fails at the cast with a ClassCastException.
 */
package com.bralenix.phone_until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置：每个 file 是一个 SharedPreferences
 */
public class AppsLocalConfig {

	/**
	 * type 5 是 String，应用只用这一种；没有 key 时返回 defValue
	 */
	public static Object readConfig(Context context, String file, String key, Object defValue, int type) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		return sp.getString(key, (String) defValue);
	}

	public static void saveConfig(Context context, String file, String key, Object value, int type, boolean commit) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, (String) value);
		// commit writes synchronously and blocks the caller; apply queues the write and returns at
		// once.
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
