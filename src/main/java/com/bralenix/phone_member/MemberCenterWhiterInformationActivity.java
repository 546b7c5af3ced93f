/*
 * Lets a member view and edit their nickname, phone, province/city and avatar, then save them to
 * the server. On start it posts the member id, and the MemberInfo reply fills the form. Province,
 * city and area choices arrive later as broadcasts. An avatar picked from the camera or gallery is
 * decoded, written as a PNG under MROOT_DIR and uploaded by PostPhotoTask, which stores the
 * returned server path in Totallpath. Save validates the form and posts every field, including
 * Totallpath. Load and save share one AppsHttpRequest, so UrlStyle must be set before each request
 * to tell httpRequestDidFinish which reply it is parsing.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 会员完善信息
 */
public class MemberCenterWhiterInformationActivity extends Activity implements
		View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {

	TextView saveText;
	TextView backText;
	AppsCustomImageView headImage;
	EditText nameedit;
	TextView cityedit;
	EditText phoneedit;
	LinearLayout head_line;
	LinearLayout city_line;
	/**
	 * Shared by the load and save requests; both replies come back through httpRequestDidFinish or
	 * httpRequestDidFail.
	 */
	AppsHttpRequest request;
	private BroadcastReceiver cityBroadcastReceiver;
	/**
	 * Set either from the load reply or from a "city" broadcast, and sent as the city parameter on
	 * save.
	 */
	String cityStr;
	private String areaStr;
	/**
	 * Set from the load reply or a "province" broadcast; stays null if neither arrives, and is
	 * still put into the save parameters.
	 */
	String provinceStr;
	String memberid;
	private Dialog photoDialog;
	// 图片行为常量
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOGET = 2;
	// MROOT_DIR发送图片到服务器
	public static final String MROOT_DIR = Environment
			.getExternalStorageDirectory() + "/xinpu_soft";

	// 相册图片格式
	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Message code for mHandler, not an activity request code, so sharing the value 1 with
	 * PHOTOHRAPH causes no clash.
	 */
	private final int REFLEASHVIEW = 1;
	/**
	 * Written by the gallery decode thread or the camera branch, then read by mHandler when it
	 * saves and shows the avatar.
	 */
	private Bitmap mShowBitmap;

	CustomProgress dialog;

	private SoftReference<Bitmap> showBitmapRef = null;
	private final int MAX_IMAGEDATA_LEN = 500000;
	public Calendar calendar;
	private final String tempPath = "xinpu_temp.jpg";// 拍照缓存路径
	public Bitmap mtempBitmap;
	/**
	 * The two possible values of UrlStyle: POSTONE marks the profile load, POSTTWO the save.
	 */
	String POSTONE = "1";
	String POSTTWO = "2";
	String UrlStyle;
	private MemberInfo mMemberInfo;
	/**
	 * Server-side avatar path. It starts empty, is filled by the load reply or a successful
	 * upload, and is sent as logPath on save.
	 */
	String Totallpath = "";

	/**
	 * Runs on the main thread, so the bitmap decoded on the gallery thread is saved, shown and
	 * uploaded here. msg.obj is the source path. String.valueOf turns a null path into "null",
	 * which is not empty, so gallery images with no file path still pass the check.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFLEASHVIEW:
				String myTempPath = String.valueOf(msg.obj);
				if (!TextUtils.isEmpty(myTempPath)) {
					try {
						File dir = new File(MROOT_DIR);
						if (!dir.exists()) {
							dir.mkdirs();
						}

						// The name comes from the current time to the second, so two avatars saved
						// within the same second use the same file name.
						File file = new File(dir, createPhotoName());
						FileOutputStream ostream = new FileOutputStream(file);
						mShowBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);

						// Points the upload at this new copy. For camera photos this replaces the
						// path onActivityResult set earlier.
						Save.upImagePath = file.getAbsolutePath();

						showBitmapRef = null;
						showBitmapRef = new SoftReference<Bitmap>(mShowBitmap);

						headImage.setImageDrawable(new BitmapDrawable(
								showBitmapRef.get()));

						// 图片上传
						uploadImage();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_member_writer_information_layout);
		memberid = (String) getIntent().getExtras().get("memberid");
		request = new AppsHttpRequest(this);
		RegisterReeiverBoast();
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		initView();
		initListener();
		getMemberPostData();// 通过接口获取数据
	}

	/**
	 * The receiver is created only once, but a new filter is registered on every call; onDestroy
	 * unregisters it.
	 */
	private void RegisterReeiverBoast() {
		if (cityBroadcastReceiver == null) {
			cityBroadcastReceiver = new BroadcastReceiver() {
				private String allstr;
				@Override
				public void onReceive(Context context, Intent intent) {
					// Uses endsWith, but the filter only admits the three actions, so in practice
					// only "city" matches here.
					if (intent.getAction().endsWith("city")) {
						String allcity = intent.getStringExtra("allstr");
						cityStr = intent.getStringExtra("cityName");
						cityedit.setText(allcity);
					}
					if (intent.getAction().equals("province")) {
						provinceStr =  intent.getStringExtra("provinceName");
					}
					// An area choice overwrites the city text set by a "city" broadcast; areaStr
					// itself is never put into the save parameters.
					if (intent.getAction().equals("area")) {
						allstr = intent.getStringExtra("allstr");
						areaStr = intent.getStringExtra("areaName");
						cityedit.setText(allstr);
					}
				}
			};
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("city");
		filter.addAction("province");
		filter.addAction("area");
		registerReceiver(cityBroadcastReceiver, filter);
	}

	/**
	 * 获取会员数据
	 */
	private void getMemberPostData() {
		// UrlStyle is set before the request so the reply is parsed as MemberInfo.
		UrlStyle = POSTONE;
		String memberUrl = APIConstants.Server+APIConstants.EditUserInfoValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", memberid);
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, memberUrl,params);

		}

	private void initListener(){
		saveText.setOnClickListener(this);
		backText.setOnClickListener(this);
		city_line.setOnClickListener(this);
		head_line.setOnClickListener(this);
	}
	
	/**
	 * Must run before initListener, which attaches listeners to these views.
	 */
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 相册选择
		if (requestCode == PHOTOGET) {
			// The gallery branch does not check resultCode, so a cancelled picker with no data
			// ends here.
			if (data == null) {
				Toast.makeText(this, "data null", Toast.LENGTH_LONG).show();
				return;
			}

			if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
				mShowBitmap.isRecycled();
				mShowBitmap = null;
			}

			final Uri uri = data.getData();

			// Decoding runs on a worker thread; the result reaches the UI only through mHandler.
			new Thread() {
				@Override
				public void run() {
					try {
						String[] proj = { MediaStore.Images.Media.DATA };
						@SuppressWarnings("deprecation")
						Cursor cursor = managedQuery(uri, proj, null, null,
								null);
						if (cursor != null) {
							ContentResolver cr = getContentResolver();

							int colunm_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String path = cursor.getString(colunm_index);

							// 没有路径的图片也从uri读取；扩展名不分大小写
							String name = path == null ? "" : path.toLowerCase();
							// An image with no file path is still decoded from the uri. Extensions
							// are compared in lower case, so "IMG.JPG" passes, while a ".gif" is
							// skipped with no message.
							if (path == null || name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("png")) {

								Bitmap mTempShowBitmap = null;
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = false;
								options.inPreferredConfig = Bitmap.Config.ARGB_8888;
								options.inPurgeable = true;
								options.inInputShareable = true;

								// Each side is subsampled by about a factor of 10, so a 4000x3000
								// image asks for roughly 400x300, keeping the bitmap small.
								options.inSampleSize = 10;

								InputStream stream = cr.openInputStream(uri);
								mTempShowBitmap = BitmapFactory.decodeStream(
										stream, null, options);
								stream.close();

								// If decoding returns null, no message is sent and the avatar
								// stays as it was.
								if (mTempShowBitmap != null) {
									mShowBitmap = mTempShowBitmap;

									Message message = new Message();
									message.obj = path;
									message.what = REFLEASHVIEW;
									mHandler.sendMessage(message);
								}

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		}

		// Save.photoPhoto was set by takePhoto before the camera started, so it names the file the
		// camera wrote.
		if (requestCode == PHOTOHRAPH && resultCode == Activity.RESULT_OK) {

			if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
				mShowBitmap.recycle();
				mShowBitmap = null;
			}

			if (!TextUtils.isEmpty(Save.photoPhoto)) {
				Save.upImagePath = Save.photoPhoto;
				// 得到bitmap用于显示
				mShowBitmap = PhotoUntil.readPictureFroSDK(Save.photoPhoto, 10);

				Message message = new Message();
				message.obj = Save.photoPhoto;
				message.what = REFLEASHVIEW;
				// The handler saves a copy of this bitmap under a new name and uploads that copy,
				// not the camera file.
				mHandler.sendMessage(message);

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 上传图片
	private void uploadImage() {
		// Runs only when mHandler has set a path.
		if (!TextUtils.isEmpty(Save.upImagePath)) { // 发送图片
			PostPhotoTask photoTask = new PostPhotoTask(this);
			photoTask.execute();
		}
	}

	// 图片上传
	private String postPhotofile(String upImagePath) {
		// Posts the file as the multipart part "file1" and returns the first line of the body on
		// HTTP 200. It returns an empty string on any other status or on a caught exception, and
		// null on a socket timeout.
		String result = null;
		 String url="http://upload.example:8088/chat/fileuplaod.up";
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity();
		String line = "";
		try {
			entity.addPart("file1", new FileBody(new File(upImagePath)));
			httpPost.setEntity(entity);
			HttpResponse resp = client.execute(httpPost);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = resp.getEntity().getContent();
				BufferedReader br = new BufferedReader(
						new InputStreamReader(is));
				line = br.readLine();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.e("timesout", "网络超时");
			return result;
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result = line;
		return result;
	}

	/**
	 * 图片上传
	 */
	class PostPhotoTask extends AsyncTask<Void, Void, Boolean> {
		Context mContext;

		public PostPhotoTask(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			// Replaces the shared dialog field, so the next onCancelLoadingDialog dismisses this
			// upload dialog.
			dialog = new CustomProgress(MemberCenterWhiterInformationActivity.this, R.style.DialogTheme,
					MemberCenterWhiterInformationActivity.this);
			dialog.show("上传中");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			Boolean result = false;
			if (!TextUtils.isEmpty(Save.upImagePath)) {

				String reply = postPhotofile(Save.upImagePath);

				// 超时或无响应内容时为空
				if (!TextUtils.isEmpty(reply)) {
					JSONObject picObject=JSON.parseObject(reply);
					// Success requires status "1"; the stored path is taken from
					// resultMap.message.
					if (picObject.getString("status").equals("1")) {
						JSONObject resultMap=(JSONObject) picObject.get("resultMap");
						Totallpath = resultMap.getString("message");
						Log.e("upLoadPath", Totallpath);
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			}

			return result;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				Toast.makeText(MemberCenterWhiterInformationActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed whether or not the upload succeeded; only success shows a
			// toast.
			onCancelLoadingDialog();
		}
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order: nickname, city text, phone present, Utils.isMobileNO on the trimmed
		// phone, then a length of 11. The length check uses the untrimmed text, so " 13800000000"
		// counts 12 characters and is rejected.
		case R.id.save:// 保存
			if (nameedit.getText().toString().trim()
					.equals("")) {
				Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (cityedit.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请选择所在城市", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (phoneedit.getText().toString().trim().equals("")) {
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				if (Utils.isMobileNO(phoneedit.getText().toString()
						.trim())) {
					if (phoneedit.getText().toString().length() != 11) {
						Toast.makeText(this, "手机号码格式不正确",
								Toast.LENGTH_SHORT).show();
						return;
					}
					saveDataPost();
				} else {
					Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case R.id.back:// 返回
			Utils.onback(this);
			break;
		// The chosen province, city or area does not come back through onActivityResult; the
		// receiver registered in onCreate updates the form.
		case R.id.city_line:
			Intent cityintent=new Intent();
			cityintent.putExtra("cityCode", "2");
			cityintent.setClass(this, ProvinceActivity.class);
			startActivity(cityintent);
			break;
	
		case R.id.head_line:
			// A new dialog is built on each click, so isShowing is false and the dialog is always
			// shown.
			photoDialog = showDialog();
			if (photoDialog.isShowing()) {
				photoDialog.dismiss();
			} else {
				photoDialog.show();
			}
			break;
		}

	}
	/**
	 * 数据保存
	 */
	private void saveDataPost() {
		// Marks the reply as a save result before the request is sent.
		UrlStyle = POSTTWO;
		String saveUrl = APIConstants.Server+APIConstants.SaveUserInfoValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", memberid);
		// Holds the loaded avatar path unless an upload replaced it, so saving without a new photo
		// keeps the existing avatar.
		params.put("logPath",Totallpath );
		params.put("nickName", nameedit.getText().toString());
		params.put("phone", phoneedit.getText().toString());
		params.put("province", provinceStr);
		params.put("city", cityStr);
		request.request(this, saveUrl, params);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		if (response != null && !response.equals("")) {
			if(UrlStyle.equals(POSTONE)){
				mMemberInfo = JSON.parseObject(response, MemberInfo.class);
				// Form fields are filled only when status equals "10001"; any other status shows
				// the server's msg.
				if(mMemberInfo.getStatus().equals("10001")){
					 if(mMemberInfo.getData().getInfo().getNickName()!=null && !mMemberInfo.getData().getInfo().getNickName().equals("")){
						nameedit.setText(mMemberInfo.getData().getInfo().getNickName());
					 }else{
						nameedit.setText("");
					 }
		        // Falls back to the user name when no phone is stored.
		        if (mMemberInfo .getData().getInfo().getPhone()!= null && !mMemberInfo.getData().getInfo().getPhone().equals("")) {
		        	 phoneedit.setText(mMemberInfo.getData().getInfo().getPhone());
					}else{
						 phoneedit.setText(mMemberInfo.getData().getInfo().getUserName());
					}
		           if (mMemberInfo.getData().getInfo().getLogPath() == null || mMemberInfo.getData().getInfo().getLogPath().equals("")) {
		        	   headImage.setImageResource(R.drawable.man_default);
					}
		           if (mMemberInfo.getData().getInfo().getCity() != null
		  					&& !mMemberInfo.getData().getInfo().getCity()
		  							.equals("")) {
		  				cityedit.setText(mMemberInfo.getData().getInfo()
		  						.getProvince()+" "+mMemberInfo.getData().getInfo().getCity());
					} else {
						cityedit.setText("");
					}
		           if (mMemberInfo.getData().getInfo().getLogPath() != null
							&& !mMemberInfo.getData().getInfo().getLogPath()
							.equals("")) {
						
						// Keeps the existing server path so a later save sends it back unchanged.
						Totallpath = mMemberInfo.getData().getInfo().getLogPath();
						PhotoUntil.imageloadNoScaleType(this ,headImage, Totallpath); // 设置头像
						
					} else {
						headImage.setImageResource(R.drawable.man_default);
					}
		           // Copied into the save fields so saving works even if the member never opens
		           // the city picker.
		           provinceStr=mMemberInfo.getData().getInfo().getProvince();
		           cityStr=mMemberInfo.getData().getInfo().getCity();
				}else{
					Toast.makeText(this, mMemberInfo.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			if(UrlStyle.equals(POSTTWO)){
				JSONObject json = JSON.parseObject(response);
				if(json.getString("status").equals("10001")){
					Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
					// After a successful save, an "info" broadcast goes out and this screen
					// closes.
					Intent intent = new Intent("info");
					sendBroadcast(intent);
					finish();
				}else{
					json.getString("msg");
					Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
		// Only a "404" failure shows a message; other failures just close the dialog.
		if(response.equals("404")){
			Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Item 0 starts the camera; any other item opens the gallery with request code PHOTOGET.
	 */
	private Dialog showDialog() {
		String[] mItems = new String[] { "拍照", "相册" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 定义按钮栏点击的监听器
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (which == 0) {
					takePhoto();
				} else {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							IMAGE_UNSPECIFIED);
					startActivityForResult(intent, PHOTOGET);
				}
			}
		};
		// 添加按钮及点击监听器
		builder.setItems(mItems, listener);
		return builder.create();
	}
	
	
	@Override
	protected void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	private void unRegisterReeiverBoast() {
		try {
			// Exceptions are caught because unregisterReceiver throws if the receiver is not
			// registered.
			unregisterReceiver(cityBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 拍摄照片
	 */
	private void takePhoto() {
		// The toast does not stop the method; it still tries to create the directory and start the
		// camera.
		if(!Utils.isHasSdcard()){
			Toast.makeText(this, "没有找到sdcard",Toast.LENGTH_LONG).show();
		}
		try {
			File dir = new File(MROOT_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// 设置开启摄像机的Intent Action
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定照片保存路径（SD卡）
			File f = new File(dir, createPhotoName());

			// Kept in the shared Save holder so onActivityResult can find the file after the
			// camera returns.
			Save.photoPhoto = f.getAbsolutePath();
			Uri u = Uri.fromFile(f);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(intent, PHOTOHRAPH);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建图片文件名称
	 */
	private String createPhotoName() {
		// Builds year + month + day + hour + minute + second + ".jpg". Calendar.MONTH counts from
		// zero, hence the +1.
		calendar = Calendar.getInstance();
		return new StringBuilder()
				.append(String.valueOf(calendar.get(Calendar.YEAR)))
				.append(formatNum(calendar.get(Calendar.MONTH) + 1))
				.append(formatNum(calendar.get(Calendar.DAY_OF_MONTH)))
				.append(formatNum(calendar.get(Calendar.HOUR_OF_DAY)))
				.append(formatNum(calendar.get(Calendar.MINUTE)))
				.append(formatNum(calendar.get(Calendar.SECOND))).append(".jpg")
				.toString();
	}
	/**
	 * 格式化拍摄时间
	 */
	private String formatNum(int num) {
		// Pads single digits so every part after the year has two characters, e.g. 7 becomes "07"
		// and 12 stays "12".
		return num < 10 ? "0" + num : String.valueOf(num);
	}
}
