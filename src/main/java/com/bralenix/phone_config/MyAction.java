/*
 * Holds the action strings used as Intent actions for app-wide broadcasts. A sender and a receiver
 * only meet if both use the same constant, because actions are matched by exact string value.
 */
package com.bralenix.phone_config;

/**
 * 全局的广播
 */
public class MyAction {

	public final static String ACTION_SHOW_PROGRESS_DIALOG = "com.kwapp.jiankang2.ACTION_SHOW_PROGRESS_DIALOG";
	public final static String ACTION_SHOW_NETWORK_TIMEOUT = "com.kwapp.jiankang2.ACTION_SHOW_NETWORK_TIMEOUT";
	public final static String ACTION_LOGIN_OUT = "com.kwapp.jiankang2.ACTION_LOGIN_OUT";
	public final static String ACTION_SHOW_TIP_DIALOG = "com.kwapp.jiankang2.ACTION_SHOW_TIP_DIALOG";
	public final static String GOT_NEW_MSG = "com.bralenix.GOT_NEW_MSG";
	public final static String MSG_CHAT_MSG = "com.bralenix.MSG_CHAT_MSG";
	public final static String MSG_SYS_MSG = "com.bralenix.MSG_SYS_MSG";
	public final static String MSG_FAMILY_MSG = "com.bralenix.MSG_FAMILY_MSG";
}
