/*
 * Shows one group-buying entry in detail. onCreate reads id and userId from the intent and posts
 * them to the detail endpoint while a loading dialog shows. httpRequestDidFinish unwraps the
 * nested JSON, stores mGroupBuyingInfo, starts a geocode of its address, fills an auto-advancing
 * image pager and loads the detail url into the WebView. The geocode callback stores lat and lng,
 * which the navigation row passes to the map screen. handlerAdv turns the pager every 3 s and
 * pauses while the user drags.
 */
package com.bralenix.phone_groupbuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bralenix.phone_view.AppsImageView;
import com.bralenix.phone_view.AppsPageControl;
import com.bralenix.phone_view.AppsShowAdapter;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.MyViewPager;
import com.bralenix.phone_vo.GroupBuyingInfo;
import com.bralenix.phone_vo.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled") 
public class GroupPromotionDetailActivity extends Activity implements
		View.OnClickListener,CustomProgress.AppsLoadingDialogListener,AppsHttpRequest.AppsHttpRequestListener,ViewPager.OnPageChangeListener,OnGetGeoCoderResultListener {
	private MyViewPager viewPager;
	private AppsPageControl appsPageControl;
	private LinearLayout navi_line;
	private int mSelectPosition = 0;
	private ImageView image;
	private TextView address, prices,phone;
	private LinearLayout nav_line;
	private LinearLayout star_line,call_line;// 星级
	private TextView threme;
	private TextView back;
	AppsHttpRequest request;
	CustomProgress dialog;
	private GroupBuyingInfo mGroupBuyingInfo;
	AppsShowAdapter appsShowAdapter;
	private ArrayList<AppsImageView> AppsImageViewList = new ArrayList<AppsImageView>();
	private WebView webView;
	private String detail;
	private double lat;// 地点的纬度
	private double lng;// 地址的经度
	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	String userId;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		setContentView(R.layout.active_view_shop_detail_layout);
		dialog=new CustomProgress(this, R.style.DialogTheme, this);
		request=new AppsHttpRequest(this);
        // getExtras() must not be null, so the launching intent has to carry the "id" and "userId"
        // extras.
        id=getIntent().getExtras().getString("id");
        userId=getIntent().getExtras().getString("userId");

		// Views must be looked up before initListener attaches handlers to them and before
		// postData, whose response writes into them.
		initView();
		initListener();
		postData();
	}

	/**
	 * 请求数据
	 */
	private void postData(){
		// The request sends id, userId and a fixed type of "2". The reply arrives later through
		// httpRequestDidFinish or httpRequestDidFail, and both of them dismiss the dialog.
		String proUrl = APIConstants.Server
				+ APIConstants.SearchGroupBuyingDetailValidate;
		Map<String, String> params=new HashMap<String, String>();
		params.put("id", id);
		params.put("userId", userId);
		params.put("type", "2");
		if(dialog!=null){
			dialog.show("加载中");
		}
		request.request(this, proUrl, params);
	}
	
	private void initListener() {
		call_line.setOnClickListener(this);
		nav_line.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		back = (TextView) findViewById(R.id.back);
		nav_line = (LinearLayout) findViewById(R.id.daohang);
		threme = (TextView) findViewById(R.id.threme);
		star_line = (LinearLayout) findViewById(R.id.star_line);
		address = (TextView) findViewById(R.id.address);
		prices = (TextView) findViewById(R.id.prices);
		phone = (TextView) findViewById(R.id.phone);
		call_line=(LinearLayout)findViewById(R.id.call_line);
		webView = (WebView) findViewById(R.id.groupwebview);
		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		appsPageControl = (AppsPageControl) findViewById(R.id.layout14_indicate_linearlayou);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending advance messages so the handler no longer moves the pager of the destroyed
		// screen.
		handlerAdv.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.daohang:
			Intent mapintent=new Intent();
			 // lat and lng stay 0 until onGetGeoCodeResult succeeds, so a tap before then passes
			 // zeros to the map screen.
			 mapintent.putExtra("lat", lat);
			 mapintent.putExtra("lng", lng);
			 mapintent.setClass(this, GroupPromotionShopDetailMapActivity.class);
			 startActivity(mapintent);
			break;
		case R.id.call_line:
			// mGroupBuyingInfo is set only after a response has been parsed; until then a tap does
			// nothing.
			if (mGroupBuyingInfo == null) {
				break;
			}
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + mGroupBuyingInfo.getPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
			
		}
	}

	
	

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// A null or empty response leaves the screen unfilled. Otherwise the JSON is unwrapped
		// level by level from strings: response → data → info, and then groupBuying, paths and url
		// are read from info.
		if(response!=null&&!response.equals("")){
			String data=JSON.parseObject(response).getString("data");
			String info=JSON.parseObject(data).getString("info");
			JSONObject infoobject=JSON.parseObject(info);
			String groupBuyingstr=infoobject.getString("groupBuying");
            mGroupBuyingInfo=JSON.parseObject(groupBuyingstr,GroupBuyingInfo.class);
            //获取地址
 		    mSearch = GeoCoder.newInstance();
 		    mSearch.setOnGetGeoCodeResultListener(this);
 		    mSearch.geocode(new GeoCodeOption().city(
 		    		mGroupBuyingInfo.getAddress())
 		    .address(mGroupBuyingInfo.getDetailAddress()));
 		    
 		   String paths=infoobject.getString("paths");
 		   detail=infoobject.getString("url");
 		   List<ImageInfo> pathList=JSON.parseArray(paths,ImageInfo.class);
 			// With at least one image, each path becomes an AppsImageView and the pager starts.
 			// With none, a fixed picture is set as the pager background instead.
 			if(pathList.size()>0){
 				for (int i = 0; i < pathList.size(); i++) {
 					AppsImageView appsImageView = new AppsImageView(this);
 					// Paths not starting with "http" get the server base prefix; the others are
 					// loaded as given.
 					if(!pathList.get(i).getLogPath().startsWith("http")){
 						appsImageView.startLoadImageBYUrl(APIConstants.Server + "/"+pathList.get(i).getLogPath());
 					}else{
 						appsImageView.startLoadImageBYUrl(pathList.get(i).getLogPath());
 					}
 					AppsImageViewList.add(appsImageView);
 				}
 				appsShowAdapter = new AppsShowAdapter(this,
 						AppsImageViewList);
 				viewPager.setAdapter(appsShowAdapter);
 				viewPager.setOnPageChangeListener(this);
 				appsShowAdapter.notifyDataSetChanged();
 				// pageDeal runs after the adapter is set, so the current item and the indicator's
 				// page count match the filled list.
 				pageDeal();
 			}else{
 				viewPager.setBackgroundResource(R.drawable.picture_01);
 			}
 			RefreshUI();

		}
	}
    
	
	private void pageDeal() {
		viewPager.setCurrentItem(mSelectPosition);
		appsPageControl.setPageSize(AppsImageViewList.size());
		appsPageControl.setCurrentPage(mSelectPosition);
		// Schedules the first advance for 3000 ms later, and handlerAdv then re-posts itself after
		// each step.
		handlerAdv.sendEmptyMessageDelayed(1, 3000);
	}
	
	/**
	 * Message 1 moves the pager one page forward and wraps from the last page to the first; with 3
	 * images, position 2 goes to 0 and position 0 goes to 1. It reschedules itself only while the
	 * image list is non-empty.
	 */
	public Handler handlerAdv = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (AppsImageViewList!=null&&AppsImageViewList.size() > 0) {
					int myposition = viewPager.getCurrentItem();
					if (myposition == AppsImageViewList.size() - 1) {
						viewPager.setCurrentItem(0);
					} else {
						int position = viewPager.getCurrentItem();
						viewPager.setCurrentItem(++position);
					}
					handlerAdv.sendEmptyMessageDelayed(1, 3000);
				}
				break;
			}
		}
	};
	
	
	private void RefreshUI() {
		threme.setText(mGroupBuyingInfo.getTheme());
		// The address and the detailed address are joined with no separator.
		address.setText(mGroupBuyingInfo.getAddress()+mGroupBuyingInfo.getDetailAddress());
		phone.setText(mGroupBuyingInfo.getPhone());
		webView.getSettings().setDefaultTextEncodingName("UTF-8"); 
		// The page at detail loads with JavaScript enabled and UTF-8 as the default text encoding.
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.loadUrl(detail);
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Both HTTP callbacks call this, and dialog is created in onCreate before any request is
		// sent.
		dialog.dismiss();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Dragging pauses auto-advance; settling restarts the 3 s delay.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {// 手势滑动完毕
			// Settling clears any queued advance and restarts the full 3000 ms delay, so an
			// automatic turn does not come right after a swipe.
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
		appsPageControl.setCurrentPage(position);
		// mSelectPosition records the page last shown, and pageDeal uses it as the starting page.
		mSelectPosition = position;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// 地址解析失败时没有坐标
		if (result == null || result.getLocation() == null) {
			return;
		}
		// These values become the destination handed to the map screen by the navigation row.
		lat = result.getLocation().latitude;// 纬度
		lng = result.getLocation().longitude;// 经度
	}
}
