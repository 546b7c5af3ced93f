// Stand-in for the push service's client: no network; it records the alias the app registers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static String alias;

	/**
	 * Does nothing in this stub, while JPush's onResume reports usage statistics.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, String alias) {
		JPushInterface.alias = alias;
	}

	public static String getAlias() {
		return alias;
	}
}
