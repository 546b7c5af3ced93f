/*
 * Loads images into ImageViews through the shared Universal Image Loader instance, and reads and
 * writes bitmaps on external storage. The five loader methods share one gate: a non-empty URL
 * containing ".jpg", ".png" or ".bmp" in all-lower or all-upper case, so "a.jpeg" or "a.Jpg" is
 * skipped without notice. They cache in memory and on disk and decode to RGB_565, at two bytes per
 * pixel against four for ARGB_8888. Loader exceptions are printed and swallowed. The file helpers
 * decode a subsampled bitmap from a path and save a bitmap as a JPEG under ROOT_PATH.
 */
package com.bralenix.phone_until;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PhotoUntil {
	/**
	 * External storage root with a trailing slash, read once at class load; renameBitmap builds
	 * its cache folder under it.
	 */
	static String ROOT_PATH = Environment.getExternalStorageDirectory() + "/";

	// 带有圆角
	public static void imageload_yuan(Context mcontext, ImageView img,
			String photo_Url) {
		// FIT_XY is set before the URL check, so a skipped URL still changes how the view's
		// current drawable is stretched.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		if (!TextUtils.isEmpty(photo_Url)) {
			if (photo_Url.contains(".jpg") || photo_Url.contains(".JPG")
					|| photo_Url.contains(".PNG")
					|| photo_Url.contains(".png") || photo_Url.contains(".BMP")
					|| photo_Url.contains(".bmp")) {
				// RoundedBitmapDisplayer(20) rounds the corners with a 20-pixel radius when the
				// image is shown.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20))
						.cacheOnDisk(true)
						// 实例化图片的设置。
						.bitmapConfig(Bitmap.Config.RGB_565)
						// 设置图片要解码成的类型。
						.build();
				ImageLoader imageLoader = ImageLoader.getInstance();
				try {
					imageLoader.displayImage(photo_Url, img, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same load as imageload_yuan, but the corners stay square.
	 */
	public static void imageload(Context mcontext, ImageView img, String photo_Url) {
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		if (!TextUtils.isEmpty(photo_Url)) {
			if (photo_Url.contains(".jpg") || photo_Url.contains(".JPG")
					|| photo_Url.contains(".PNG")
					|| photo_Url.contains(".png") || photo_Url.contains(".BMP")
					|| photo_Url.contains(".bmp")) {
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(photo_Url, img, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Same load as imageload, but the view's scale type is left as it is.
	 */
	public static void imageloadNoScaleType(Context mcontext, ImageView img, String photo_Url) {
		if (!TextUtils.isEmpty(photo_Url)) {
			if (photo_Url.contains(".jpg") || photo_Url.contains(".JPG")
					|| photo_Url.contains(".PNG")
					|| photo_Url.contains(".png") || photo_Url.contains(".BMP")
					|| photo_Url.contains(".bmp")) {
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(photo_Url, img, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 等比例缩放
	 * 
	 * @param mcontext
	 * @param img
	 * @param photo_Url
	 * @param newWidth
	 * @param newHeight
	 */
	public static void imageFitload(final Context mcontext,
			final ImageView img, String photo_Url, int newWidth,
			int newHeight) {
		// newWidth and newHeight only set the size the loader decodes to; the size shown is worked
		// out again in onLoadingComplete. On failure or cancel nothing is shown.
		if (!TextUtils.isEmpty(photo_Url)) {
			if (photo_Url.contains(".jpg") || photo_Url.contains(".JPG")
					|| photo_Url.contains(".PNG")
					|| photo_Url.contains(".png") || photo_Url.contains(".BMP")
					|| photo_Url.contains(".bmp")) {
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageSize imageSize = new ImageSize(newWidth, newHeight);
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(photo_Url, imageSize, options,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {

									int width = loadedImage.getWidth();
									int heigth = loadedImage.getHeight();
									// Width is whatever Utils.dip2px returns for 304, times 4/5
									// with integer math, and height follows the bitmap's aspect
									// ratio. If dip2px returns 608, then maxwidth = 2432/5 = 486,
									// and an 800x600 bitmap gives size 0.75 and maxheigth =
									// (int)364.5 = 364.
									int maxwidth = Utils.dip2px(mcontext, 304) * 4 / 5;
									double size = (heigth * 1.0) / (width * 1.0);
									int maxheigth = (int) (maxwidth * size);
									img.setScaleType(ImageView.ScaleType.FIT_XY);
									// These LinearLayout params assume img sits directly in a
									// LinearLayout; the gravity centers it horizontally.
									LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
											maxwidth, maxheigth);
									ll.gravity = Gravity.CENTER_HORIZONTAL;
									img.setLayoutParams(ll);
									img.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {

								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Blocks the calling thread in loadImageSync. It returns null when the URL fails the gate or
	 * an exception is caught.
	 */
	public static Bitmap imageLoadRe(String photo_Url) {
		Bitmap loadedImage = null;
		if (!TextUtils.isEmpty(photo_Url)) {
			if (photo_Url.contains(".jpg") || photo_Url.contains(".JPG")
					|| photo_Url.contains(".PNG")
					|| photo_Url.contains(".png") || photo_Url.contains(".BMP")
					|| photo_Url.contains(".bmp")) {
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					loadedImage = imageLoader.loadImageSync(photo_Url, options);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return loadedImage;
	}

	/**
	 * 压缩图片，防止内存溢出
	 * 
	 * @param path
	 * @param size
	 * @return
	 */
	public static Bitmap readPictureFroSDK(String path,int size) {
		// Fully decodes the file at path, shrunk by the factor size: size 4 keeps a quarter of the
		// width and height, about a sixteenth of the pixels. Returns null when the file does not
		// exist or decoding throws.
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = size;
		Log.i("gg", "size"+size);

		File baseFile = new File(path);

		try {
			if (baseFile.exists()) {
				FileInputStream fs = new FileInputStream(baseFile.getPath());
				bitmap = BitmapFactory.decodeStream(fs, null, opt);
				fs.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}


	/**
	 * Writes bitMap as a JPEG to CachedImages/bitName under ROOT_PATH, replacing any file with
	 * that name. It returns the Base64 of the file's path text, not of the image bytes, and ""
	 * when any step throws.
	 */
	public static String renameBitmap(Bitmap bitMap, String bitName, float scale) {
		// 返回保存路径的Base64编码
		String upImageUrl = "";
		try {
			File cacheDir = new File(ROOT_PATH + "CachedImages");
			if (!cacheDir.exists()) {
				// mkdir creates only the last folder; when it fails, mkdirs also creates any
				// missing parents.
				if (!cacheDir.mkdir()) {
					cacheDir.mkdirs();
				}
			}
			File imageFile = new File(cacheDir, bitName);
			if (imageFile.exists()) {
				imageFile.delete();
			}
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(imageFile));
			// Quality is 100*scale truncated, so scale 0.75 gives 75; scale must lie between 0 and
			// 1 to keep quality inside compress's 0–100 range.
			bitMap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * scale), bos);
			bos.close();
			upImageUrl = Base64.encodeToString(imageFile.getPath().getBytes(),
					Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return upImageUrl;
	}
}
