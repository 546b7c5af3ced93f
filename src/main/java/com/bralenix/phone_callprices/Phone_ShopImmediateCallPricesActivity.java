/*
 * Shows the shops that have quoted a price for one request, both as markers on a map and as a
 * list, and keeps refreshing them. onCreate reads the request's key and ids from the intent and
 * starts a one-second countdown. onResume and the countdown call CheckShopCallPricePostData, whose
 * reply lands in httpRequestDidFinish; that replaces alist, feeds the adapter, redraws markers
 * through initOverlay and lays out the screen through showMap. alist, markers and position_check
 * are shared by marker taps, list taps and the navigation row, so index i means the same shop in
 * all three. Leaving through back or the confirm dialog posts a delete for the key before the
 * screen closes.
 */
package com.bralenix.phone_callprices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsHttpRequest.AppsHttpRequestListener;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.BackDialog;
import com.bralenix.phone_view.BackDialog.BackDialogListener;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;
import com.bralenix.phone_vo.ImmediateInfo;
import com.bralenix.phone_vo.ResultInfo;
import com.bralenix.phone_vo.ShopImmediateInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity registers itself as the click, list-item, HTTP and dialog listener, so every
 * button, request reply and dialog choice comes back to methods of this one object.
 */
@SuppressWarnings("static-access")
public class Phone_ShopImmediateCallPricesActivity extends Activity implements OnClickListener, OnItemClickListener, AppsHttpRequestListener, AppsLoadingDialogListener,BackDialogListener{
	/**
	 * Loading dialog shown while a price request is in flight; onCancelLoadingDialog dismisses it
	 * on both success and failure.
	 */
	CustomProgress dialog;
	AppsHttpRequest request;
	ShopImmediateInfo mShopImmediateInfo;
	Phone_ShopImmediateCallPricesAdapter mPhone_ShopImmediateCallPricesAdapter;
	BaiduMap mBaiduMap;
	private ListView mListView;
	Double lat = 23.133673 ;
	Double lon = 113.331805 ;
	private TextView backText,mapcheckText,distance_text,prices_text,level_text,
			arraw_up_pricesText,arraw_down_pricesText,
			arraw_up_levelText,arraw_down_levelText,arraw_up_distanceText,
			addressName,priceText,content_null,tijiao,refresh_Text,
			qiehuan;
	private LinearLayout distance_line,prices_line,level_line,right_line,line_up;
	private MapView mapView;
	private RelativeLayout navti_rela;
	boolean mapInfo = true,
			distance_info = true,
			prices_info = true,
			level_info = true;
	private String key,systemPriceId,memo,callPBrand;
	private List<String> list = new ArrayList<String>();
	/**
	 * Round counter sent as the times parameter. Each countdown expiry and each tap on tijiao
	 * raises it, and it is never reset.
	 */
	int times = 1;
	/**
	 * Sort keys. After a tab tap at most one is non-empty, because each tab clears the other two;
	 * before any tap, price order "1" is the only one sent.
	 */
	private String Distanceinfo = "",Priceinfo = "1",Scoreinfo = "";
	private ViewGroup.LayoutParams layoutParam;
	/**
	 * Current shops. The adapter, the markers array and position_check all index into it, and each
	 * successful reply replaces it as a whole.
	 */
	ArrayList<ImmediateInfo> alist = new ArrayList<ImmediateInfo>(); 
	private String show_map_or_list = "1";  //1 地图，2 列表
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        request=new AppsHttpRequest(this);
        dialog = new CustomProgress(this, R.style.DialogTheme, this);
        mBackDialog = new BackDialog(this, R.style.DialogTheme, this);
        setContentView(R.layout.activity_phone_shop_immediate_callprices_layout);
        // getExtras() is used without a check, so the starting intent must carry a bundle with
        // these four strings.
        key=getIntent().getExtras().getString("key");
        systemPriceId=getIntent().getExtras().getString("systemPriceId");
        memo=getIntent().getExtras().getString("memo");
        callPBrand = getIntent().getExtras().getString("callPBrand");
        initView();
        initListener();
        
        // The adapter starts from the empty alist, so the first onResume finds nothing loaded and
        // issues the first request.
        mPhone_ShopImmediateCallPricesAdapter = new Phone_ShopImmediateCallPricesAdapter(alist ,this);	
        mListView.setAdapter(mPhone_ShopImmediateCallPricesAdapter); 
        mPhone_ShopImmediateCallPricesAdapter.notifyDataSetChanged();
        // This field is the plain icon that the marker click handler puts back on every unselected
        // marker, so it must be set before any marker can be tapped.
        mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map);
        //如果是第一次请求，那么加个定时器，倒计时结束后重新请求数据
        if(first.equals("1")){
        	fHandler.sendEmptyMessageDelayed(1,1000);
        }
    }  
	 
	@Override 
	protected void onResume() {
		// On return with shops already loaded, such as from the detail screen, the list is
		// re-bound and markers are redrawn in mode 2, which keeps the current position_check
		// instead of jumping to the first shop; with nothing loaded it fetches instead.
		if(alist != null && alist.size() >0){
		   mPhone_ShopImmediateCallPricesAdapter.setData(alist);
		   initOverlay(2);
		}
		else{
			CheckShopCallPricePostData(times);
		}
		super.onResume();
		mapView.onResume();
		
	}
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	/**
	 * Builds one price query from the stored member id and device location, the intent's
	 * systemPriceId and key, the round number, and whichever sort keys are set. It posts through
	 * the shared request object with this activity as listener.
	 */
	private void CheckShopCallPricePostData(int times) {
		String ShopCallUrl = APIConstants.Server + APIConstants.SearchShopPriceValidate;
		String userId = (String) AppsLocalConfig.readConfig(this,"member","id", "", 5);
		String lat = (String) AppsLocalConfig.readConfig(this,"location","lat", "", 5);
		String lng = (String) AppsLocalConfig.readConfig(this,"location","lng", "", 5);
		Map<String,String> params = new HashMap<String,String>();  
		params.put("userId", userId);
        params.put("systemPriceId", systemPriceId);
        params.put("key", key);
        params.put("times", String.valueOf(times));
        params.put("lat", lat);
        params.put("lng", lng);
        // Only non-empty sort keys are sent, so after any tab tap the server sees a single order
        // field.
        if(!Distanceinfo.equals("")&&Distanceinfo!=null)
        {
            params.put("orderDistance", Distanceinfo);
        }
        if(!Priceinfo.equals("")&&Priceinfo!=null)
        {
            params.put("orderPrice", Priceinfo);
        }
        if(!Scoreinfo.equals("")&&Scoreinfo!=null)
        {
            params.put("orderScore", Scoreinfo);
        }
        if(dialog!=null)
        {
            dialog.show("加载中");
        }
        // The reply comes back to httpRequestDidFinish or httpRequestDidFail, and both close the
        // loading dialog.
        request.request(this, ShopCallUrl, params);
	}
	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		mapcheckText = (TextView) findViewById(R.id.map_check);
		distance_line = (LinearLayout) findViewById(R.id.distance_line);
		prices_line = (LinearLayout) findViewById(R.id.prices_line);
		level_line = (LinearLayout) findViewById(R.id.level_line);
		mListView = (ListView) findViewById(R.id.immediate_callprices_listview);
		//筛选箭头,显示效果
		arraw_up_pricesText = (TextView) findViewById(R.id.arraw_up_prices);
		arraw_down_pricesText = (TextView) findViewById(R.id.arraw_down_prices);
		arraw_up_levelText = (TextView) findViewById(R.id.arraw_up_level);
		arraw_down_levelText = (TextView) findViewById(R.id.arraw_down_level);
		arraw_up_distanceText = (TextView) findViewById(R.id.arraw_up_distance);
		
		//筛选 TEXT颜色改变
		distance_text = (TextView) findViewById(R.id.distance_text);
		prices_text = (TextView) findViewById(R.id.prices_text);
		level_text = (TextView) findViewById(R.id.level_text);
		
		mapView = (MapView) findViewById(R.id.my_maps_view);
		mBaiduMap = mapView.getMap();
		
		navti_rela = (RelativeLayout) findViewById(R.id.navti_rela);
		line_up = (LinearLayout) findViewById(R.id.line_up);
		addressName = (TextView) findViewById(R.id.addressName);
		priceText = (TextView) findViewById(R.id.price);
		right_line = (LinearLayout) findViewById(R.id.right_line);
		
		content_null = (TextView) findViewById(R.id.content_null);
		tijiao = (TextView) findViewById(R.id.tijiao);
		refresh_Text = (TextView) findViewById(R.id.refresh_Text);
		qiehuan = (TextView) findViewById(R.id.qiehuan);
		mapView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		// A marker tap highlights that shop, opens a popup with its name and price, updates the
		// navigation row, and makes it the selected shop for the popup, the row and right_line.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
			@Override
			public boolean onMarkerClick(Marker marker) {
				 for(int i=0;i<alist.size();i++){
						// Comparison is by reference against the objects addOverlay returned. All
						// other markers get the plain icon back, so only one stays highlighted.
						if(markers[i] == marker){
							markers[i].setIcon(bd);
					    	view_top = LayoutInflater.from(Phone_ShopImmediateCallPricesActivity.this).inflate(R.layout.baidumap_dialog_layout, null);
					    	tv_address = (TextView) view_top.findViewById(R.id.address);
					    	tv_address.setText(alist.get(i).getShopName()+" ￥"+alist.get(i).getPrice());
					    	addressName.setText(alist.get(i).getShopName());
					    	// The price arrives as a string; for example "12.5" is shown as ￥12.50
					    	// through the 0.00 pattern.
					    	double prices = Double.valueOf(alist.get(i).getPrice());
							DecimalFormat df = new DecimalFormat( "0.00");
							priceText.setText("报价：￥"+df.format(prices));
					    	liner_address = (LinearLayout) view_top.findViewById(R.id.line_address);
							liner_address.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent();
									// position_check is read when the popup is tapped, not when it
									// is built, so it names the shop assigned just below.
									ImmediateInfo mImmediateInfo = alist.get(position_check);
									intent.putExtra("mImmediateInfo",mImmediateInfo);
									intent.putExtra("memo", memo);
									intent.putExtra("callPBrand", callPBrand);
									intent.setClass(Phone_ShopImmediateCallPricesActivity.this,Phone_ShopDetailActivity.class);
									startActivity(intent);
								}
							});
							position_check = i ; //判断当前位置
							
				    	LatLng ll = markers[i].getPosition();   //将view 添加到marker上  
				    	// The popup is anchored at the marker's position with a y offset of -130.
				    	mInfoWindow = new InfoWindow(view_top, ll, -130);   // 创建InfoWindow ， 传入 view， 地理坐标， y 轴偏移量   
				    	mBaiduMap.showInfoWindow(mInfoWindow);  //显示InfoWindow 
					}else{
						markers[i].setIcon(mBitmapDescriptor);
					}
				 }  
				// Returning true consumes the tap.
				return true;
			}
			 
		 });
	}
	
	/**
	 * Each message runs one countdown second and re-posts itself. Starting from 7, the label shows
	 * 7 down to 1 over seven ticks; on the eighth tick time is 0, so times is raised, a new
	 * request is sent and the label shows 7 again. That makes one request about every eight
	 * seconds.
	 */
	Handler fHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(time == 0){
					times++;
					CheckShopCallPricePostData(times);
					time = 7;
			}
			refresh_Text.setText(String.valueOf(time)+"秒后重新筛选");              
			time--;
			fHandler.sendEmptyMessageDelayed(1,1000);
		}
	};
	private InfoWindow mInfoWindow;
	/**
	 * Seconds left in the countdown; handleMessage shows the value and then decrements it.
	 */
	int time = 7;
	private void initListener() {
		backText.setOnClickListener(this);
		mapcheckText.setOnClickListener(this);
		distance_line.setOnClickListener(this);
		prices_line.setOnClickListener(this);
		level_line.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		right_line.setOnClickListener(this);
		tijiao.setOnClickListener(this);
	}
	private String first = "1";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back only opens the confirm dialog; onSure does the actual leaving.
			mBackDialog.show();
			break;
		case R.id.map_check:   //切换地图/列表
			map();
			break;
		// Both branches send Distanceinfo "1" and show the same blue down arrow; only the
		// distance_info flag flips.
		case R.id.distance_line:
			prices_info = true;
			level_info = true;
			Scoreinfo = "";
			Priceinfo = ""; 
			distance_text.setTextColor(this.getResources().getColor(R.color.wordbule));
			prices_text.setTextColor(this.getResources().getColor(R.color.word_black));
			level_text.setTextColor(this.getResources().getColor(R.color.word_black));
			if(distance_info){
				arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);  //向下够用的箭头（蓝色）
				Distanceinfo = "1";
				CheckShopCallPricePostData(times);
				distance_info = false;
			}else{
				arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);
				Distanceinfo = "1";
				CheckShopCallPricePostData(times);
				distance_info = true;
			}
			
			arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);          //向上够用的箭头（黑色）
			arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);            //向下够用箭头
			arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);           //向上够用的箭头（黑色）
			arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);             //向下够用的箭头（黑色）
			break;
		case R.id.prices_line:
			// Resetting the other tabs' flags makes the next tap on either of them start from its
			// first state.
			distance_info = true;
			level_info = true;
			Distanceinfo = "";
			Scoreinfo = "";
			distance_text.setTextColor(this.getResources().getColor(R.color.word_black));
			prices_text.setTextColor(this.getResources().getColor(R.color.wordbule));
			level_text.setTextColor(this.getResources().getColor(R.color.word_black));
			
			// The price order alternates. With prices_info true it sends "2" and highlights the
			// down arrow, otherwise "1" with the up arrow; from the starting true, the first tap
			// sends 2 and the second sends 1.
			if(prices_info){
				arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);      //向上够用的箭头（黑色）
				arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_blue); //向下够用的箭头（蓝色）
				Priceinfo = "2";
				CheckShopCallPricePostData(times);
				prices_info = false;
			}else{
				arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_); //向下够用的箭头（黑色）
				arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_blue);   //向上够用的箭头（蓝色）
				Priceinfo = "1";
				CheckShopCallPricePostData(times);
				prices_info = true;
			}
			arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_); //向上够用的箭头（黑色）
			arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);          //向上够用的箭头（黑色）
			arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);  //向下够用的箭头（黑色）
			break;
		case R.id.level_line:
			distance_info = true;  
			prices_info = true;
			Distanceinfo = "";
			Priceinfo = "";
			distance_text.setTextColor(this.getResources().getColor(R.color.word_black));
			prices_text.setTextColor(this.getResources().getColor(R.color.word_black));
			level_text.setTextColor(this.getResources().getColor(R.color.wordbule));
			// The first tap sends Scoreinfo "1" with the up arrow highlighted, the next sends "2"
			// with the down arrow, and so on alternately.
			if(level_info)
			{
				arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_blue); //向上够用的箭头（蓝色）
				arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);    //向下够用的箭头（黑色）
				Scoreinfo = "1";
				CheckShopCallPricePostData(times);
				level_info = false;
			
			}else{
				arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_); //向上够用的箭头（黑色）
				arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_blue);// 向下够用的箭头（蓝色）
				Scoreinfo = "2";
				CheckShopCallPricePostData(times);
				level_info = true;
			}
			arraw_up_pricesText.setBackgroundResource(R.drawable.arrow_up_);  //向上够用的箭头（黑色）
			arraw_down_pricesText.setBackgroundResource(R.drawable.arrow_down_);  //向下够用的箭头（黑色）
			arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_);     //向上够用的箭头（黑色）
			break;
		case R.id.right_line:
			Intent navIntent = new Intent();
			navIntent.setClass(this, ShopDetailMapActivity.class);
			// With no shops loaded, the map detail screen is started without a shop extra.
			if(alist.size() > 0){
				navIntent.putExtra("mImmediateInfo",alist.get(position_check));
			}
			startActivity(navIntent);
			break;
			case R.id.tijiao:
				// Asks for a new round at once and raises times just as the countdown does, but
				// the countdown itself is not reset.
				times++;
				CheckShopCallPricePostData(times);
				break;
		default:
			break;
		}
	}
	/**
	 * Posts key to the delete endpoint. It uses its own listener so the reply never reaches
	 * httpRequestDidFinish. On success it closes the loading dialog and finishes the activity; on
	 * failure it does nothing.
	 */
	public void postDelete(){
		
		String url = APIConstants.Server + "/shop/deleteShopPrice-validate.aspf";
		Map<String,String> params = new HashMap<String,String>();  
		params.put("key", key);
		request.request(new AppsHttpRequestListener() {
			
			@Override
			public void httpRequestDidFinish(String response) {
				onCancelLoadingDialog();
				Phone_ShopImmediateCallPricesActivity.this.finish();
			}
			
			@Override
			public void httpRequestDidFail(String response) {
				
			}
		}, url, params);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		ImmediateInfo mImmediateInfo = alist.get(position);
		intent.putExtra("mImmediateInfo", mImmediateInfo);
		intent.putExtra("memo", memo);
		intent.putExtra("callPBrand", callPBrand);
		intent.setClass(Phone_ShopImmediateCallPricesActivity.this, Phone_ShopDetailActivity.class);
		startActivity(intent);
	}
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
        mapView.onDestroy();  
        mapView = null; 
        // Removing message 1 ends the countdown loop, which otherwise re-posts itself every second
        // and would keep sending requests after the map is gone.
        fHandler.removeMessages(1);
    }  
	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}
	@Override
	public void httpRequestDidFinish(String response) {
		 onCancelLoadingDialog();
		if(response != null && !response.equals("")){
			mShopImmediateInfo = JSON.parseObject(response, ShopImmediateInfo.class);
			// Only status "10001" replaces the list; any other status shows the server's msg in a
			// toast and keeps the old shops on screen.
			if(mShopImmediateInfo.getStatus().equals("10001")){
				// The markers of the last list leave the map before the new list is drawn.
				for(int i = 0; markers != null && i < markers.length; i++){
					if(markers[i] != null) markers[i].remove();
				}
				alist = mShopImmediateInfo.getData().getInfo();
				mPhone_ShopImmediateCallPricesAdapter.setData(alist);
				if(alist.size()>0){
					// A fresh array of the new size keeps marker index i paired with alist index
					// i. It starts all null, so initOverlay has nothing to remove in this path.
					markers = new Marker[alist.size()];
					// Mode 1 also selects the first shop and sets position_check to 0, which the
					// labels below read.
					initOverlay(1);
					content_null.setVisibility(View.GONE);
					// These visibilities are provisional; showMap, called right after, sets map or
					// list by show_map_or_list.
					mListView.setVisibility(View.VISIBLE);
					line_up.setVisibility(View.GONE);
					navti_rela.setVisibility(View.VISIBLE);
					if(alist.get(position_check).getShopName()!=null&&!alist.get(position_check).getShopName().equals(""))
						addressName.setText(alist.get(position_check).getShopName());
					if(alist.get(position_check).getPrice()!=null&&!alist.get(position_check).getPrice().equals("")){
						double prices = Double.valueOf(alist.get(position_check).getPrice());
						DecimalFormat df = new DecimalFormat( "0.00");
						priceText.setText("报价：￥"+df.format(prices));
					}
					showMap();
				}else{
					// The popup of a shop no longer listed goes too, so a tap on it finds nothing.
					mBaiduMap.hideInfoWindow();
					/** 启用地图的定位**/
					mBaiduMap.setMyLocationEnabled(true);
					// Location and radius are stored as strings in local config and parsed here.
					// With no shops to frame, the camera centres on the device's own position.
					double ALatitude = Double.parseDouble((String)AppsLocalConfig.readConfig(this,"location","lat", "", 5));  
					double ALongitude = Double.parseDouble((String)AppsLocalConfig.readConfig(this,"location","lng", "", 5));
			        float radius = Float.parseFloat((String)AppsLocalConfig.readConfig(getApplicationContext(),"radius","radius", "", 5));
					MyLocationData locData = new MyLocationData.Builder()  
	                .accuracy(radius)  
	                // 设置定位数据的方向信息.  
	                  .direction(100).latitude(ALatitude)  
	                  .longitude(ALongitude).build();  
					mBaiduMap.setMyLocationData(locData);
					LatLng cenpt = new LatLng(ALatitude,ALongitude); 
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
					mBaiduMap.animateMapStatus(u);
					content_null.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					navti_rela.setVisibility(View.GONE);
					// line_up follows the same choice as showMap: hidden in map mode and shown in
					// list mode.
					if(show_map_or_list.equals("1")){
						line_up.setVisibility(View.GONE);
					}else{
						line_up.setVisibility(View.VISIBLE);
					}
				}
			}else{
				Toast.makeText(this, mShopImmediateInfo.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void httpRequestDidFail(String response) {
		// Only closes the loading dialog; the current list and markers stay as they were.
		onCancelLoadingDialog();
	}
	 /**
	  * Adds one marker per shop at its parsed lat/lng with the plain icon and zIndex 5, storing
	  * each in markers[i]. Mode 1 also selects the first shop; mode 2 only redraws, so every
	  * marker shows the plain icon and no popup is built.
	  */
	 private void initOverlay(int mode) {
		for(int i = 0; i < alist.size(); i++){
			 BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
	        	  .fromResource(R.drawable.map);
			 double Latigude = Double.parseDouble(alist.get(i).getLat());
			  double Longitude = Double.parseDouble(alist.get(i).getLng());
			  mLatLng = new LatLng(Latigude, Longitude);
	       overlay = new MarkerOptions().position(mLatLng).icon(mBitmapDescriptor)  
					.zIndex(5);
	       // A redraw (mode 2) takes the shop's earlier marker off the map first.
	       if(markers[i] != null) markers[i].remove();
	       markers[i] =  (Marker)mBaiduMap.addOverlay(overlay);
	       if(mode == 1){
		       // Only in mode 1, and only for index 0: the first shop gets the selected icon and
		       // an open popup, as if it had been tapped.
		       if(i == 0){
		    	    view_top = LayoutInflater.from(this).inflate(R.layout.baidumap_dialog_layout, null);
			    	tv_address = (TextView) view_top.findViewById(R.id.address);
			    	tv_address.setText(alist.get(0).getShopName()+" ￥"+alist.get(0).getPrice());
			    	liner_address = (LinearLayout) view_top.findViewById(R.id.line_address);
					liner_address.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							ImmediateInfo mImmediateInfo = alist.get(position_check);
							intent.putExtra("mImmediateInfo",mImmediateInfo);
							intent.putExtra("memo", memo);
							intent.putExtra("callPBrand", callPBrand);
							intent.setClass(Phone_ShopImmediateCallPricesActivity.this,Phone_ShopDetailActivity.class);
							startActivity(intent);
						}
					});
		    	  //更换map标记
		    	  markers[0].setIcon(bd);  
		    	  position_check = 0 ; 
		    	  LatLng ll = markers[0].getPosition();   
		    	  mInfoWindow = new InfoWindow(view_top, ll, -130);   
		    	  mBaiduMap.showInfoWindow(mInfoWindow); 
		       }
	       }
		}
       
	}
  	LatLng mLatLng;
  	OverlayOptions overlay;
  	BitmapDescriptor mBitmapDescriptor; 
	MyLocationConfiguration.LocationMode mCurrentMode = LocationMode.NORMAL;
	/**
	 * Icon for the selected marker; mBitmapDescriptor is the plain one.
	 */
	BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.map_click); //换成自定义的图标
	private TextView tv_address;
	private LinearLayout liner_address;
	private View view_top;
	/**
	 * Index in alist of the selected shop. Marker taps and initOverlay(1) set it; the popup, the
	 * navigation row and right_line read it.
	 */
	private int position_check = 0;
	/**
	 * Parallel to alist and allocated in httpRequestDidFinish with the list's size.
	 */
	Marker[] markers;
	
	ResultInfo mResultInfo;
	/**
	 * Toggles between map and list; mapInfo is true while the map is showing. With an empty list,
	 * get(0) throws into the catch, so the view still switches but the map is not recentred, and
	 * the navigation row stays hidden.
	 */
	public void map(){
		if(!mapInfo){
			mapView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			// Switching to the map shows the navigation row only when there are shops.
			navti_rela.setVisibility(alist.size() > 0 ? View.VISIBLE : View.GONE);
			mapInfo =	true;
			line_up.setVisibility(View.GONE);
			qiehuan.setVisibility(View.VISIBLE);
			mapcheckText.setBackgroundResource(R.drawable.list);
			 /** 启用地图的定位**/
			try{
			mBaiduMap.setMyLocationEnabled(true);
			double ALatitude = Double.parseDouble((String)AppsLocalConfig.readConfig(this,"location","lat", "", 5));  
			double ALongitude = Double.parseDouble((String)AppsLocalConfig.readConfig(this,"location","lng", "", 5));
				//找到最大和最小的纬度
				double MaxLat = Double.parseDouble(alist.get(0).getLat());
				double MinLat = Double.parseDouble(alist.get(0).getLat());
				// The !(Max > x) test also accepts equal values, which leaves the maximum
				// unchanged. The centre is the midpoint of the shops' bounding box: latitudes
				// 23.10 and 23.20 give 0.10/2 + 23.10 = 23.15.
				for(int i = 0; i < alist.size(); i++){
					if(!(MaxLat > Double.parseDouble(alist.get(i).getLat()))){
		    		   MaxLat = Double.parseDouble(alist.get(i).getLat());
					}
					if(MinLat > Double.parseDouble(alist.get(i).getLat())){
						MinLat = Double.parseDouble(alist.get(i).getLat());
					}
				}
				//找到最大和最小的经度
				double MaxLng = Double.parseDouble(alist.get(0).getLng());
				double MinLng = Double.parseDouble(alist.get(0).getLng());
				for(int i = 0; i < alist.size(); i++){
		    		 if(!(MaxLng > Double.parseDouble(alist.get(i).getLng()))){
		    		   MaxLng = Double.parseDouble(alist.get(i).getLng());
		    		 }
		    		 if(MinLng > Double.parseDouble(alist.get(i).getLng())){
		    			 MinLng = Double.parseDouble(alist.get(i).getLng());
		    		 }
				 }
				//计算中心点
				double centerlat = (MaxLat - MinLat)/2 + MinLat ; 
				double centerlng = (MaxLng - MinLng)/2 + MinLng; 
				float radius = Float.parseFloat((String)AppsLocalConfig.readConfig(getApplicationContext(),"radius","radius", "", 5));
				MyLocationData locData = new MyLocationData.Builder()  
                .accuracy(radius)  
                  .latitude(ALatitude)  
                  .longitude(ALongitude).build();  
				// The location dot uses the device's stored position, while the camera targets the
				// shops' centre at a fixed zoom of 13.
				mBaiduMap.setMyLocationData(locData);
				LatLng cenpt = new LatLng(centerlat,centerlng); 
				MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}catch(Exception e){
				e.printStackTrace();
			}
			show_map_or_list = "1";
		}else{
			// With no shops, a toast asks the user to wait for quotes, but the switch to the list
			// still happens.
			if(alist.size() <= 0){
				Toast.makeText(this, "请耐心等待商家报价！", Toast.LENGTH_SHORT).show();
			}
			qiehuan.setVisibility(View.GONE);
			mapView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			navti_rela.setVisibility(View.GONE);
			line_up.setVisibility(View.VISIBLE);
			mapView.removeView(view_top);
			mapcheckText.setBackgroundResource(R.drawable.location);
			mapInfo = false;
			show_map_or_list = "2";
		}
	}
	//listView 与map 之间的切换
	public void showMap(){
		// Called from httpRequestDidFinish only when alist is non-empty, so get(0) finds a shop. A
		// parse failure of any stored or shop coordinate is printed and skips the recentring,
		// while the visibility changes made first still hold.
		try{
			if(show_map_or_list.equals("1")){
				mapView.setVisibility(View.VISIBLE);
				navti_rela.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				line_up.setVisibility(View.GONE);
			}else{
				mapView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				line_up.setVisibility(View.VISIBLE);
				navti_rela.setVisibility(View.GONE);
			}
			 /** 启用地图的定位**/
			mBaiduMap.setMyLocationEnabled(true);
			double ALatitude = Double.parseDouble((String)AppsLocalConfig.readConfig(this,"location","lat", "", 5));  
			double ALongitude = Double.parseDouble((String)AppsLocalConfig.readConfig(this,"location","lng", "", 5));
			//找到最大和最小的纬度
			double MaxLat = Double.parseDouble(alist.get(0).getLat());
			double MinLat = Double.parseDouble(alist.get(0).getLat());
			for(int i = 0; i < alist.size(); i++){
				if(!(MaxLat > Double.parseDouble(alist.get(i).getLat()))){
	    		   MaxLat = Double.parseDouble(alist.get(i).getLat());
				}
				if(MinLat > Double.parseDouble(alist.get(i).getLat())){
					MinLat = Double.parseDouble(alist.get(i).getLat());
				}
			}
			//找到最大和最小的经度
			double MaxLng = Double.parseDouble(alist.get(0).getLng());
			double MinLng = Double.parseDouble(alist.get(0).getLng());
			for(int i = 0; i < alist.size(); i++){
	    		 if(!(MaxLng > Double.parseDouble(alist.get(i).getLng()))){
	    		   MaxLng = Double.parseDouble(alist.get(i).getLng());
	    		 }
	    		 if(MinLng > Double.parseDouble(alist.get(i).getLng())){
	    			 MinLng = Double.parseDouble(alist.get(i).getLng());
	    		 }
			 }
				//计算中心点
				double centerlat = (MaxLat - MinLat)/2 + MinLat ; 
				double centerlng = (MaxLng - MinLng)/2 + MinLng; 
				float radius = Float.parseFloat((String)AppsLocalConfig.readConfig(getApplicationContext(),"radius","radius", "", 5));
			MyLocationData locData = new MyLocationData.Builder()  
           .accuracy(radius)  
           .latitude(ALatitude)  
             .longitude(ALongitude).build();  
			mBaiduMap.setMyLocationData(locData);
			LatLng cenpt = new LatLng(centerlat,centerlng); 
			MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		postDelete(); 
		super.onBackPressed();
	}
	BackDialog mBackDialog;
	@Override
	public void onSure() {
		// Runs Utils.onback, then takes the same path as a hardware back press.
		Utils.onback(Phone_ShopImmediateCallPricesActivity.this);
		onBackPressed();
	}
	@Override
	public void oncancel() {
		// Dismissing the dialog leaves the screen open and its countdown running.
		mBackDialog.dismiss();
		
	}
	
}
