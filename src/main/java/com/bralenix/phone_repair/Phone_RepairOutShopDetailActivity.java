/*
 * Shows one shop's offer for an out-of-shop repair, built from the OutCheckInfo passed in the
 * intent extras, and lets the user book a visit, chat, call or navigate to the shop. Loading runs
 * in two steps: onCreate fills the list header from the extras and calls PostDataPic, whose
 * response reaches httpRequestDidFinish and fills the image carousel. Only after that does it
 * fetch the first comment page through PostDataPingLun. The shared httpRequestDidFinish tells the
 * detail response from a booking response only by the urlStyle field, which PostDataPic and onSure
 * set just before their requests. Comment pages accumulate in alllist, which the list adapter
 * shares, and further pages come from LoadListView's onLoad, while handlerAdv advances the
 * carousel every 3 seconds until onDestroy.
 */
package com.bralenix.phone_repair;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone.chat.ChatActivity;
import com.bralenix.phone_callprices.Phone_ShopDetailAdapter;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterLoginActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.AppsImageView;
import com.bralenix.phone_view.AppsPageControl;
import com.bralenix.phone_view.AppsShowAdapter;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.DaoHangDialog;
import com.bralenix.phone_view.FaceTalkDialog;
import com.bralenix.phone_view.LoadListView;
import com.bralenix.phone_view.MyViewPager;
import com.bralenix.phone_vo.CommentInfo;
import com.bralenix.phone_vo.DetailPicInfo;
import com.bralenix.phone_vo.OutCheckInfo;
import com.bralenix.phone_vo.ShopCommentInfo;
import com.bralenix.phone_vo.ShopDetailPicInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家的订单的详情
 */
@SuppressLint("NewApi")
public class Phone_RepairOutShopDetailActivity extends Activity implements
		AppsHttpRequest.AppsHttpRequestListener, FaceTalkDialog.FaceDialogListener,
		CustomProgress.AppsLoadingDialogListener, View.OnClickListener, ViewPager.OnPageChangeListener,
		LoadListView.ILoadListener, DaoHangDialog.DaoHangDialogListener {
	TextView backText;
	private AppsPageControl appsPageControl;
	LinearLayout showfaceText;
	private MyViewPager viewPager;
	private LoadListView mListView;
	private LinearLayout navi_Line, chat_line;
	private LinearLayout star_line, call_phone_line;
	private TextView shopName, introduce, Shopprice, shopPhone;
	private ImageView[] tips;
	AppsHttpRequest request;
	CustomProgress dialog;
	FaceTalkDialog faceDialog;
	DaoHangDialog daohangDialog;
	/**
	 * urlStyle decides how httpRequestDidFinish reads the next response: URLONE for shop detail,
	 * URLTWO for a booking; only the value set most recently counts.
	 */
	String shopId, urlStyle;
	ShopDetailPicInfo mShopDetailPicInfo;
	ShopCommentInfo mShopCommentInfo;
	/**
	 * Page numbers start at 1; onLoad increments this before each comment request and a failed
	 * request steps it back.
	 */
	int page = 1;
	String URLONE = "1";
	String URLTWO = "2";
	List<ImageView> ilist = new ArrayList<ImageView>();
	private int selectedItem = 0;
	private boolean isScrolling = false;
	ArrayList<DetailPicInfo> alist;
	/**
	 * list holds only the latest comment page, while alllist holds every page received so far and
	 * is the same list object given to the adapter in initView.
	 */
	ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
	ArrayList<CommentInfo> alllist = new ArrayList<CommentInfo>();
	AppsShowAdapter appsShowAdapter;

	// 设置一个选中的位置 - 选中此位置改变状态
	private int mSelectPosition = 0;
	// 图片集合 - 用于轮播显示
	private ArrayList<AppsImageView> AppsImageViewList = new ArrayList<AppsImageView>();
	OutCheckInfo mOutCheckInfo;
	private Phone_ShopDetailAdapter mPhone_ShopDetailAdapter;
	/**
	 * memo comes from the intent extras; brand and style are read from local config and used only
	 * when booking.
	 */
	private String userId, brand, style ,memo;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Lifts all StrictMode thread checks for this thread before any dialog, view or request is
		// created.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		faceDialog = new FaceTalkDialog(this, R.style.FaceDialog, this);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		daohangDialog = new DaoHangDialog(this, R.style.LoadingDialog, this);
		setContentView(R.layout.activity_shop_detail_layout);
		// Requires extras holding "mOutCheckInfo"; initView and every request read this object, so
		// it must be set before initView runs.
		mOutCheckInfo = (OutCheckInfo) getIntent().getExtras().getSerializable(
				"mOutCheckInfo");
		memo = getIntent().getExtras().getString("memo");
		// An empty string is the fallback when no member id is stored, and onSure treats empty as
		// not logged in.
		userId = (String) AppsLocalConfig.readConfig(
				Phone_RepairOutShopDetailActivity.this, "member", "id", "",
				5);
		brand = (String) AppsLocalConfig.readConfig(
				Phone_RepairOutShopDetailActivity.this, "phone",
				"repair_out_brand", "", 5);

		style = (String) AppsLocalConfig.readConfig(
				Phone_RepairOutShopDetailActivity.this, "phone",
				"repair_out_style", "", 5);
		// initView builds the adapter over alllist before PostDataPic starts the chain that later
		// feeds comments into it.
		initView();
		initListener();
		PostDataPic();
	}

	/**
	 * 获取评论数据
	 */
	private void PostDataPingLun(int page) {
		// Uses its own anonymous listener instead of the activity, so comment responses never pass
		// through the urlStyle dispatch.
		String commentUrl = APIConstants.Server
				+ APIConstants.SearchShopCommentValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mOutCheckInfo.getShopId());
		params.put("page", String.valueOf(page));
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(new AppsHttpRequest.AppsHttpRequestListener() {

			@Override
			public void httpRequestDidFinish(String response) {
				onCancelLoadingDialog();
				if (response != null && !response.equals("")) {
					mListView.loadComplete();
					mShopCommentInfo = JSON.parseObject(response,
							ShopCommentInfo.class);
					// Any status other than "10001" shows the server message and leaves alllist
					// unchanged.
					if (!mShopCommentInfo.getStatus().equals("10001")) {
						Toast.makeText(Phone_RepairOutShopDetailActivity.this,
								mShopCommentInfo.getMsg(), Toast.LENGTH_SHORT).show();
						return;
					}
					list = mShopCommentInfo.getData().getInfo();
					// Pages are appended, so after two pages of 10 comments alllist holds 20 and
					// the adapter receives the same list again.
					alllist.addAll(list);
					mPhone_ShopDetailAdapter.setData(alllist);
				}
			}

			@Override
			public void httpRequestDidFail(String response) {
				onCancelLoadingDialog();
				mListView.loadComplete();
				// The lost page is asked for again on the next load.
				Phone_RepairOutShopDetailActivity.this.page = page - 1;
			}
		}, commentUrl, params);
	}

	/**
	 * 图片和商家数据
	 */
	private void PostDataPic() {
		// Set before sending so the shared callback reads the reply as shop detail.
		urlStyle = URLONE;
		String picUrl = APIConstants.Server
				+ APIConstants.SearchShopDetailValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mOutCheckInfo.getShopId());
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(Phone_RepairOutShopDetailActivity.this, picUrl, params);

	}

	@Override
	protected void onResume() {
		isScrolling = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isScrolling = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops pending carousel ticks; handlerAdv reschedules itself, so without this the ticks
		// would keep arriving after the activity is gone.
		handlerAdv.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// Inflated without a parent and added as the list header, so the carousel and shop info
		// scroll with the comments; its views are found on viewhead, not on the activity.
		View viewhead = LayoutInflater.from(Phone_RepairOutShopDetailActivity.this)
				.inflate(R.layout.headview_shop_detail_layout, null);
		mListView = (LoadListView) findViewById(R.id.shopdetail_listview);
		showfaceText = (LinearLayout) findViewById(R.id.showfaceDialog);
		chat_line = (LinearLayout) findViewById(R.id.chat_line);
		backText = (TextView) findViewById(R.id.back);
		viewPager = (MyViewPager) viewhead.findViewById(R.id.viewPager);
		navi_Line = (LinearLayout) viewhead.findViewById(R.id.navi);
		call_phone_line = (LinearLayout) viewhead.findViewById(R.id.call_phone_line);
		shopName = (TextView) viewhead.findViewById(R.id.name);
		introduce = (TextView) viewhead.findViewById(R.id.introduce);
		Shopprice = (TextView) viewhead.findViewById(R.id.Shopprice);
		shopPhone = (TextView) viewhead.findViewById(R.id.shopPhone);
		star_line = (LinearLayout) viewhead.findViewById(R.id.star_line);
		appsPageControl = (AppsPageControl) viewhead
				.findViewById(R.id.layout14_indicate_linearlayou);
		// The header is added before setAdapter, which older Android versions require.
		mListView.addHeaderView(viewhead);

		mPhone_ShopDetailAdapter = new Phone_ShopDetailAdapter(alllist,
				Phone_RepairOutShopDetailActivity.this);
		mListView.setAdapter(mPhone_ShopDetailAdapter);

		shopName.setText(mOutCheckInfo.getShopName());

		Shopprice.setVisibility(View.VISIBLE);
		// The price text must parse as a number; "0.00" always gives two decimals, e.g. "88.5"
		// shows as "￥88.50", and onSure later strips the one-character "￥".
		double price = Double.valueOf(mOutCheckInfo.getPrice());
		DecimalFormat df = new DecimalFormat("0.00");

		Shopprice.setText("￥" + df.format(price));
		introduce.setText(mOutCheckInfo.getAddress());
		shopPhone.setText(mOutCheckInfo.getPhone());

		try {
			// The score is truncated to whole stars: "4.7" adds four 17dp stars, zero or less adds
			// none, and an unparsable score is caught and adds none.
			if (Double.parseDouble(mOutCheckInfo.getScore()) > 0) {
				int size = (int) Double.parseDouble(mOutCheckInfo.getScore());
				for (int i = 0; i < size; i++) {
					ImageView imageview;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							Utils.dip2px(Phone_RepairOutShopDetailActivity.this, 17),
							Utils.dip2px(Phone_RepairOutShopDetailActivity.this, 17));
					imageview = new ImageView(
							Phone_RepairOutShopDetailActivity.this);
					imageview.setImageResource(R.drawable.star_01);
					star_line.addView(imageview, params);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 监听
	 */
	private void initListener() {
		showfaceText.setOnClickListener(this);
		backText.setOnClickListener(this);
		chat_line.setOnClickListener(this);
		mListView.setInterface(this);
		navi_Line.setOnClickListener(this);
		call_phone_line.setOnClickListener(this);
	}

	@Override
	public void onCanceDialog() {
		faceDialog.dismiss();
	}

	/**
	 * 预约
	 */
	@Override
	public void onSure() {
		// Set first so a booking reply is read as URLTWO by httpRequestDidFinish.
		urlStyle = URLTWO;
		faceDialog.dismiss();
		String faceUrl = APIConstants.Server
				+ APIConstants.SaveInterviewValidate;
		// An empty userId sends the user to the login screen instead of booking.
		if (!userId.equals("") && userId != null) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("shopId", mOutCheckInfo.getShopId());
			params.put("userId", userId);
			// The price is taken back from the shown text minus its first character, e.g. "￥88.50"
			// gives "88.50".
			params.put("price", Shopprice.getText().toString().trim().substring(1, Shopprice.getText().toString().trim().length()));

			// detail is brand followed by style when both are set, brand alone when style is
			// empty, and left out when brand is empty.
			if (!brand.equals("")) {
				if(!style.equals("")){
				params.put("detail", brand+style);
				}else{
					params.put("detail", brand);
				}
			}

			params.put("remark", memo);
			request.request(Phone_RepairOutShopDetailActivity.this, faceUrl, params);
		} else {
			/**
			 * 进入登陆界面
			 */
			Intent loginIntent = new Intent();
			loginIntent.setClass(Phone_RepairOutShopDetailActivity.this,
					MemberCenterLoginActivity.class);
			startActivity(loginIntent);
		}
	}


	@Override
	public void onNavigation() {
		faceDialog.dismiss();

		Intent navIntent = new Intent();
		navIntent.putExtra("mOutCheckInfo", mOutCheckInfo);
		navIntent.setClass(Phone_RepairOutShopDetailActivity.this,
				Phone_RepairShopOutDetailMapActivity.class);
		startActivity(navIntent);

	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		if (response != null && !response.equals("")) {
			// The detail branch runs only for URLONE; a reply with any other status shows the
			// server message.
			if (urlStyle.equals(URLONE)) {
				mShopDetailPicInfo = JSON.parseObject(response,
						ShopDetailPicInfo.class);
				if (mShopDetailPicInfo.getStatus().equals("10001")) {
					alist = mShopDetailPicInfo.getData().getInfo();

					// Each path becomes one carousel page; the carousel and its timer start only
					// when at least one image exists.
					if (alist.size() > 0) {
						for (int i = 0; i < alist.size(); i++) {
							AppsImageView appsImageView = new AppsImageView(
									this);
							// Paths not starting with "http" are treated as relative and prefixed
							// with the server base.
							if (alist.get(i).getPath().startsWith("http")) {
								appsImageView.startLoadImageBYUrl(alist.get(i)
										.getPath());
							} else {
								appsImageView
										.startLoadImageBYUrl(APIConstants.Server + "/"
												+ alist.get(i).getPath());
							}
							AppsImageViewList.add(appsImageView);
						}
						appsShowAdapter = new AppsShowAdapter(this,
								AppsImageViewList);
						viewPager.setAdapter(appsShowAdapter);
						viewPager
								.setOnPageChangeListener(Phone_RepairOutShopDetailActivity.this);
						appsShowAdapter.notifyDataSetChanged();
						pageDeal();
					} else {
						// With no pictures a default background is shown and no auto-scroll timer
						// is started.
						viewPager.setBackgroundResource(R.drawable.defaut_big);
					}


					// Comments are requested only after a successful detail reply; their callback
					// bypasses urlStyle, so it stays URLONE.
					PostDataPingLun(page);
				} else {
					Toast.makeText(this, mShopDetailPicInfo.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			// 预约数据判断
			if (urlStyle.equals(URLTWO)) {
				// A booking reply is read only for its status and msg fields.
				JSONObject object = JSON.parseObject(response);
				if (object.getString("status").equals("10001")) {
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, object.getString("msg"),
							Toast.LENGTH_SHORT).show();
				}

			}

		}
	}

	/**
	 * 图片处理
	 */
	private void pageDeal() {
		// 更新AppsPageControl
		viewPager.setCurrentItem(mSelectPosition);
		// The indicator gets one dot per loaded image and starts on mSelectPosition, after which
		// one delayed tick starts auto-scroll.
		appsPageControl.setPageSize(AppsImageViewList.size());
		appsPageControl.setCurrentPage(mSelectPosition);
		// 启动 handlerAdv
		handlerAdv.sendEmptyMessageDelayed(1, 3000);

	}

	@Override
	public void httpRequestDidFail(String response) {
		// Both request kinds fail silently apart from closing the loading dialog.
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			Utils.onback(Phone_RepairOutShopDetailActivity.this);
			break;
		case R.id.chat_line:
			Intent chatIntent = new Intent();

			chatIntent.putExtra("shop_user_id", mOutCheckInfo
					.getUserId());
			chatIntent.putExtra("code", "3");
			chatIntent.putExtra("memo",memo);
			chatIntent.putExtra(
					"mOutCheckInfo", mOutCheckInfo);
			chatIntent.putExtra("price", mOutCheckInfo.getPrice());
			chatIntent.setClass(Phone_RepairOutShopDetailActivity.this,
					ChatActivity.class);
			startActivity(chatIntent);
			break;
		case R.id.showfaceDialog:
			faceDialog.showDialog(mOutCheckInfo.getAddress());
			break;
		case R.id.navi:
			Intent navintent = new Intent();
			navintent.putExtra("mOutCheckInfo", mOutCheckInfo);
			navintent.setClass(Phone_RepairOutShopDetailActivity.this,
					Phone_RepairShopOutDetailMapActivity.class);
			startActivity(navintent);
			break;
		case R.id.call_phone_line:
			// ACTION_DIAL opens the dialer with the shop's number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ mOutCheckInfo.getPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// After a swipe settles the next tick is pushed 3 seconds out, and while the user drags
		// any pending tick is removed so the page doesn't move under the finger.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			handlerAdv.removeMessages(1);
			handlerAdv.sendEmptyMessageDelayed(1, 3000);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			handlerAdv.removeMessages(1);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		appsPageControl.setCurrentPage(position);
		// Keeps the stored position in step with the indicator when pages change by swipe or by
		// timer.
		mSelectPosition = position;

	}

	/**
	 * 自动滚动
	 */
	public Handler handlerAdv = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 接收轮询信号

				// With an empty image list the tick does nothing and is not rescheduled, which
				// ends the loop.
				if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
					int position = 0;
					int myposition = viewPager.getCurrentItem();
					// The last page wraps to the first: with three images the pages go 0, 1, 2, 0.
					if (myposition == AppsImageViewList.size() - 1) {
						viewPager.setCurrentItem(0);
					} else {
						position = viewPager.getCurrentItem() + 1;
						viewPager.setCurrentItem(position);

					}

					// Each tick schedules the next one 3 s later, so a single message keeps the
					// loop running until the screen is destroyed.
					handlerAdv.sendEmptyMessageDelayed(1, 3000);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onLoad() {
		// The page is incremented before the request; httpRequestDidFail in PostDataPingLun undoes
		// this if the load fails.
		page++;
		PostDataPingLun(page);
	}

	@Override
	public void onCanceDialog_navi() {
		daohangDialog.dismiss();
	}

	@Override
	public void onSure_navi() {
		// Opens the same map screen as the navi row, then closes the dialog.
		Intent navintent = new Intent();
		navintent.putExtra("mOutCheckInfo", mOutCheckInfo);
		navintent.setClass(Phone_RepairOutShopDetailActivity.this,
				Phone_RepairShopOutDetailMapActivity.class);
		startActivity(navintent);
		daohangDialog.dismiss();

	}

}
