/*
 * Shows and edits a member's profile: nickname, phone, province and city, and avatar. onCreate
 * registers a receiver for region picks, then posts the member id to load the current profile.
 * httpRequestDidFinish uses UrlStyle to tell whether a reply belongs to that load or to a later
 * save. A new avatar comes from the camera or gallery and is decoded in onActivityResult. mHandler
 * writes it as a PNG under MROOT_DIR and starts PostPhotoTask, and the server path that task
 * stores in Totallpath is sent as logPath on save. Totallpath, provinceStr and cityStr are filled
 * by the load reply, the broadcasts or the upload, and are read only by saveDataPost.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_until.Save;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.AppsCustomImageView;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.MemberInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 个人中心基本信息
 * 
 * @ClassName: MemberCenterInformationActivity
 */
public class MemberCenterInformationActivity extends Activity implements
		View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {

	/**
	 * Rebuilt by showDialog on every tap of the avatar row.
	 */
	private Dialog photoDialog;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public final static int PHOTOHRAPH = 1;// 拍照

	public final static int PHOTOGET = 2;// 相册

	/**
	 * Latest decoded avatar; the gallery path sets it on a worker thread, and mHandler reads it on
	 * the main thread after the message arrives.
	 */
	private Bitmap mShowBitmap;

	/**
	 * Resolved once when the class loads; the camera output and the PNG copy both go into this
	 * directory.
	 */
	public static final String MROOT_DIR = Environment
			.getExternalStorageDirectory() + "/xinpu_soft";

	public Calendar calendar;

	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * The only message code mHandler acts on.
	 */
	private final int REFLEASHVIEW = 1;

	public Bitmap mtempBitmap;

	private SoftReference<Bitmap> showBitmapRef = null;

	private final int MAX_IMAGEDATA_LEN = 500000;

	private final String tempPath = "xinpu_temp.jpg";

	/**
	 * Replaced by a new instance in PostPhotoTask and saveDataPost, so onCancelLoadingDialog
	 * always dismisses whichever dialog was created last.
	 */
	CustomProgress dialog;
	
	AppsHttpRequest request;

	EditText nameedit, phoneedit;

	TextView cityedit;

	LinearLayout city_line, head_line;

	AppsCustomImageView headImage;

	TextView saveText, backText;

	private MemberInfo mMemberInfo;

	private String areaStr;

	/**
	 * UrlStyle is set to POSTONE before the load and to POSTTWO before the save; both requests
	 * report to the same listener, so each reply is read according to the request started last.
	 */
	String memberid, UrlStyle;

	String POSTONE = "1";

	String POSTTWO = "2";
	
	

	/**
	 * Server path of the avatar, taken from the load reply or the upload result; stays empty if
	 * neither supplied one.
	 */
	String cityStr, provinceStr, Totallpath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_member_information_layout);
		// The launching intent must carry extras with "memberid"; with no extras getExtras()
		// returns null and this line throws.
		memberid = (String) getIntent().getExtras().get("memberid");
		request = new AppsHttpRequest(this);
		// The receiver writes to cityedit, which initView assigns just below; broadcasts are
		// delivered on the main thread after onCreate returns, so the field is set by then.
		RegisterReeiverBoast();
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		initView();
		initListener();
		// Runs last because it needs both request and dialog to exist.
		getMemberPostData();
	}

	private BroadcastReceiver cityBroadcastReceiver;

	/**
	 * 注册一个广播接收者，接收用户选取的城市信息
	 * 
	 * @Title: RegisterReeiverBoast
	 * @return void
	 */
	private void RegisterReeiverBoast() {
		// Keeps one receiver instance across calls, so unRegisterReeiverBoast removes the same
		// object that was registered.
		if (cityBroadcastReceiver == null) {
			cityBroadcastReceiver = new BroadcastReceiver() {

				private String allstr;

				@Override
				public void onReceive(Context context, Intent intent) {
					// An action ending in "city" supplies the display text and the city name,
					// "province" only the province name, and "area" the display text and the area
					// name.
					if (intent.getAction().endsWith("city")) {
						String allcity = intent.getStringExtra("allstr");
						cityStr = intent.getStringExtra("cityName");
						cityedit.setText(allcity);
					}
					if (intent.getAction().equals("province")) {
						provinceStr = intent.getStringExtra("provinceName");
					}
					if (intent.getAction().equals("area")) {
						allstr = intent.getStringExtra("allstr");
						areaStr = intent.getStringExtra("areaName");
						cityedit.setText(allstr);
					}
				}
			};

		}
		// Each picker step sends a plain broadcast under one of these three action names.
		IntentFilter filter = new IntentFilter();
		filter.addAction("city");
		filter.addAction("province");
		filter.addAction("area");
		registerReceiver(cityBroadcastReceiver, filter);

	}

	/**
	 * 获取个人用户信息
	 * 
	 * @Title: getMemberPostData
	 * @return void
	 */
	private void getMemberPostData() {
		// Marks the coming reply as the profile load.
		UrlStyle = POSTONE;
		String memberUrl = APIConstants.Server + APIConstants.EditUserInfoValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", memberid);
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this,memberUrl,params);
	}

	private void initListener() {
		saveText.setOnClickListener(this);
		backText.setOnClickListener(this);
		city_line.setOnClickListener(this);
		head_line.setOnClickListener(this);
	}

	private void initView() {
		saveText = (TextView) findViewById(R.id.save);
		backText = (TextView) findViewById(R.id.back);
		headImage = (AppsCustomImageView) findViewById(R.id.head);
		nameedit = (EditText) findViewById(R.id.name);
		cityedit = (TextView) findViewById(R.id.city);
		phoneedit = (EditText) findViewById(R.id.phone);
		city_line = (LinearLayout) findViewById(R.id.city_line);
		head_line = (LinearLayout) findViewById(R.id.head_line);
	}

	/**
	 * 通过相机或者相册的code 来结束resutl
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result; data is null when the picker is cancelled, and the avatar is then left
		// as it was.
		if (requestCode == PHOTOGET) {
			if (data == null)
				return;
			if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
				mShowBitmap.isRecycled();
				mShowBitmap = null;
			}
			final Uri uri = data.getData();

			// The decode runs off the main thread, and the bitmap is handed back through mHandler.
			new Thread() {
				@Override
				public void run() {
					try {
						String[] proj = { MediaStore.Images.Media.DATA };
						// Queries the MediaStore DATA column to get the file path behind the
						// returned uri.
						@SuppressWarnings("deprecation")
						Cursor cursor = managedQuery(uri, proj, null, null,
								null);
						if (cursor != null) {
							ContentResolver cr = getContentResolver();
							int colunm_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							// Only the first row is read.
							cursor.moveToFirst();
							String path = cursor.getString(colunm_index);
							// 没有路径的图片也从uri读取；扩展名不分大小写
							String name = path == null ? "" : path.toLowerCase();
							// Any other extension ends the thread with no message, and the avatar
							// stays unchanged.
							if (path == null || name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("png")) {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = false;
								options.inPreferredConfig = Bitmap.Config.ARGB_8888;
								options.inPurgeable = true;
								options.inInputShareable = true;
								// The decoder shrinks each side by this factor, rounded down to a
								// power of two; at 8, a 4000×3000 photo decodes to 500×375.
								options.inSampleSize = 10;
								// The pixels are read through the content resolver from the uri,
								// so a missing file path doesn't stop the decode.
								InputStream inputstream = cr
										.openInputStream(uri);
								Bitmap mTempShowBitmap = BitmapFactory
										.decodeStream(inputstream, null,
												options);
								inputstream.close();
								if (mTempShowBitmap != null) {
									mShowBitmap = mTempShowBitmap;
									Message msg = new Message();
									// mHandler only tests this for emptiness; a null path becomes
									// the text "null", which is not empty, so the image is still
									// saved.
									msg.obj = path;
									msg.what = REFLEASHVIEW;
									mHandler.sendMessage(msg);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		// Camera result; anything other than RESULT_OK leaves the current avatar in place.
		if (requestCode == PHOTOHRAPH) {
			if (resultCode == Activity.RESULT_OK) {
				if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
					mShowBitmap.recycle();
					mShowBitmap = null;
				}
				// takePhoto stored this path before launching the camera, and the camera writes
				// the photo there through EXTRA_OUTPUT.
				if (!TextUtils.isEmpty(Save.photoPhoto)) {
					Save.upImagePath = Save.photoPhoto;
					mShowBitmap = PhotoUntil.readPictureFroSDK(Save.photoPhoto, 10);
					Message msg = new Message();
					msg.obj = Save.photoPhoto;
					msg.what = REFLEASHVIEW;
					mHandler.sendMessage(msg);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 在主线程保存并显示选取的图片，然后上传
	 */
	private final Handler mHandler = new Handler() {
		// The Handler was created while the activity was being built, so this runs on the main
		// thread, where the view may be changed.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFLEASHVIEW:
				// Only warns; the write below is still attempted, and any exception it throws is
				// caught and printed.
				if (!Utils.isHasSdcard()) {
					Toast.makeText(MemberCenterInformationActivity.this,
							"没有找到sdcard", Toast.LENGTH_LONG).show();
				}
				String myTempPath = String.valueOf(msg.obj);
				if (!TextUtils.isEmpty(myTempPath)) {
					try {
						File dir = new File(MROOT_DIR);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						// Names come from createPhotoName, so two images saved within the same
						// second share a file name.
						File file = new File(dir, createPhotoName());
						FileOutputStream fos = new FileOutputStream(file);
						// For PNG the quality argument is ignored, because the format is lossless.
						mShowBitmap
								.compress(Bitmap.CompressFormat.PNG, 100, fos);
						// Replaces any camera path stored earlier, so the upload always sends this
						// new copy.
						Save.upImagePath = file.getAbsolutePath();
						showBitmapRef = null;
						showBitmapRef = new SoftReference<Bitmap>(mShowBitmap);
						headImage.setImageDrawable(new BitmapDrawable(
								showBitmapRef.get()));
						// Reached only after the file was written; an exception above skips the
						// upload.
						uploadImage();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	/**
	 * 上传图片到后台
	 * 
	 * @Title: uploadImage
	 * @return void
	 */
	private void uploadImage() {
		// An empty path means nothing was saved, so no task is started.
		if (!TextUtils.isEmpty(Save.upImagePath)) {
			PostPhotoTask photoTask = new PostPhotoTask(this);
			photoTask.execute();
		}
	}

	/**
	 * 该函数为上传指定图片到服务器
	 */
	private String postPhotofile(String upImagePath) {
		// picStr stays empty on every failure, and PostPhotoTask treats an empty result as a
		// failed upload.
		String picStr = "", line = "";
		StringBuffer sb = new StringBuffer();
		String url = "http://upload.example:8088/chat/fileuplaod.up";
		MultipartEntity entity = new MultipartEntity();
		try {
			if (!TextUtils.isEmpty(upImagePath)) {
				File file = new File(upImagePath);
				// If the file is missing, the POST is still sent, with no file part.
				if (file.exists()) {
					FileBody fileupload = new FileBody(file);
					entity.addPart("file", fileupload);
				}
				HttpPost post = new HttpPost(url);
				post.setEntity(entity);
				HttpResponse response = new DefaultHttpClient().execute(post);
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				// Lines are joined without separators, which is enough for a JSON body.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				JSONObject picObject = JSON.parseObject(sb.toString());
				// This upload service reports success as "1", not the "10001" used by the profile
				// API; a missing status throws here and is caught below, leaving picStr empty.
				if (picObject.getString("status").equals("1")) {
					// resultMap arrives as a JSON string inside the reply, so it is parsed a
					// second time before message is read.
					JSONObject resultMap = JSON
							.parseObject(picObject.getString("resultMap"));
					picStr = resultMap.getString("message");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picStr;
	}

	/**
	 * 上传头像图片的异步任务，成功后记录返回的图片路径
	 */
	class PostPhotoTask extends AsyncTask<Void, Void, Boolean> {

		Context mContext;

		public PostPhotoTask(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			// Replaces the shared dialog field, so onPostExecute's onCancelLoadingDialog closes
			// this upload dialog.
			dialog = new CustomProgress(
					MemberCenterInformationActivity.this,
					R.style.DialogTheme, MemberCenterInformationActivity.this);
			dialog.show("上传中");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			Boolean result = false;
			if (!TextUtils.isEmpty(Save.upImagePath)) {
				String picPath = postPhotofile(Save.upImagePath);
				if (!picPath.equals("")) {
					// Written on the background thread; saveDataPost reads it later on the main
					// thread and sends it as logPath.
					Totallpath = picPath;
					result = true;
				} else {
					result = false;
				}
			}
			return result;
		}

		/**
		 * 上传图片之后，返回的结果在这里做出示例提示
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A failed upload shows no message; the dialog is closed either way.
			if (result) {
				Toast.makeText(MemberCenterInformationActivity.this, "上传成功",
						Toast.LENGTH_SHORT).show();
			}
			onCancelLoadingDialog();
		}
	}

	/**
	 * 点击事件：返回、保存、选择城市和选择头像
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.save:
			// isMobileNO gets the trimmed text, but the length check below uses the raw text, so "
			// 13800000000" has length 12 and is rejected even if the trimmed number passed.
			if (Utils.isMobileNO(phoneedit.getText().toString().trim())) {
				if (phoneedit.getText().toString().length() == 11) {
					// The nickname is checked before the city, so only the first empty field is
					// reported.
					if (nameedit.getText().toString().trim().equals("")) {
						Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_SHORT)
								.show();
					} else if (cityedit.getText().toString().trim().equals("")) {
						Toast.makeText(this, "所在城市不能为空！", Toast.LENGTH_SHORT)
								.show();
					} else {
						saveDataPost();
					}
				} else {
					Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.city_line:
			Intent cityintent = new Intent();
			// The region choice comes back through the city, province and area broadcasts, not
			// through an activity result.
			cityintent.putExtra("cityCode", "2");
			cityintent.setClass(this, ProvinceActivity.class);
			startActivity(cityintent);
			break;
		case R.id.head_line:
			// A fresh dialog is built on each tap, so it is shown every time.
			photoDialog = showDialog();
			if (photoDialog.isShowing()) {
				photoDialog.dismiss();
			} else
				photoDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存用户信息
	 * 
	 * @Title: saveDataPost
	 * @return void
	 */
	private void saveDataPost() {
		// Marks the coming reply as the save.
		UrlStyle = POSTTWO;
		String saveUrl = APIConstants.Server + APIConstants.SaveUserInfoValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", memberid);
		// Empty when the profile had no avatar and none was uploaded.
		params.put("logPath", Totallpath);
		params.put("nickName", nameedit.getText().toString());
		params.put("phone", phoneedit.getText().toString());
		// Set by the load reply or by the broadcasts; null only if the load failed and no region
		// was picked.
		params.put("province", provinceStr);
		params.put("city", cityStr);
		dialog = new CustomProgress(this, R.style.LoadingDialog, this);
		dialog.show("保存中");
		request.request(this, saveUrl, params);
	}

	/** 个人信息弹出框 */
	private Dialog showDialog() {
		// 选择相片方式
		String[] items = new String[] { "拍照", "相册" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.cancel();
				// Index 0 is "拍照" in items, which opens the camera; any other index opens the
				// gallery.
				if (which == 0) {
					takePhoto();
				} else {
					// The pick comes back to onActivityResult under PHOTOGET.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							IMAGE_UNSPECIFIED);
					startActivityForResult(intent, PHOTOGET);
				}
			}
		});
		return builder.create();
	}

	/**
	 * 页面销毁时，注销城市广播接收者
	 */
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no broadcast reaches views that are being torn
		// down.
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	private void unRegisterReeiverBoast() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that isn't
			// registered; that is caught here.
			unregisterReceiver(cityBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过相机拍照来寻取图片
	 * 
	 * @Title: takePhoto
	 * @return void
	 */
	private void takePhoto() {
		// Only warns; the camera is launched anyway.
		if (!Utils.isHasSdcard()) {
			Toast.makeText(this, "没有找到sdcard", Toast.LENGTH_LONG).show();
		}

		try {
			File dir = new File(MROOT_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File f = new File(dir, createPhotoName());
			// Kept in the shared Save field so onActivityResult can find the photo after the
			// camera returns.
			Save.photoPhoto = f.getAbsolutePath();
			Uri u = Uri.fromFile(f);
			intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(intent, PHOTOHRAPH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拍照的路径
	 * 
	 * @Title: createPhotoName
	 * @return String
	 */
	private String createPhotoName() {
		// Builds year, month, day, hour, minute and second, each part after the year padded to two
		// digits; MONTH is zero-based, hence the +1.
		calendar = Calendar.getInstance();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(calendar.get(Calendar.YEAR));
		stringBuilder.append(formatNum((calendar.get(Calendar.MONTH) + 1)));
		stringBuilder.append(formatNum(calendar.get(Calendar.DAY_OF_MONTH)));
		stringBuilder.append(formatNum(calendar.get(Calendar.HOUR_OF_DAY)));
		stringBuilder.append(formatNum(calendar.get(Calendar.MINUTE)));
		stringBuilder.append(formatNum(calendar.get(Calendar.SECOND)));
		stringBuilder.append(".jpg");
		return stringBuilder.toString();
	}

	/**
	 * 关闭加载进度
	 * 
	 * @Title: onCancelLoadingDialog
	 * @return void
	 */
	@Override
	public void onCancelLoadingDialog() {
		// Closes the dialog currently held in the shared field.
		dialog.dismiss();
	}

	/**
	 * 请求数据成功，返回 String类型
	 * 
	 * @Title: httpRequestDidFinish
	 * @param response
	 * @return void
	 */
	@Override
	public void httpRequestDidFinish(String response) {
		// The dialog is closed before the reply is handled, including empty replies.
		onCancelLoadingDialog();
		// An empty reply is ignored without any message.
		if (response == null || response.equals("")) {

		} else {
			if (UrlStyle.equals(POSTONE)) {
				mMemberInfo = JSON
						.parseObject(response, MemberInfo.class);
				// "10001" is the only status treated as success; any other shows the server's msg.
				if (mMemberInfo.getStatus().equals("10001")) {
					if (mMemberInfo.getData().getInfo().getNickName() == null
							|| mMemberInfo.getData().getInfo().getNickName()
									.equals("")) {
						nameedit.setText("");
					} else {
						nameedit.setText(mMemberInfo.getData().getInfo()
								.getNickName());
					}
					// Falls back to the account user name when no phone number is stored.
					if (mMemberInfo.getData().getInfo().getPhone() == null
							|| mMemberInfo.getData().getInfo().getPhone()
									.equals("")) {
						phoneedit.setText(mMemberInfo.getData().getInfo()
								.getUserName());
					} else {
						phoneedit.setText(mMemberInfo.getData().getInfo()
								.getPhone());
					}
					if (mMemberInfo.getData().getInfo().getLogPath() == null
							|| mMemberInfo.getData().getInfo().getLogPath()
									.equals("")) {
						headImage.setImageResource(R.drawable.man_default);
					}
					if (mMemberInfo.getData().getInfo().getCity() == null
							|| mMemberInfo.getData().getInfo().getCity()
									.equals("")) {
						cityedit.setText("");
					} else {
						// Shown as province + "省" + city + "市".
						cityedit.setText(mMemberInfo.getData().getInfo()
								.getProvince()
								+ "省"
								+ mMemberInfo.getData().getInfo().getCity()
								+ "市");
					}
					if (mMemberInfo.getData().getInfo().getLogPath() == null
							|| mMemberInfo.getData().getInfo().getLogPath()
									.equals("")) {
						headImage.setImageResource(R.drawable.man_default);
					} else {
						Totallpath = mMemberInfo.getData().getInfo()
								.getLogPath();
						PhotoUntil.imageloadNoScaleType(this, headImage,
								Totallpath);
					}
					// Seeds the save fields, so saving without picking a new region resends the
					// loaded values.
					provinceStr = mMemberInfo.getData().getInfo().getProvince();
					cityStr = mMemberInfo.getData().getInfo().getCity();
				} else {
					Toast.makeText(this, mMemberInfo.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
			if (UrlStyle.equals(POSTTWO)) {
				JSONObject json = JSON.parseObject(response);
				// On success the "info" broadcast is sent and the screen closes; otherwise a fixed
				// failure message is shown.
				if (json.getString("status").equals("10001")) {
					Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent("info");
					sendBroadcast(intent);
					finish();
				} else {
					json.getString("msg");
					Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * 请求数据失败，返回 String类型
	 * 
	 * @Title: httpRequestDidFail
	 * @param @param response
	 * @return void
	 */
	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
		// Only a "404" text is shown; any other failure just closes the dialog.
		if (response.equals("404")) {
			Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 不足两位的数字前面补零
	 * 
	 * @Title: formatNum
	 * @param num
	 * @return String
	 */
	private String formatNum(int num) {
		// Pads one-digit values, e.g. 7 → "07", while 12 stays "12".
		return num < 10 ? "0" + num : String.valueOf(num);
	}

}
