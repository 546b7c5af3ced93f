/*
 * Shows one repair shop's detail screen: a header with the shop's name, address, phone, score
 * stars and an auto-advancing picture carousel above a paged list of customer comments, plus
 * actions to chat, call, navigate or book a face-to-face visit. onCreate reads the shop and remark
 * from the launching intent and the member id, brand and style from local config, builds the
 * views, then requests the shop pictures. The shared httpRequestDidFinish callback picks its
 * parser by urlStyle, which PostDataPic and onSure set just before their requests. The first
 * comment page is requested only after a successful picture reply, and later pages follow each
 * load request from the list.
 */
package com.bralenix.phone_repair;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.bralenix.phone_vo.InCheckInfo;
import com.bralenix.phone_vo.ShopCommentInfo;
import com.bralenix.phone_vo.ShopDetailPicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Phone_RepairShopDetailActivity extends Activity implements
		AppsHttpRequest.AppsHttpRequestListener, FaceTalkDialog.FaceDialogListener,
		CustomProgress.AppsLoadingDialogListener, View.OnClickListener,
		ViewPager.OnPageChangeListener, LoadListView.ILoadListener,
		DaoHangDialog.DaoHangDialogListener {
	LoadListView mListView;
	FaceTalkDialog faceDialog;
	AppsHttpRequest request;
	CustomProgress dialog;
	DaoHangDialog daohangDialog;
	TextView backText;
	LinearLayout showfaceText, chat_line;
	LinearLayout navi_Line;
	private LinearLayout call_phone_line;
	private LinearLayout star_line;
	private TextView introduce;
	private Phone_ShopDetailAdapter mPhone_ShopDetailAdapter;
	private LinearLayout line2;
	private TextView shopPhone;
	/**
	 * Shop passed in by the launching screen; its id keys the picture, comment and booking
	 * requests, and its fields fill the header and go to the chat and map screens.
	 */
	InCheckInfo mInCheckInfo;
	private TextView Shopprice;
	ShopDetailPicInfo mShopDetailPicInfo;
	private TextView shopName;
	ArrayList<DetailPicInfo> alist;
	private AppsPageControl appsPageControl;
	AppsShowAdapter appsShowAdapter;
	/**
	 * Comment page last requested, starting at 1; onLoad raises it before asking and a failed
	 * comment request steps it back.
	 */
	int page = 1;
	/**
	 * Markers held in urlStyle that tell httpRequestDidFinish whether a reply is the shop pictures
	 * ("1") or a visit booking ("2").
	 */
	String URLONE = "1";
	String URLTWO = "2";
	ShopCommentInfo mShopCommentInfo;
	private MyViewPager viewPager;
	/**
	 * An empty userId is treated as not logged in by onSure and the chat click.
	 */
	String userId, brand, style, remark;
	List<ImageView> ilist = new ArrayList<ImageView>();

	private int selectedItem = 0;
	private boolean isScrolling = false;

	String shopId;
	String urlStyle;
	/**
	 * list holds only the latest comment page, while alllist accumulates every page loaded and is
	 * the list the adapter shows.
	 */
	ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
	ArrayList<CommentInfo> alllist = new ArrayList<CommentInfo>();

	/**
	 * Carousel page last selected; pageDeal restores the pager and indicator to it.
	 */
	private int mSelectPosition = 0;

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Replaces this thread's StrictMode policy with one that permits everything, so StrictMode
		// flags nothing done on it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		faceDialog = new FaceTalkDialog(this, R.style.FaceDialog, this);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		daohangDialog = new DaoHangDialog(this, R.style.LoadingDialog, this);
		setContentView(R.layout.activity_shop_detail_layout);
		// The launching intent must carry the "remark" and "mInCheckInfo" extras, since initView
		// and the requests read mInCheckInfo straight away.
		remark = getIntent().getExtras().getString("remark");
		mInCheckInfo = (InCheckInfo) getIntent().getExtras().getSerializable(
				"mInCheckInfo");
		// The empty-string default is what marks a logged-out user.
		userId = (String) AppsLocalConfig.readConfig(this, "member", "id", "",
				5);
		brand = (String) AppsLocalConfig.readConfig(this, "phone",
				"repair_brand", "", 5);
		style = (String) AppsLocalConfig.readConfig(this, "phone",
				"repair_style", "", 5);
		initView();
		initListener();
		// Starts the chain: only a successful picture reply triggers the first comment page.
		PostDataPic();
	}

	/**
	 * 查询评论
	 */
	private void PostDataPingLun(int page) {
		String commentUrl = APIConstants.Server
				+ APIConstants.SearchShopCommentValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mInCheckInfo.getId());
		params.put("page", String.valueOf(page));
		if (dialog != null) {
			dialog.show("加载中");
		}
		// Uses its own listener instead of this, so comment replies never pass through
		// httpRequestDidFinish and never depend on urlStyle.
		request.request(new AppsHttpRequest.AppsHttpRequestListener() {
			@Override
			public void httpRequestDidFinish(String result) {
				onCancelLoadingDialog();
				if (result != null && !result.equals("")) {
					// Ends the list's loading state before parsing, so a later scroll can ask for
					// the next page even when this reply carries an error status.
					mListView.loadComplete();
					mShopCommentInfo = JSON.parseObject(result,
							ShopCommentInfo.class);
					if (!mShopCommentInfo.getStatus().equals("10001")) {
						Toast.makeText(Phone_RepairShopDetailActivity.this,
								mShopCommentInfo.getMsg(), Toast.LENGTH_SHORT).show();
						return;
					}
					// Each successful page is appended; e.g. pages 1 and 2 of 10 comments each
					// leave 20 rows in alllist.
					list = mShopCommentInfo.getData().getInfo();
					alllist.addAll(list);
					mPhone_ShopDetailAdapter.setData(alllist);
				}

			}

			@Override
			public void httpRequestDidFail(String arg0) {
				onCancelLoadingDialog();
				mListView.loadComplete();
				// The lost page is asked for again on the next load.
				Phone_RepairShopDetailActivity.this.page = page - 1;
			}
		}, commentUrl, params);
	}

	private void PostDataPic() {
		// Must be set before the request so the shared callback parses the reply as pictures.
		urlStyle = URLONE;
		String picUrl = APIConstants.Server
				+ APIConstants.SearchShopDetailValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", mInCheckInfo.getId());
		if (dialog != null) {
			dialog.show("加载中");
		}
		request.request(this, picUrl, params);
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
		// Drops any queued carousel advance so the self-repeating message cannot fire after the
		// screen is gone.
		handlerAdv.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		// The header is inflated on its own and added to the comment list, so its views are looked
		// up on viewhead while the list, back, chat and face-dialog controls come from the
		// activity layout.
		View viewhead = LayoutInflater.from(this).inflate(
				R.layout.headview_shop_detail_layout, null);
		mListView = (LoadListView) findViewById(R.id.shopdetail_listview);// 详情的评论列表
		showfaceText = (LinearLayout) findViewById(R.id.showfaceDialog);
		chat_line = (LinearLayout) findViewById(R.id.chat_line);
		backText = (TextView) findViewById(R.id.back);
		viewPager = (MyViewPager) viewhead.findViewById(R.id.viewPager);
		navi_Line = (LinearLayout) viewhead.findViewById(R.id.navi);
		call_phone_line = (LinearLayout) viewhead
				.findViewById(R.id.call_phone_line);
		shopName = (TextView) viewhead.findViewById(R.id.name);
		introduce = (TextView) viewhead.findViewById(R.id.introduce);
		Shopprice = (TextView) viewhead.findViewById(R.id.Shopprice);
		shopPhone = (TextView) viewhead.findViewById(R.id.shopPhone);
		star_line = (LinearLayout) viewhead.findViewById(R.id.star_line);
		line2 = (LinearLayout) findViewById(R.id.line2);
		appsPageControl = (AppsPageControl) viewhead
				.findViewById(R.id.layout14_indicate_linearlayou);
		mListView.addHeaderView(viewhead);
		mPhone_ShopDetailAdapter = new Phone_ShopDetailAdapter(alllist, this);
		mListView.setAdapter(mPhone_ShopDetailAdapter);

		shopName.setText(mInCheckInfo.getShopName());
		Shopprice.setVisibility(View.GONE);
		introduce.setText(mInCheckInfo.getAddress());
		shopPhone.setText(mInCheckInfo.getPhone());
		// The score is parsed and truncated to whole 17dp stars: "3.7" gives 3, "0" or a negative
		// gives none, and a non-numeric or null score throws and is caught, leaving the row empty.
		try {
			if (Double.parseDouble(mInCheckInfo.getScore()) > 0) {
				int size = (int) Double.parseDouble(mInCheckInfo.getScore());
				for (int i = 0; i < size; i++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							Utils.dip2px(this, 17), Utils.dip2px(this, 17));
					ImageView imageview = new ImageView(this);
					imageview.setImageResource(R.drawable.star_01);
					star_line.addView(imageview, params);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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

	@Override
	public void onSure() {
		// Marks the booking reply for httpRequestDidFinish; it is set even when the user is sent
		// to log in instead.
		urlStyle = URLTWO;
		faceDialog.dismiss();
		String faceUrl = APIConstants.Server
				+ APIConstants.SaveInterviewValidate;
		if (userId.equals("") || userId == null) {
			Intent loginIntent = new Intent();
			loginIntent.setClass(Phone_RepairShopDetailActivity.this,
					MemberCenterLoginActivity.class);
			startActivity(loginIntent);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("shopId", mInCheckInfo.getId());
			params.put("userId", userId);
			// detail joins brand and style with no separator, e.g. brand "X" and style "Y" give
			// "XY"; with no brand no detail is sent even if a style is saved.
			if (!brand.equals("")) {
				if (!style.equals("")) {
					params.put("detail", brand + style);
				} else {
					params.put("detail", brand);
				}
			}
			params.put("remark", remark);
			request.request(this, faceUrl, params);
		}
	}

	/**
	 * Opens the same map screen as the navi row and onSure_navi, here from the face-to-face
	 * dialog.
	 */
	@Override
	public void onNavigation() {
		faceDialog.dismiss();
		Intent navIntent = new Intent();
		navIntent.putExtra("mInCheckInfo", mInCheckInfo);
		navIntent.setClass(this, Phone_RepairShopDetailMapActivity.class);
		startActivity(navIntent);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		onCancelLoadingDialog();
		if (result != null && !result.equals("")) {
			// urlStyle holds the kind of the last request sent through this listener, which
			// decides how the reply is parsed.
			if (urlStyle.equals(URLONE)) {
				mShopDetailPicInfo = JSON.parseObject(result,
						ShopDetailPicInfo.class);
				if (mShopDetailPicInfo.getStatus().equals("10001")) {
					alist = mShopDetailPicInfo.getData().getInfo();
					// With no pictures the pager shows a default background and no carousel timer
					// is started.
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
						viewPager.setOnPageChangeListener(this);
						appsShowAdapter.notifyDataSetChanged();
						// The 3-second timer is started only once the adapter holds the picture
						// views.
						pageDeal();
					} else {
						viewPager.setBackgroundResource(R.drawable.defaut_big);
					}
					// Comments are requested after any successful picture reply, whether or not it
					// held pictures.
					PostDataPingLun(page);
				} else {
					Toast.makeText(this, mShopDetailPicInfo.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Booking reply: only its status and msg fields are read.
			if (urlStyle.equals(URLTWO)) {
				JSONObject object = JSON
						.parseObject(result);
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
	 * Shows the page held in mSelectPosition, sizes the indicator to the picture count and queues
	 * the first automatic advance.
	 */
	private void pageDeal() {
		viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize(AppsImageViewList.size());
		appsPageControl.setCurrentPage(mSelectPosition);
		handlerAdv.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * Carousel views in reply order; the adapter, the indicator size and the handler's wrap-around
	 * all use its size.
	 */
	private ArrayList<AppsImageView> AppsImageViewList = new ArrayList<AppsImageView>();

	// Advances the image pager every 3 seconds, wrapping to the first page
	public Handler handlerAdv = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
					// e.g. with 4 pictures, page 3 wraps to 0 and page 1 moves to 2.
					int myposition = viewPager.getCurrentItem();
					if (myposition == AppsImageViewList.size() - 1) {
						viewPager.setCurrentItem(0);
					} else {
						int position = viewPager.getCurrentItem() + 1;
						viewPager.setCurrentItem(position);
					}
					// The handler re-queues itself, so one message keeps the carousel moving every
					// 3 seconds; it stops only when the picture list is empty, a drag removes
					// the message or the screen is destroyed.
					handlerAdv.sendEmptyMessageDelayed(1, 3000);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void httpRequestDidFail(String result) {
		onCancelLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.chat_line:
			// The member id is read again here so a login finished since onCreate is seen; onSure
			// still uses the value read in onCreate.
			userId = (String) AppsLocalConfig.readConfig(this, "member", "id",
					"", 5);
			if (userId.equals("") || userId == null) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(Phone_RepairShopDetailActivity.this,
						MemberCenterLoginActivity.class);
				startActivity(loginIntent);
			} else {
				Intent chatIntent = new Intent();
				chatIntent.putExtra("shop_user_id",
						mInCheckInfo.getUserId());
				chatIntent.putExtra("code", "2");
				chatIntent.putExtra("mInCheckInfo",
						mInCheckInfo);
				chatIntent.putExtra("remark", remark);
				chatIntent.setClass(
						Phone_RepairShopDetailActivity.this,
						ChatActivity.class);
				startActivity(chatIntent);
			}
			break;
		case R.id.showfaceDialog:
			faceDialog.showDialog(mInCheckInfo.getAddress());
			break;
		case R.id.navi:
			Intent navintent = new Intent();
			navintent.putExtra("mInCheckInfo", mInCheckInfo);
			navintent.setClass(this, Phone_RepairShopDetailMapActivity.class);
			startActivity(navintent);
			break;
		case R.id.call_phone_line:
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + mInCheckInfo.getPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Settling restarts the 3-second wait from the end of the swipe, while dragging removes
		// the pending advance so the pager does not jump under the finger.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			handlerAdv.removeMessages(1);
			handlerAdv.sendEmptyMessageDelayed(1, 3000);
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			handlerAdv.removeMessages(1);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator and mSelectPosition in step with both swipes and automatic advances.
		appsPageControl.setCurrentPage(position);
		mSelectPosition = position;
	}

	@Override
	public void onLoad() {
		// Called by the list when it wants more rows; e.g. page goes 2 to 3 here and back to 2 if
		// that request fails.
		page += 1;
		PostDataPingLun(page);
	}

	@Override
	public void onCanceDialog_navi() {
		daohangDialog.dismiss();
	}

	@Override
	public void onSure_navi() {
		// Opens the map screen first, then dismisses the navigation dialog.
		Intent navintent = new Intent();
		navintent.putExtra("mInCheckInfo", mInCheckInfo);
		navintent.setClass(this, Phone_RepairShopDetailMapActivity.class);
		startActivity(navintent);
		daohangDialog.dismiss();
	}
}
