/*
 * Static helpers used across screens: closing a page, dp-to-pixel conversion, phone number checks,
 * MD5 hex, storage state, stream reading, web image download and parsing of the bundled region
 * data. startParse depends on read, which loads the whole asset before fastjson parses it.
 */
package com.bralenix.phone_until;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.bralenix.phone_vo.ChinaInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class Utils {

	/**
	 * 返回上一页
	 */
	public static void onback(Activity activity) {
		activity.finish();
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 大陆手机号：1 开头的 11 位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches must cover the whole string, so 13812345678 passes, while a 12-digit number or a
		// second digit from 0 to 2 fails; a null argument throws.
		return mobiles.matches("1[3-9]\\d{9}");
	}

	/**
	 * 32 位小写十六进制的 MD5
	 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			// %032x pads with leading zeros, so a digest that starts with zero bytes still gives
			// 32 characters; signum 1 keeps the number positive.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns an empty string instead of throwing.
			return "";
		}
	}

	public static boolean isHasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 读完输入流的全部字节
	 */
	public static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// in.read returns -1 only at end of stream, and each pass copies just the len bytes
		// actually read.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// Closes the stream it was given, so the caller must not use that stream afterwards.
		in.close();
		return out.toByteArray();
	}

	/**
	 * 下载网络图片，失败时返回 null
	 */
	public static Bitmap getBitmapByWeb(String url) {
		try {
			InputStream in = new URL(url).openStream();
			// decodeStream returns null for data it cannot decode, so a null result can also mean
			// the response was not an image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析 assets 中的省市区数据，失败时返回 null
	 */
	public static ChinaInfo startParse(Context context) {
		try {
			// The asset is read fully into memory and decoded as UTF-8 before parsing.
			byte[] data = read(context.getAssets().open("china.json"));
			return JSON.parseObject(new String(data, "UTF-8"), ChinaInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
