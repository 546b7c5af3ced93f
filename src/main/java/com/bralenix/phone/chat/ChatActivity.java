/*
 * Runs a chat screen between the signed-in user and one shop user. It either reopens a known
 * conversation (code "5") or first asks the chat server to create one from a shop record passed in
 * the intent. Sent text and uploaded images are appended locally to chatList and pushed to
 * ChatAdapter, then delivered by SENDMagTask. GetConversationTask replaces the whole list with the
 * server copy, also whenever the new-message broadcast arrives. Photos go from camera or gallery
 * through onActivityResult, mHandler (which saves a PNG copy), PictrueDialog and PostPhotoTask,
 * passing file paths through the static fields of Save.
 */
package com.bralenix.phone.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.LocationApplication;
import com.bralenix.R;
import com.bralenix.phone.chat.ChatAdapter.AppsImageOnclickListener;
import com.bralenix.phone_callprices.ShopDetailMapActivity;
import com.bralenix.phone_changemoney.Phone_ChangeShopDetailMapActivity;
import com.bralenix.phone_chatvo.ChatInfo;
import com.bralenix.phone_chatvo.Cs_UserInfo;
import com.bralenix.phone_chatvo.Msg_ListInfo;
import com.bralenix.phone_chatvo.Shop_UserInfo;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_repair.Phone_RepairShopDetailMapActivity;
import com.bralenix.phone_repair.Phone_RepairShopOutDetailMapActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsHttpRequest.AppsHttpRequestListener;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_until.Save;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;
import com.bralenix.phone_view.FaceTalkDialog;
import com.bralenix.phone_view.FaceTalkDialog.FaceDialogListener;
import com.bralenix.phone_view.PictrueDialog;
import com.bralenix.phone_view.PictrueDialog.PicDialogListener;
import com.bralenix.phone_vo.CMCallPricesInfo;
import com.bralenix.phone_vo.ImmediateInfo;
import com.bralenix.phone_vo.InCheckInfo;
import com.bralenix.phone_vo.OutCheckInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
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
 * The activity is itself the listener handed to AppsHttpRequest, CustomProgress, PictrueDialog,
 * FaceTalkDialog and the adapter, so the callback methods below are entered from those helpers
 * rather than from this class.
 */
@SuppressLint("ShowToast")
public class ChatActivity extends Activity implements OnClickListener,
		AppsLoadingDialogListener, AppsHttpRequestListener,
		AppsImageOnclickListener, PicDialogListener ,FaceDialogListener{
	TextView backText;
	LinearLayout gofaceLine;// 预约到店
	private LinearLayout phone_line;
	TextView title;

	private TextView head_title;

	private ListView chatlistview;
	ListView chatLV;
	private EditText content;// 发送的内容
	EditText InputET;
	private TextView sendText;

	LinearLayout more_ll;
	private LinearLayout tack_phone_line;

	private TextView photo;
	private LinearLayout sendphoto_line;
	private Dialog phoneDialog;
	/**
	 * True while sendphoto_line is hidden; only the photo button flips it, switching the button
	 * icon between the add and camera drawables.
	 */
	private boolean photoPanelClosed = true;
	/**
	 * Set just before each send and read again by PostPhotoTask, so it always reflects the type of
	 * the most recent message.
	 */
	String content_type = "1"; // 1表示文本 2表示图片

	/**
	 * Message code that both photo paths post to mHandler, with the picture's path in obj, to
	 * trigger the save-and-preview step.
	 */
	private final int REFLEASHVIEW = 1;
	private SoftReference<Bitmap> showBitmapRef = null;
	private final int MAX_IMAGEDATA_LEN = 500000;
	private final String tempPath = "xinpu_temp.jpg";

	private String userId;// 用户ID
	private String sessionid;// 用户sessionID
	private String shop_user_id;

	ChatInfo mChatInfo;
	/**
	 * Null until a conversation is loaded from the server; both send paths create a placeholder
	 * with an empty head_show so the adapter never receives null for it.
	 */
	Cs_UserInfo mCs_UserInfo;// 放置客服的用户信息
	Shop_UserInfo mShop_UserInfo;// 商家用户信息

	ImmediateInfo mImmediateInfo;// 立即加价的对象
	InCheckInfo mInCheckInfo;
	OutCheckInfo mOutCheckInfo;
	CMCallPricesInfo mCMCallPricesInfo;
	private String callPBrand;// 品牌
	/**
	 * memo and price start as empty strings so that onSure's TextUtils.isEmpty checks and the JSON
	 * built in postgetMommen see "" rather than null when no value is supplied.
	 */
	private String memo = "";
	private String price = "";// 加价价格(判断是不是有价格)

	FaceTalkDialog faceDialog;// 到店
	AppsHttpRequest request;// 网络请求

	public Calendar calendar;
	PictrueDialog mPictrueDialog;// 选择图片后的dialog

	CustomProgress dialog;// loading

	/**
	 * Folder on external storage that holds camera shots and the PNG copies made in mHandler;
	 * takePhoto and mHandler each create it if it is missing.
	 */
	public static final String MROOT_DIR = Environment
			.getExternalStorageDirectory() + "/xinpu_soft";
	/**
	 * Request codes for startActivityForResult; onActivityResult picks the camera or gallery
	 * branch by them.
	 */
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOGET = 2;
	public static final String IMAGE_UNSPECIFIED = "image/*"; // 相册
	static final String tag = "ChatActivity";

	// ---------------------------------------------------------------------------------------------------
	// 选取图片后显示的控件
	private Bitmap mShowBitmap;
	String POSTONE = "1";// 表示第一张
	String POSTTWO = "2";
	/**
	 * Server-side path returned by the upload, used as the content of the image message that
	 * PostPhotoTask sends.
	 */
	String Totallpath = "";
	/**
	 * JSON string from the intent, used only in code "5" mode; its keys (address, price, shopId,
	 * lat, lng, brandstyle, remark, memo) fill the fields below.
	 */
	private String extra_msg;// 拼接的参数
	private String brandstyle;// 品牌
	private String remark = "";
	private String address;
	private String shopId;
	String conversationId;
	String cityStr;
	String provinceStr;
	String UrlStyle;
	public Bitmap mtempBitmap;
	/**
	 * Replaced wholesale by each server fetch, so messages appended locally are kept only until
	 * the next reload; adapter positions passed to leftImage and rightImage index into it.
	 */
	ArrayList<Msg_ListInfo> chatList;

	SENDMagTask sendmagTask;
	/**
	 * Set either from the intent (code "5") or from the create-conversation reply; every send and
	 * fetch passes it to ChatUntil.
	 */
	String conversation_id;

	/**
	 * A new task is created for each reload; earlier ones are not cancelled, so overlapping
	 * reloads each replace chatList when they finish.
	 */
	GetConversationTask getConversationTask;// 获得会话信息

	LocationApplication app;

	IntentFilter filter;

	private String lat;
	private String lng;

	ArrayList<String> array;

	// - ChatAdapter
	private ChatAdapter adapter;

	// 收到新消息广播后刷新会话
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			getConversation("");
		}
	};
	
	/**
	 * Any message posted to this handler triggers the same silent reload as the broadcast
	 * receiver.
	 */
	Handler yanchiHandle=new Handler(){
		public void handleMessage(Message msg) {
			getConversation("");
		};
	};
	
	/**
	 * "1" to "4" arrive with a record object and require a conversation to be created first; "5"
	 * arrives with conversation_id, name and extra_msg for an existing conversation.
	 */
	private String code;// 标记从哪个界面进入聊天

	/**
	 * Requires intent extras containing a non-null code, plus the matching Serializable record for
	 * codes "1" to "4"; otherwise the calls below throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform accepts requestWindowFeature only before setContentView, so this order must
		// be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_layout);

		faceDialog = new FaceTalkDialog(this, R.style.FaceDialog, this);
		initView();
		initListener();
		chatList = new ArrayList<Msg_ListInfo>();
		userId = (String) AppsLocalConfig.readConfig(ChatActivity.this,
				"member", "id", "", 5);// 用户ID
		sessionid = (String) AppsLocalConfig.readConfig(ChatActivity.this,
				"code", "code", "", 5);// 用户session

		shop_user_id = getIntent().getExtras().getString("shop_user_id");
		code = getIntent().getExtras().getString("code");

		// Each record supplies the shop name for the title; codes "1", "3" and "4" also carry memo
		// and price, while code "2" carries remark instead.
		if (code.equals("1")) {
			// 获取传递过来的mImmediateInfo信息
			mImmediateInfo = (ImmediateInfo) getIntent().getExtras()
					.getSerializable("mImmediateInfo");// 立即加价的对象
			callPBrand = getIntent().getExtras().getString("callPBrand");// 品牌描述
			memo = getIntent().getExtras().getString("memo");
			head_title.setText(mImmediateInfo.getShopName());
			price = getIntent().getExtras().getString("price");//提供的价格
		}else if(code.equals("2")){
			mInCheckInfo = (InCheckInfo) getIntent().getExtras()
					.getSerializable("mInCheckInfo");
			remark = getIntent().getExtras().getString("remark");
			head_title.setText(mInCheckInfo.getShopName());
		}else if(code.equals("3")){
			mOutCheckInfo = (OutCheckInfo) getIntent().getExtras()
					.getSerializable("mOutCheckInfo");
			memo = getIntent().getExtras().getString("memo");
			head_title.setText(mOutCheckInfo.getShopName());
			price = getIntent().getExtras().getString("price");
		}else if(code.equals("4")){
			mCMCallPricesInfo = (CMCallPricesInfo) getIntent().getExtras()
					.getSerializable("mCMCallPricesInfo");
			memo = getIntent().getExtras().getString("memo");
			head_title.setText(mCMCallPricesInfo.getShopName());
			price = getIntent().getExtras().getString("price");
		}

		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);

		mPictrueDialog = new PictrueDialog(this, R.style.DialogTheme, this);
		adapter.setAppsImageOnclickListener(this);

		array = new ArrayList<String>();
		app = (LocationApplication) getApplication();
		// 新消息广播的过滤器
		filter = new IntentFilter("com.bralenix.MSG_CHAT_MSG");

		if (code.equals("5")) {

			conversation_id = getIntent().getExtras().getString(
					"conversation_id");
			extra_msg = getIntent().getExtras().getString("extra_msg");
			String name = getIntent().getExtras().getString("name");
			head_title.setText(name);

			if (extra_msg != null && !extra_msg.equals("")) {
				// fastjson throws on malformed text; a key that is absent yields null, so a
				// reopened conversation without remark or memo leaves those fields null.
				JSONObject object = JSON.parseObject(extra_msg);
				address = object.getString("address");
				if (object.containsKey("price")) {// 店内维修的会话没有价格，price保持""
					price = object.getString("price");
				}
				shopId = object.getString("shopId");
				lat = object.getString("lat");
				lng = object.getString("lng");
				brandstyle=object.getString("brandstyle");
				remark=object.getString("remark");
				memo=object.getString("memo");
			}

			// A non-empty argument makes GetConversationTask show the loading dialog for this
			// first load.
			getConversation("1");
		} else {
			postgetMommen();
		}
	}

	/***
	 * 选择品牌后请求网络创建会话
	 */
	private void postgetMommen() {
		String url = "http://chat.example:8088/chatserver/checkUserShopCommentStatus.action";
		Map<String, String> params = new HashMap<String, String>();

		// This local shadows the field and stays "" when no brand is stored, so the server then
		// receives an empty extra_msg.
		String extra_msg = "";
		if (code.equals("1")) {
			params.put("id", mImmediateInfo.getShopId());
			String address = mImmediateInfo.getAddress();
			String lat = mImmediateInfo.getLat();
			String lng = mImmediateInfo.getLng();
			String shopId = mImmediateInfo.getShopId();
			// Each code reads brand and style from its own pair of config keys; the same pairs are
			// read again in onSure.
			String brand = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "brand", "",
					5);
			String style = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "style", "",
					5);
			if (!brand.equals("")) {
				if (!style.equals("")) {
					// brandstyle joins brand and style with a comma, e.g. brand "A" and style "B"
					// give "A,B"; with no style it is brand alone.
					extra_msg = toJsonText("address", address, "price", price,
							"memo", memo, "remark", remark, "lat", lat, "lng",
							lng, "shopId", shopId, "brandstyle", brand + ","
									+ style);
				} else {
					extra_msg = toJsonText("address", address, "price", price,
							"memo", memo, "remark", remark, "lat", lat, "lng",
							lng, "shopId", shopId, "brandstyle", brand);
				}
			}
		} else if(code.equals("2")){
			params.put("id", mInCheckInfo.getId());
			String address = mInCheckInfo.getAddress();
			String lat = mInCheckInfo.getLat();
			String lng = mInCheckInfo.getLng();
			String shopId = mInCheckInfo.getId();
			remark=getIntent().getExtras().getString("remark");
			String brand = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_brand", "",
					5);
			String style = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_style", "",
					5);
			
			if (!brand.equals("")) {
				if (!style.equals("")) {
					// The repair record keeps no price key, which is why reopening such a
					// conversation leaves price as "".
					extra_msg = toJsonText("address", address, "memo", memo,
							"remark", remark, "lat", lat, "lng", lng,
							"shopId", shopId, "brandstyle", brand + ","
									+ style);
				} else {
					extra_msg = toJsonText("address", address, "memo", memo,
							"remark", remark, "lat", lat, "lng", lng,
							"shopId", shopId, "brandstyle", brand);
				}
			}
		} else if(code.equals("3")){
			params.put("id", mOutCheckInfo.getShopId());
			String address = mOutCheckInfo.getAddress();
			String lat = mOutCheckInfo.getLat();
			String lng = mOutCheckInfo.getLng();
			String shopId = mOutCheckInfo.getShopId();
			String brand = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_out_brand", "",
					5);
			String style = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_out_style", "",
					5);
			if (!brand.equals("")) {
				if (!style.equals("")) {
					extra_msg = toJsonText("address", address, "price", price,
							"memo", memo, "remark", remark, "lat", lat, "lng",
							lng, "shopId", shopId, "brandstyle", brand + ","
									+ style);
				} else {
					extra_msg = toJsonText("address", address, "price", price,
							"memo", memo, "remark", remark, "lat", lat, "lng",
							lng, "shopId", shopId, "brandstyle", brand);
				}
			}
		} else {
			params.put("id", mCMCallPricesInfo.getShopId());
			String address = mCMCallPricesInfo.getAddress();
			String lat = mCMCallPricesInfo.getLat();
			String lng = mCMCallPricesInfo.getLng();
			String shopId = mCMCallPricesInfo.getShopId();
			String brand = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "change", "change_brand", "",
					5);
			String style = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "change", "change_style", "",
					5);
			if (!brand.equals("")) {
				if (!style.equals("")) {
					extra_msg = toJsonText("address", address, "price", price,
							"memo", memo, "remark", remark, "lat", lat, "lng",
							lng, "shopId", shopId, "brandstyle", brand + ","
									+ style);
				} else {
					extra_msg = toJsonText("address", address, "price", price,
							"memo", memo, "remark", remark, "lat", lat, "lng",
							lng, "shopId", shopId, "brandstyle", brand);
				}
			}
		}

		params.put("cs_user_id", userId);// 这里的用户ID
		params.put("shop_user_id", shop_user_id);// 商家userID
		params.put("sessionid", sessionid);
		params.put("extra_msg", extra_msg);
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(new AppsHttpRequestListener() {

			@Override
			public void httpRequestDidFinish(String responds) {
				Log.d("session", responds);// 创建会话返回的信息
				if (responds != null) {
					if (responds != null) {// 返回chatID
						JSONObject object = JSON.parseObject(responds);
						String status = object.getString("status");
						// Only status "1" carries conversation_id; the reply must be JSON, or
						// parseObject throws.
						if (status.equals("1")) {

							conversation_id = object
									.getString("conversation_id");
							getConversation("1");
						} else {
							onCancelLoadingDialog();
							Toast.makeText(ChatActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}
				}

			}

			@Override
			public void httpRequestDidFail(String responds) {
				onCancelLoadingDialog();
			}
		}, url, params);
	}

	/**
	 * Builds a JSON object from alternating keys and values, keeping insertion order; a trailing
	 * key without a value is skipped, and a null value becomes the text "null", e.g.
	 * ("a","1","b",null) gives {"a":"1","b":"null"}.
	 */
	private static String toJsonText(String... keysAndValues) {
		JSONObject object = new JSONObject(true);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			object.put(keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
		}
		return object.toJSONString();
	}

	/**
	 * Relies on initView having assigned every view used here.
	 */
	private void initListener() {
		backText.setOnClickListener(this);
		photo.setOnClickListener(this);
		gofaceLine.setOnClickListener(this);
		phone_line.setOnClickListener(this);
		tack_phone_line.setOnClickListener(this);
		sendText.setOnClickListener(this);
	}

	/**
	 * The adapter is built with the field values current at this point; later setData calls supply
	 * the real user id, list and user info.
	 */
	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		gofaceLine = (LinearLayout) findViewById(R.id.goface);// 到店按钮
		chatlistview = (ListView) findViewById(R.id.chat_listView);
		photo = (TextView) findViewById(R.id.photo);// 增加按钮

		tack_phone_line = (LinearLayout) findViewById(R.id.tack_phone_line);// 拍照按钮
		phone_line = (LinearLayout) findViewById(R.id.phone_line);// 相册按钮
		sendText = (TextView) findViewById(R.id.send);
		content = (EditText) findViewById(R.id.content);

		head_title = (TextView) findViewById(R.id.head_title);// 头部标题
		adapter = new ChatAdapter(userId, this, chatList, mCs_UserInfo,
				mShop_UserInfo);
		chatlistview.setAdapter(adapter);

		sendphoto_line = (LinearLayout) findViewById(R.id.sendphoto);
		//点击内容模块控制UI更改
		content.setOnTouchListener(new OnTouchListener() {
			
			// Returning false lets the EditText still process the touch (focus and keyboard) after
			// the photo panel is hidden and the list scrolls to the last message.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action=event.getAction();
				if(action==MotionEvent.ACTION_DOWN){
					sendphoto_line.setVisibility(View.GONE);
					chatlistview.setSelection(chatlistview.getCount()-1);
				}
				
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		registerReceiver(receiver, filter);// 注册广播
		app.actList.add(this);
		super.onResume();

	}

	@Override
	protected void onPause() {

		app.actList.remove(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.back:
			Utils.onback(this);
			break;

		case R.id.goface:

			// The dialog address comes from whichever record matches code, or from the address
			// parsed from extra_msg for code "5".
			if (code.equals("1")) {
				faceDialog.showDialog(mImmediateInfo.getAddress());// 地址信息
			}else if(code.equals("2")){
				faceDialog.showDialog(mInCheckInfo.getAddress());// 地址信息
			}else if(code.endsWith("3")){
				faceDialog.showDialog(mOutCheckInfo.getAddress());
			}else if(code.endsWith("4")){
				faceDialog.showDialog(mCMCallPricesInfo.getAddress());
			}else if(code.endsWith("5")){
				faceDialog.showDialog(address);
			}


			break;
		case R.id.photo:// 增加选择图片
			if (photoPanelClosed) {
				photo.setBackgroundResource(R.drawable.camera);
				sendphoto_line.setVisibility(View.VISIBLE);
				photoPanelClosed = false;

			} else {
				sendphoto_line.setVisibility(View.GONE);
				photo.setBackgroundResource(R.drawable.add);
				photoPanelClosed = true;
			}
			break;

		case R.id.send:// 发送

			// The message is shown before the server confirms it; if the send fails, SENDMagTask
			// removes the last list entry again.
			if (TextUtils.isEmpty(content.getText().toString())) {
				Toast.makeText(this, "请输入发送内容", Toast.LENGTH_SHORT).show();
			} else {
				content_type = "1";
				String Content = content.getText().toString();

				// The pattern gives local time to the second; this timestamp is only for local
				// display, and the server copy replaces it on the next reload.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String date = sDateFormat.format(new Date());
				Msg_ListInfo mMsg_ListInfo = new Msg_ListInfo();

				mMsg_ListInfo.setFrom_user_id(userId);
				mMsg_ListInfo.setTime(date);
				mMsg_ListInfo.setContent(Content);
				mMsg_ListInfo.setType(content_type);

				if (mCs_UserInfo == null) {
					mCs_UserInfo = new Cs_UserInfo();
					mCs_UserInfo.setHead_show("");
				}
				chatList.add(mMsg_ListInfo);
				adapter.setData(userId, chatList, mCs_UserInfo, mShop_UserInfo);
				// 给服务器发送消息
				sendChatMsg(content_type, Content);
				content.setText("");

			}

			break;

		case R.id.tack_phone_line:// 拍照按钮
			takePhoto();
			break;

		case R.id.phone_line:// 从相册选取图片
			// Opens a picker for images; the chosen URI comes back to onActivityResult under
			// PHOTOGET.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_UNSPECIFIED);
			startActivityForResult(intent, PHOTOGET);

			break;

		}

	}

	/**
	 * Names the output file by timestamp and keeps its absolute path in Save.photoPhoto, because
	 * when EXTRA_OUTPUT is supplied the camera returns no image data and onActivityResult has to
	 * find the file by that path.
	 */
	private void takePhoto() {
		if (!Utils.isHasSdcard()) {
			Toast.makeText(this, "没有找到sdcard", Toast.LENGTH_LONG).show();
		}
		try {
			File faceStoreDir = new File(MROOT_DIR);
			if (!faceStoreDir.exists()) {
				faceStoreDir.mkdirs();
			}
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			File f = new File(faceStoreDir, createPhotoName());
			Save.photoPhoto = f.getAbsolutePath();
			Uri u = Uri.fromFile(f);
			getImageByCamera.putExtra("orientation", 0);
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(getImageByCamera, PHOTOHRAPH);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a yyyyMMddHHmmss.jpg name; MONTH is zero-based in Calendar, hence +1, so month index
	 * 2 becomes "03" and 9:07:03 becomes "090703". Two photos taken in the same second get the
	 * same name, and the later one overwrites the earlier.
	 */
	private String createPhotoName() {
		calendar = Calendar.getInstance();
		return String
				.valueOf(new StringBuilder(String.valueOf(calendar
						.get(Calendar.YEAR))).append(
						formatNum(calendar.get(Calendar.MONTH) + 1)).append(
						formatNum(calendar.get(Calendar.DAY_OF_MONTH))).append(
						formatNum(calendar.get(Calendar.HOUR_OF_DAY))).append(
						formatNum(calendar.get(Calendar.MINUTE))).append(
						formatNum(calendar.get(Calendar.SECOND))).append(".jpg")
						.toString());
	}

	/**
	 * Zero-pads single digits, e.g. 7 gives "07" and 12 stays "12"; Calendar fields never supply
	 * negatives here.
	 */
	private String formatNum(int paramInt) {
		if (paramInt < 10)
			return "0" + paramInt;
		else
			return String.valueOf(paramInt);
	}

	/**
	 * 发送消息
	 * 
	 * @param content_type
	 *            内容类型
	 * @param Content
	 *            内容中的值
	 */
	private void sendChatMsg(String content_type, String Content) {
		sendmagTask = new SENDMagTask(content_type, Content);
		sendmagTask.execute();
	}

	@Override
	public void onCancelLoadingDialog() {// 取消画面
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFail(String responds) {

	}

/**
 * 取消
 */
	@Override
	public void onCanceDialog() {
		faceDialog.dismiss();
	}

	@Override
	public void onSure() {//确定到店预约
		String brand="";
		String style="";
		String brandstyle="";
		if(code.equals("1")){
			brand=callPBrand;
		}else if(code.equals("2")){
			brand = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_brand", "",
					5);
			style = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_style", "",
					5);
		}else if(code.equals("3")){
			brand = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_out_brand", "",
					5);
			style = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "phone", "repair_out_style", "",
					5);
		}else if(code.equals("4")){
			brand = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "change", "change_brand", "",
					5);
			style = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "change", "change_style", "",
					5);
		}else if(code.equals("5")){
			brandstyle=this.brandstyle;
		}

		faceDialog.dismiss();

		String faceUrl=APIConstants.Server+APIConstants.SaveInterviewValidate;
		Map<String,String> params=new HashMap<String,String>();
		if(code.equals("1")){
			params.put("shopId",mImmediateInfo.getShopId());
		}else if(code.equals("2")){
			params.put("shopId",mInCheckInfo.getId());
		}else if(code.endsWith("3")){
			params.put("shopId",mOutCheckInfo.getShopId());
		}else if(code.endsWith("4")){
			params.put("shopId",mCMCallPricesInfo.getShopId());
		}else if(code.endsWith("5")){
			params.put("shopId",shopId);
		}
		
		
		params.put("userId", userId);
		if(code.equals("5")){
			params.put("detail", brandstyle);//品牌
		}else{
			if(!brand.equals("")){
				if(!style.equals("")){
					params.put("detail",brand+style);//品牌
				}else{
					params.put("detail",brand);//品牌
				}
			 }
		}
		
		if(TextUtils.isEmpty(remark)){
			params.put("remark", memo);//备注
		}else{
			params.put("remark", remark);//备注
		}
		
		if(!TextUtils.isEmpty(price)){
			params.put("price", price);//价格
		}
		
		request.request(new AppsHttpRequestListener(){

			@Override
			public void httpRequestDidFinish(String responds) {
				onCancelLoadingDialog();
				JSONObject object=JSON.parseObject(responds);
				String status=object.getString("status");
				// Only status "10001" produces feedback; other replies close the loading dialog
				// silently.
				if(status.equals("10001")){
					Toast.makeText(ChatActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void httpRequestDidFail(String responds) {
				
			}
			
		}, faceUrl, params);
		
		
	}

	/**
	 * 跳转到导航页面
	 */
	@Override
	public void onNavigation() {
		Intent navintent = new Intent();
		if(code.equals("1")){
			navintent.putExtra("mImmediateInfo", mImmediateInfo);
			navintent.setClass(this, ShopDetailMapActivity.class);
		}else if(code.equals("2")){
			navintent.putExtra("mInCheckInfo", mInCheckInfo);
			navintent.setClass(this, Phone_RepairShopDetailMapActivity.class);
		}else if(code.endsWith("3")){
			navintent.putExtra("mOutCheckInfo", mOutCheckInfo);
			navintent.setClass(this, Phone_RepairShopOutDetailMapActivity.class);
		}else if(code.endsWith("4")){
			navintent.putExtra("mCMCallPricesInfo", mCMCallPricesInfo);
			navintent.setClass(this, Phone_ChangeShopDetailMapActivity.class);
		}else if(code.endsWith("5")){
			navintent.putExtra("lat",lat );
			navintent.putExtra("lng", lng);
			navintent.setClass(this,ChatMapActivity.class);
		}
		
		startActivity(navintent);
		faceDialog.dismiss();
	}

	// * 获得会话
	private void getConversation(String refresh) {

		getConversationTask = new GetConversationTask(refresh);
		getConversationTask.execute();
	}

	/**
	 * Json解析
	 */
	@Override
	public void httpRequestDidFinish(String responds) {
		onCancelLoadingDialog();

		if (responds != null && !responds.equals("")) {
			JSONObject object = JSON.parseObject(responds);
			String status = object.getString("status");
			if (status.equals("1")) {
				String infoStr = object.getString("infos");
				mChatInfo = JSON.parseObject(infoStr, ChatInfo.class);
				chatList = mChatInfo.getMsg_list();
				if (chatList.size() == 0 || chatList.size() <= 0) {

				} else {
					mCs_UserInfo = mChatInfo.getCs_user();
					mShop_UserInfo = mChatInfo.getShop_user();

					adapter.setData(userId, chatList, mCs_UserInfo, mShop_UserInfo);
					chatlistview.setSelection(chatlistview.getCount()-1);
				}
			}
		}
	}

	// 销毁时注销广播
	@Override
	protected void onDestroy() {

		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 获取图片返回的值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTOGET) {

			if (data == null) {
				return;
			} else {

				if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
					mShowBitmap.isRecycled();
					mShowBitmap = null;
				}
				final Uri uri = data.getData();

				// Querying and decoding run on a separate thread; the result reaches the main
				// thread through mHandler, which was created on the main thread as a field of the
				// activity.
				new Thread() {
					public void run() {
						try {
							String[] projection = { MediaStore.Images.Media.DATA };

							Cursor cursor = ChatActivity.this.managedQuery(uri,
									projection, null, null, null);
							// With a null cursor nothing happens and no preview appears.
							if (cursor != null) {
								ContentResolver cr = ChatActivity.this
										.getContentResolver();
								int colunm_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								cursor.moveToFirst();

								String path = cursor.getString(colunm_index);
								// 没有路径的图片也从uri读取；扩展名不分大小写
								String name = path == null ? "" : path.toLowerCase();
								// A null path is accepted because the image is read from the URI,
								// not the path; lower-casing lets "IMG.JPG" match, while other
								// formats such as gif are skipped without notice.
								if (path == null || name.endsWith("jpg")
										|| name.endsWith("jpeg") || name.endsWith("png")) {

									Options options = new Options();
									options.inJustDecodeBounds = false;
									options.inPreferredConfig = Bitmap.Config.ARGB_8888;
									options.inPurgeable = true;
									options.inInputShareable = true;
									// A sample size shrinks each side of the decoded image; the
									// platform rounds it down to a power of two, so 10 acts as 8
									// and a 4000x3000 picture decodes to 500x375.
									options.inSampleSize = 10;
									InputStream stream = cr
											.openInputStream(uri);
									Bitmap mTempShowBitmap = BitmapFactory
											.decodeStream(stream, null, options);
									stream.close();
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
					};
				}.start();
			}

		}
		// 拍照得到图片
		if (requestCode == PHOTOHRAPH) {
			// Runs only on RESULT_OK. The camera file's path is set as the upload path first, and
			// mHandler then points it at the PNG copy.
			if (resultCode == Activity.RESULT_OK) {
				if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
					mShowBitmap.recycle();
					mShowBitmap = null;
				}
				if (!TextUtils.isEmpty(Save.photoPhoto)) {
					Save.upImagePath = Save.photoPhoto;
					mShowBitmap = PhotoUntil.readPictureFroSDK(Save.photoPhoto, 10);
					Message message = new Message();
					message.obj = Save.photoPhoto;
					message.what = REFLEASHVIEW;
					mHandler.sendMessage(message);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFLEASHVIEW:// 选择图片过后
				String myTempPath = String.valueOf(msg.obj);

				if (!TextUtils.isEmpty(myTempPath)) {
					try {
						// 先保存之后在加载
						File faceStoreDir = new File(MROOT_DIR);
						if (!faceStoreDir.exists()) {
							faceStoreDir.mkdirs();
						}
						File f = new File(faceStoreDir, createPhotoName());
						FileOutputStream ostream = new FileOutputStream(f);
						mShowBitmap.compress(Bitmap.CompressFormat.PNG, 100,
								ostream);
						Save.upImagePath = f.getAbsolutePath();
						showBitmapRef = null;
						showBitmapRef = new SoftReference<Bitmap>(mShowBitmap);

						mPictrueDialog.showDialog(mShowBitmap);// 弹出Dialog
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			}
		};
	};

	/**
	 * 上传图片
	 */
	private void uploadImage() {
		if (!TextUtils.isEmpty(Save.upImagePath)) {
			PostPhotoTask photoTask = new PostPhotoTask(this);
			photoTask.execute();
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param filepath
	 * @return 服务器返回的第一行内容，超时时为null
	 */
	private String postPhotofile(String filepath) {
		String line = "";
		String url = "http://chat.example:8088/chatserver/fileuplaod.up";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("file1", new FileBody(new File(filepath)));
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();

				BufferedReader br = new BufferedReader(
						new InputStreamReader(is));
				line = br.readLine();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.e("timesout", "网络超时");
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return line;
	}

	@Override
	public void leftImage(int position) {
		AlertDialog.Builder builder = new Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_view, null);
		builder.setView(view);
		ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
		PhotoUntil.imageload(this, imageview, chatList.get(position)
				.getContent());

		final AlertDialog dialog = builder.create();
		dialog.show();

		imageview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {// 返回
				dialog.dismiss();
			}
		});
	}

	@Override
	public void rightImage(int position) {
		AlertDialog.Builder builder = new Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_view, null);
		builder.setView(view);
		ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
		PhotoUntil.imageload(this, imageview, chatList.get(position)
				.getContent());

		final AlertDialog dialog = builder.create();
		dialog.show();

		imageview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {// 返回
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onCanceDialog_pic() {// 取消
		mPictrueDialog.dismiss();
	}

	@Override
	public void onSure_pic() {
		uploadImage();
		mPictrueDialog.dismiss();
	}

	/***
	 * 发送消息异步请求
	 * 
	 */
	class SENDMagTask extends AsyncTask<String, Void, Boolean> {

		String content_type;
		String Content;

		public SENDMagTask(String content_type, String Content) {
			this.content_type = content_type;
			this.Content = Content;

		}

		@Override
		protected void onPreExecute() {// 请求之前

			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {// 开始请求
			return ChatUntil.SendMsg(conversation_id, content_type,
					userId, shop_user_id, Content);
		}

		@Override
		protected void onPostExecute(Boolean result) {// 请求之后执行

			if (!isCancelled()) {
				// A delivered text needs no refresh since it is already listed, while a delivered
				// image triggers a silent reload. On failure the current last entry of chatList is
				// removed, which is the optimistically added message provided nothing else was
				// appended meanwhile.
				if (result) {
					if (content_type.equals("2")) {
						getConversation("");
					}
				} else {
					Toast.makeText(getApplicationContext(), "消息发送失败", Toast.LENGTH_SHORT).show();
					chatList.remove(chatList.size() - 1);
					adapter.setData(userId, chatList, mCs_UserInfo, mShop_UserInfo);
				}

				super.onPostExecute(result);
			}
		}
	}

	/***
	 * 获取会话信息异步请求
	 * 
	 */
	class GetConversationTask extends AsyncTask<String, Void, ChatInfo> {
		String refresh = "";

		public GetConversationTask(String refresh) {
			this.refresh = refresh;
		}

		@Override
		protected void onPreExecute() {// 请求之前
			if (!refresh.equals("")) {
				dialog.show("加载中");
			}
			super.onPreExecute();
		}

		@Override
		protected ChatInfo doInBackground(String... arg0) {// 开始请求
			String sessionId = (String) AppsLocalConfig.readConfig(
					ChatActivity.this, "code", "code", "",
					5);
			return ChatUntil.getConversation(userId, sessionId,
					conversation_id);
		}

		@Override
		protected void onPostExecute(ChatInfo result) {// 请求之后执行

			// A null result only closes the dialog. An empty or missing message list leaves
			// chatList as a fresh empty list while the adapter keeps showing its previous data;
			// dismiss is called even when the dialog was never shown.
			if (!isCancelled() && result != null) {
				chatList = result.getMsg_list();
				if (chatList == null || chatList.size() <= 0) {
					chatList = new ArrayList<Msg_ListInfo>();// 新会话可能没有消息列表
				} else {

					mCs_UserInfo = result.getCs_user();
					mShop_UserInfo = result.getShop_user();

					adapter.setData(userId, chatList, mCs_UserInfo, mShop_UserInfo);
					chatlistview.setSelection(chatlistview.getCount()-1);
				}

				super.onPostExecute(result);
				dialog.dismiss();
			} else {
				dialog.dismiss();// 获取失败时也关闭加载框
			}
		}
	}

	/***
	 * 发送图片异步请求
	 * 
	 */
	class PostPhotoTask extends AsyncTask<Void, Void, Boolean> {

		Context mContext;

		public PostPhotoTask(Context mContext) {
			this.mContext = mContext;

		}

		@Override
		protected void onPreExecute() {// 请求之前
			// Replaces the shared dialog field with a new instance, so onCancelLoadingDialog
			// afterwards dismisses this upload dialog.
			dialog = new CustomProgress(ChatActivity.this, R.style.DialogTheme,
					ChatActivity.this);
			dialog.show("上传中");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {// 开始请求
			boolean result = false;
			if (!TextUtils.isEmpty(Save.upImagePath)) {
				String reply = postPhotofile(Save.upImagePath);
				if (!TextUtils.isEmpty(reply)) {// 返回成功
					JSONObject object = JSON.parseObject(reply);
					String status = object.getString("status");
					// Status "1" must carry a resultMap object whose message is the stored file
					// path; any other status, or an empty reply, yields false.
					if (status.equals("1")) {
						JSONObject resultMap = (JSONObject) object
								.get("resultMap");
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
		protected void onPostExecute(Boolean result) {// 请求之后执行
			super.onPostExecute(result);
			// On success it shows a local entry of type "2" and sends the same path; SENDMagTask
			// then reloads the conversation because the type is "2". The dialog is closed on both
			// outcomes.
			if (result) {
				Toast.makeText(ChatActivity.this, "上传成功", Toast.LENGTH_SHORT).show();

				content_type = "2";
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				String date = sDateFormat.format(new Date());
				Msg_ListInfo mMsg_ListInfo = new Msg_ListInfo();

				mMsg_ListInfo.setFrom_user_id(userId);
				mMsg_ListInfo.setTime(date);
				mMsg_ListInfo.setContent(Totallpath);
				mMsg_ListInfo.setType(content_type);

				if (mCs_UserInfo == null) {
					mCs_UserInfo = new Cs_UserInfo();
					mCs_UserInfo.setHead_show("");
				}

				chatList.add(mMsg_ListInfo);

				adapter.setData(userId, chatList, mCs_UserInfo, mShop_UserInfo);

				// 给服务器发送消息
				sendChatMsg(content_type, Totallpath);
			}

			onCancelLoadingDialog();
		}
	}
}
