/*
 * Holds mutable process-wide flags that are read and written statically. Nothing here persists
 * them, so they return to these defaults whenever the process starts.
 */
package com.bralenix.phone_config;

/*
 * 全局配置器
 */
public class MyConfig {
	public static boolean isFirst = true;	//是否第一次加载
	public static boolean AutoLogin = true; 	//是否自动登录
	public static boolean RemeberMe = true; 	//是否记住
	public static boolean isRegVisitorJpush = false;		//访客已注册
	public static boolean isRegUserJpush = false;		// 用户注册
	public static boolean canPush = true;		// 推送是否开启
	public static boolean isAllowSysPush = false;		//是否允许系统推送，true-允许，false-不允许
	
}
