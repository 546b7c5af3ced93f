/*
 * Static fields shared across the app: a tapped fragment position, plus photo and JSON strings.
 */
package com.bralenix.phone_until;

public class Save {

	// 点击了前面哪个fragment
	public static int CameraViewPosition;
	// 拍照后保存的照片地址&上传服务器
	public static String upImagePath;
	// 保存照片返回base64
	public static String photoPhoto;

	// 点击编辑返回的初始Json
	public static String backToServer;
}
