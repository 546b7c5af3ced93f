/*
 * Shows one group-buying offer and lets the user call the shop, open a route map to it or join the
 * offer. onCreate reads the intent extras, binds the views and click listeners, then postData asks
 * the server for the detail with this activity as the reply listener. httpRequestDidFinish unpacks
 * the nested reply, sets the join button, keeps the parsed GroupBuyingInfo and starts a geocode
 * whose result fills lat and lng for the map screen. A join request goes through its own anonymous
 * listener and, once accepted, calls postData again so the screen reloads. When code is "1",
 * countdownHandler redraws the remaining time each second until onDestroy clears its queue.
 */
package com.bralenix.phone_groupbuy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.InGroupShopDialog;
import com.bralenix.phone_vo.GroupBuyingInfo;

import java.util.HashMap;
import java.util.Map;

public class GroupShopDetailActivity extends Activity implements View.OnClickListener, InGroupShopDialog.InGroupShopDialogListener,
		AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener,OnGetGeoCoderResultListener {
	private TextView name;
	private TextView tuanCount;
	private TextView address;
	private TextView phone;
	private LinearLayout call_line;
	private LinearLayout daohang;
	private TextView  time_Text;
	private LinearLayout daoji_line;
	private TextView backText;
	private TextView InGroupShopText;
	AppsHttpRequest request;
	WebView webView;
	private InGroupShopDialog dialog;
	CustomProgress cdialog;
	/**
	 * Latitude and longitude of the shop; both stay 0 until onGetGeoCodeResult sets them, and the
	 * daohang click sends whatever they hold at that moment.
	 */
	double lat;
	double lng;
	/**
	 * The page address from the reply's info object, loaded into webView by RefreshUI.
	 */
	private String detailurl;
	private String id;
	private String userId;
	/**
	 * Intent extra; the value "1" turns on the countdown both here and in initView.
	 */
	private String code;

	// 加入团购的数据
	GroupBuyingInfo mGroupBuyingInfo;
	/**
	 * Remaining countdown time in milliseconds. It is read only when code is "1" and is lowered by
	 * 1000 on each countdownHandler tick while at least 1000 remain.
	 */
	private long time;
	
	// GPS导航
	GeoCoder mSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group_shop_detail_layout);
		request = new AppsHttpRequest(this);
		dialog = new InGroupShopDialog(GroupShopDetailActivity.this, R.style.FaceDialog, this);
		cdialog = new CustomProgress(GroupShopDetailActivity.this, R.style.DialogTheme, this);
		// The launching intent must carry extras with a non-null "code", since equals is called on
		// it straight away.
		code = getIntent().getExtras().getString("code");
		if(code.equals("1")){
			time = getIntent().getExtras().getLong("time");
		}
		id = getIntent().getExtras().getString("id");
		userId = getIntent().getExtras().getString("userId");
		// initView reads code and the listeners need the bound views, so the extras, then
		// initView, then initLietener must run in this order before the request.
		initView();
		initLietener();
		postData();
		
	}

	private void postData() {
		String gdUrl = APIConstants.Server + APIConstants.SearchGroupBuyingDetailValidate;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("userId", userId);
		params.put("type","1");
		// cdialog is created in onCreate and again before each join, so this check always passes.
		if (cdialog != null) {
			cdialog.show("加载中");
		}
		request.request(this, gdUrl, params);
	}

	private void initLietener() {
		InGroupShopText.setOnClickListener(this);
		call_line.setOnClickListener(this);
		daohang.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		InGroupShopText = (TextView) findViewById(R.id.InGroupShop);
		daohang = (LinearLayout) findViewById(R.id.daohang);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		address = (TextView) findViewById(R.id.address);
		time_Text = (TextView) findViewById(R.id.time_Text);
		tuanCount = (TextView) findViewById(R.id.tuanCount);
		call_line = (LinearLayout) findViewById(R.id.call_line);
		webView = (WebView) findViewById(R.id.webview);
		daoji_line = (LinearLayout) findViewById(R.id.daoji_line);
		// Starts the countdown at once; countdownHandler then reschedules itself every second.
		if(code.equals("1")){
			countdownHandler.sendEmptyMessage(1);
		}else{
			daoji_line.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		Intent intent;
		Intent mapintent;
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(GroupShopDetailActivity.this);
			break;
		case R.id.daohang:
			mapintent = new Intent();
			mapintent.putExtra("lat", lat);
			mapintent.putExtra("lng", lng);
			mapintent.setClass(GroupShopDetailActivity.this, GroupShopDetailMapActivity.class);
			startActivity(mapintent);
			break;
		case R.id.call_line:
			// mGroupBuyingInfo is assigned only once a detail response has been parsed; until then
			// a tap here or on join does nothing.
			if (mGroupBuyingInfo == null) {
				break;
			}
			// Opens the dialer with the shop number filled in; nothing is called until the user
			// confirms.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mGroupBuyingInfo.getPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.InGroupShop:
			if (mGroupBuyingInfo == null) {
				break;
			}
			String joinUrl = APIConstants.Server + APIConstants.JoinGroupBuyingValidate;
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("id", mGroupBuyingInfo.getId());
			// Replaces cdialog, so the onCancelLoadingDialog calls in the listener below dismiss
			// this new dialog.
			cdialog = new CustomProgress(GroupShopDetailActivity.this, R.style.DialogTheme, this);
			if (cdialog != null) {
				cdialog.show("申请中");
			}
			// A separate listener keeps the join reply out of httpRequestDidFinish, which expects
			// the detail reply.
			request.request(new AppsHttpRequest.AppsHttpRequestListener() {

				@Override
				public void httpRequestDidFinish(String result) {
					onCancelLoadingDialog();
					if (result != null && !result.equals("")) {
						JSONObject replyObject = JSON.parseObject(result);
						String status = replyObject.getString("status");
						// Only status "10001" counts as accepted; any other status shows the
						// reply's msg as a toast.
						if (status.equals("10001")) {
							String datastr = replyObject.getString("data");
							JSONObject dataObject = JSON.parseObject(datastr);
							String info = dataObject.getString("info");
							dialog.mShow(info);
							// Reloads the detail so the join button and participant count reflect
							// the join.
							postData();
						} else {
							Toast.makeText(GroupShopDetailActivity.this, replyObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void httpRequestDidFail(String result) {
					onCancelLoadingDialog();
				}
			}, joinUrl, params);
			break;
		}
	}

	@Override
	public void onCanceDialog() {

	}

	@Override
	public void onSure() {
		// Dismisses the join dialog opened by dialog.mShow.
		dialog.dismiss();
	}

	@Override
	public void onNavigation() {

	}

	@Override
	public void onCancelLoadingDialog() {
		// Called by every request callback, both success and failure, so the loading dialog is
		// closed whichever way a request ends.
		cdialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String result) {
		onCancelLoadingDialog();
		// A null or empty reply leaves the screen unchanged, with the loading dialog already
		// closed.
		if (result != null && !result.equals("")) {
			JSONObject replyObject = JSON.parseObject(result);
			String datastr = replyObject.getString("data");
			JSONObject dataObject = JSON.parseObject(datastr);
			String info = dataObject.getString("info");
			JSONObject infoobject = JSON.parseObject(info);
			// This local shadows the code field and holds the button label: empty means the user
			// can still join, while any other text is shown on a disabled button.
			String code = infoobject.getString("code");
			if(code.equals("")){
				InGroupShopText.setText("参与团购");
				InGroupShopText.setEnabled(true);
			}else{
				InGroupShopText.setText(code);
				InGroupShopText.setEnabled(false);
			}
				
			String groupBuyingstr = infoobject.getString("groupBuying");
			detailurl = infoobject.getString("url");
			mGroupBuyingInfo = JSON.parseObject(groupBuyingstr, GroupBuyingInfo.class);
			
			//开启GPS经纬度查询
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
			// The city is taken from getAddress and the street from getDetailAddress, the same two
			// parts RefreshUI joins for display.
			mSearch.geocode(new GeoCodeOption()
		      .city(mGroupBuyingInfo.getAddress()) // 地址所在城市
		      .address(mGroupBuyingInfo.getDetailAddress()));// 具体地址
			
			RefreshUI();
		}

	}

	private void RefreshUI() {
		name.setText(mGroupBuyingInfo.getTheme());
		phone.setText(mGroupBuyingInfo.getPhone());
		// The two address parts are joined with no separator.
		address.setText(mGroupBuyingInfo.getAddress()+mGroupBuyingInfo.getDetailAddress());
		tuanCount.setText("已参团"+mGroupBuyingInfo.getTuanCount()+"人");
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		WebSettings webSettings = webView.getSettings();
		// JavaScript is switched on before loadUrl so the detail page runs its scripts.
		webSettings.setJavaScriptEnabled(true);

		webView.loadUrl(detailurl);
	}

	@Override
	public void httpRequestDidFail(String result) {
		onCancelLoadingDialog();
	}

	Handler countdownHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Splits the milliseconds into whole days, hours, minutes and seconds; for
				// example, 90061000 gives 1 day, 1 hour, 1 minute and 1 second.
				long day = time / (24 * 3600 * 1000);
		        long hour = time % (24 * 3600 * 1000) / (3600 * 1000);
		        long minute = time % (3600 * 1000) / (60 * 1000);
		        long second = time % (60 * 1000) / 1000;
				time_Text.setText("剩"+day+"天"+hour+"小时"+minute+"分"+second+"秒");// 更新ＴｅｘｔＶｉｅｗ上的时间
				// Rescheduling comes before the decrement and has no stop condition, so the tick
				// keeps running at zero until onDestroy removes it.
				countdownHandler.sendEmptyMessageDelayed(1, 1000);
				// The time stops at its last second rather than going below zero.
				if (time >= 1000) {
					time = time - 1000;
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Clearing the queue ends the self-rescheduling countdown so it no longer touches the
		// views after destruction.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// These are the coordinates the daohang click sends to the map screen. An address that
		// cannot be placed has no location and leaves them as they are.
		if (result == null || result.getLocation() == null) {
			return;
		}
		lat = result.getLocation().latitude;//返回纬度
		lng = result.getLocation().longitude;//返回经度
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		
	}
}
