/*
 * Shows repair shops for the brand passed in the starting intent, either as markers on a Baidu map
 * or as rows in a list, and opens a shop's detail screen when one is picked. postPhoneRepairData
 * sends the brand, the stored location and city, and the current sort keys to the server.
 * httpRequestDidFinish parses the reply with fastjson into ilist, which the adapter, the marker
 * array and the map-centering code all read. markers is sized to ilist when a load succeeds, and
 * initOverlay, the marker click listener and map() index both together, so the two must keep the
 * same length. position_check holds the selected shop that the info window and the navigation row
 * pass on; sort clicks set orderDistance or orderScore and reload, and map() switches between map
 * and list.
 */
package com.bralenix.phone_repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;
import com.bralenix.phone_vo.InCheckInfo;
import com.bralenix.phone_vo.RepairInCheckInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 及时维修
 *查看列表
 */
public class Phone_RepairInCheckActivity extends Activity implements OnClickListener,OnItemClickListener,AppsHttpRequestListener,AppsLoadingDialogListener{
	private TextView backText;//返回
	private TextView mapcheckText;//过滤切换（地图）
	private TextView title_callpriceText,content_null;//标题
	private TextView distance_text,arraw_down_priceText,prices_text,arraw_down_levelText;//距离
	private TextView level_text,arraw_up_priceText,addressName,price;//价格
	private LinearLayout distance_line,prices_line,liner_address;//距离，价格，等级
	private LinearLayout level_line,line_up;//等级
	private ListView mListView;//listview列表
	private View view_top;
	private TextView arraw_up_levelText;
	private TextView arraw_up_distanceText,tv_address;
	private LinearLayout right_line;
	private RelativeLayout navti_rela,img_locaton;
	private ViewGroup.LayoutParams layoutParam;
	CustomProgress dialog;
	Phone_RepairInCheckAdapter mPhone_RepairInCheckAdapter;
	private String repair_brand,model,remark;
	RepairInCheckInfo mRepairInCheckInfo ;
	private MapView mapView;
	BaiduMap mBaiduMap;
	Double lat=23.133673,lon=113.331805;
	private InfoWindow mInfoWindow;
	LatLng mLatLng;
	OverlayOptions overlay;	
	/**
	 * One marker per shop, at the same index as its shop in ilist; null until the first load that
	 * returns shops.
	 */
	Marker [] markers;
	BitmapDescriptor mBitmapDescriptor;
	private RelativeLayout bottom_rela;
	InCheckInfo mInCheckInfo;
	//地图列表
	boolean mapInfo = true;
	//区分是否点击距离升序，降序
	boolean  distance_info = true;
	//区分是否点击
	boolean  prices_info = true;
	//区分是否点击等级
	boolean  level_info = true;
	AppsHttpRequest request;
	private List<String> list = new ArrayList<String>();
	List<Test> alist = new ArrayList<Test>();
	/**
	 * orderDistance and orderScore are sent only when not empty, and clicking one sort clears the
	 * other; distance is the starting sort, so the first request asks for it.
	 */
	private String orderDistance = "1";
	private String orderScore = "";
	
	/**
	 * Shops from the last successful reply; it starts empty, so the first onResume triggers a
	 * request.
	 */
	ArrayList<InCheckInfo> ilist = new ArrayList<InCheckInfo>();
	MyLocationConfiguration.LocationMode mCurrentMode = LocationMode.NORMAL;

	/**
	 * Index into ilist of the selected shop. Set by marker clicks and reset to 0 on each load with
	 * shops, then read by the info window tap and the navigation row.
	 */
	private int position_check = 0; //item点击获取位置
	/**
	 * Icon of the selected marker; mBitmapDescriptor is the icon the other markers fall back to.
	 */
	BitmapDescriptor bd =  BitmapDescriptorFactory.fromResource(R.drawable.map_click);
	/**
	 * showmap reads this after each load, so a reload keeps whichever view map() last chose.
	 */
	private String show_map_or_list = "1";//地图和列表 1显示地址，2显示列表
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_shop_immediate_callprices_layout);
		// Passing this as listener routes the dialog's cancel to onCancelLoadingDialog.
		dialog =  new CustomProgress(Phone_RepairInCheckActivity.this,R.style.DialogTheme,this);
		request = new AppsHttpRequest(this);
		// The starting intent must carry extras; repair_brand becomes the brand parameter of every
		// request, and remark is passed on to the detail screen.
		repair_brand = this.getIntent().getExtras().getString("repair_brand");
		remark = this.getIntent().getExtras().getString("remark");
		initView();
		initListener();
		// The adapter starts on the same empty list; each later load hands it the new list through
		// setData.
		mPhone_RepairInCheckAdapter = new Phone_RepairInCheckAdapter(ilist,this);
		mListView.setAdapter(mPhone_RepairInCheckAdapter);
		mPhone_RepairInCheckAdapter.notifyDataSetChanged();
		// Plain marker icon that the marker click listener puts back on every marker not clicked.
		mBitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.map);
		
	}
	
	
	@Override
	protected void onResume() {
		//获取维修点信息
		if(ilist != null && ilist.size() > 0){
			content_null.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mPhone_RepairInCheckAdapter.setData(ilist);
			initOverlay(2);
		}else{
			postPhoneRepairData();
		}
		
		//在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
		mapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
		mapView.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mMapView.onDestroy(),实现地图生命周期管理
		mapView.onDestroy();
	}
	
	
	/**
	 * 获取维修店信息
	 */
private void postPhoneRepairData() {
		
	String repairUrl = APIConstants.Server + APIConstants.SearchMaintenanceShopValidate;
	String category = "1";//维修类型
	// Values default to an empty string when nothing is stored. A city picked by the user takes
	// precedence over the located city.
	String lat = (String) AppsLocalConfig.readConfig(this,"location","lat","",5);
	String lng = (String) AppsLocalConfig.readConfig(this,"location","lng","",5);
	String city = (String) AppsLocalConfig.readConfig(this,"choosecity","choosecity","",5);
	if(city.equals("")){
		city = (String) AppsLocalConfig.readConfig(this,"location","city","",5);
	}
		
	Map<String, String> params = new HashMap<String,String>();
	params.put("brand",this.repair_brand);
	params.put("category",category);
	params.put("lat", lat);
	params.put("lng", lng);
	params.put("city",city);
	
	// Only non-empty sort keys go into the request, so after a level click the server gets
	// orderScore alone.
	if(!orderDistance.equals("")){
		params.put("orderDistance", orderDistance);
	}
	
	if(!orderScore.equals("")){
		params.put("orderScore", orderScore);
	}	
	// Dismissed in both request callbacks through onCancelLoadingDialog.
	if(dialog != null){
		dialog.show("加载中");
	}
	// The reply comes back in httpRequestDidFinish or httpRequestDidFail, because this activity
	// was given to AppsHttpRequest as its listener.
	request.request(Phone_RepairInCheckActivity.this, repairUrl, params);
	
}
/**
 * 初始化控件
 */
private void initView() {
	backText = (TextView) findViewById(R.id.back);
	mapcheckText = (TextView) findViewById(R.id.map_check);
	distance_line = (LinearLayout) findViewById(R.id.distance_line);
	prices_line = (LinearLayout) findViewById(R.id.prices_line);
	level_line = (LinearLayout) findViewById(R.id.level_line);
	mListView = (ListView) findViewById(R.id.immediate_callprices_listview);
	arraw_up_priceText = (TextView) findViewById(R.id.arraw_up_prices);
	arraw_down_priceText = (TextView) findViewById(R.id.arraw_down_prices);
	arraw_up_levelText = (TextView) findViewById(R.id.arraw_up_level);
	arraw_down_levelText = (TextView) findViewById(R.id.arraw_down_level);
	arraw_up_distanceText = (TextView) findViewById(R.id.arraw_up_distance);
	distance_text = (TextView) findViewById(R.id.distance_text);
	prices_text = (TextView) findViewById(R.id.prices_text);
	level_text = (TextView) findViewById(R.id.level_text);
	//地图获取视图
	mapView = (MapView) findViewById(R.id.my_maps_view);
	mBaiduMap = mapView.getMap();
	navti_rela = (RelativeLayout) findViewById(R.id.navti_rela);
	line_up = (LinearLayout) findViewById(R.id.line_up);
	bottom_rela = (RelativeLayout) findViewById(R.id.bottom_rela);
	bottom_rela.setVisibility(View.GONE);
	 right_line =  (LinearLayout) findViewById(R.id.right_line);
	   title_callpriceText = (TextView) findViewById(R.id.title_callpriceText);
	   
	   content_null = (TextView) findViewById(R.id.content_null);
	   addressName = (TextView) findViewById(R.id.addressName);
	   price = (TextView) findViewById(R.id.price);
	   price.setVisibility(View.GONE);
	title_callpriceText.setText("维修点查看");
	// Distance starts highlighted to match the starting orderDistance of "1".
	distance_text.setTextColor(getResources().getColor(R.color.wordbule));
	prices_text.setTextColor(getResources().getColor(R.color.word_black));
	level_text.setTextColor(getResources().getColor(R.color.word_black));
	
	// The map shows first, matching mapInfo = true and show_map_or_list = "1".
	mListView.setVisibility(View.GONE);
	mapView.setVisibility(View.VISIBLE);
	arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_blue);
	arraw_up_priceText.setBackgroundResource(R.drawable.arrow_up_);
	
	
	// Walks every shop slot: the clicked marker gets the highlighted icon and an info window with
	// its shop name, and every other marker reverts to the plain icon. Returning true consumes the
	// click.
	mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {

			for (int i = 0; i < ilist.size(); i++) {
				if (markers[i] == marker) {
					markers[i].setIcon(bd);
					view_top = LayoutInflater.from(
							Phone_RepairInCheckActivity.this).inflate(
							R.layout.baidumap_dialog_layout, null);
					tv_address = (TextView) view_top
							.findViewById(R.id.address);
					
					tv_address.setText(ilist.get(i).getShopName());
					addressName.setText(ilist.get(i).getShopName());
					liner_address = (LinearLayout) view_top
							.findViewById(R.id.line_address);
					// Reads position_check at tap time; it is set to i below, before the window is
					// shown.
					liner_address.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// 跳转
							Intent intent = new Intent();
							InCheckInfo mInCheckInfo = ilist
									.get(position_check);
							intent.putExtra("mInCheckInfo", mInCheckInfo);
							intent.putExtra("remark", remark);
							//判断是在维修点还是商店
								intent.putExtra("bottom", "1");
							intent.setClass(Phone_RepairInCheckActivity.this,Phone_RepairShopDetailActivity.class);
							startActivity(intent);
						}
					});

					position_check = i;
					LatLng ll = markers[i].getPosition();
					// The info window is placed at the marker with a y offset of -130.
					mInfoWindow = new InfoWindow(view_top, ll, -130);
					mBaiduMap.showInfoWindow(mInfoWindow);
				} else {
					markers[i].setIcon(mBitmapDescriptor);
				}

			}
			return true;
		}
	});
	
}

private void initListener() {
	backText.setOnClickListener(this);
	mapcheckText.setOnClickListener(this);
	distance_line.setOnClickListener(this);
	prices_line.setOnClickListener(this);
	level_line.setOnClickListener(this);
	mListView.setOnItemClickListener(this);
	right_line.setOnClickListener(this);
}

@Override
public void onClick(View v) {
    switch (v.getId()) {
	case R.id.back:
		Utils.onback(this);
		break;
	case R.id.map_check:
			map();
		break;
	// Resets the price and level toggles and clears orderScore, so the request sorts by distance
	// only. Both branches send orderDistance "1" and show the down arrow; only distance_info
	// flips.
	case R.id.distance_line:
		//变成蓝色
		prices_info = true;
		level_info = true;
		orderScore = "";
		distance_text.setTextColor(getResources().getColor(R.color.wordbule));
		prices_text.setTextColor(getResources().getColor(R.color.word_black));
		level_text.setTextColor(getResources().getColor(R.color.word_black));
		
		if(distance_info){
		    arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);
		    orderDistance = "1";
			postPhoneRepairData();
			distance_info = false;		
		}else{
			arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_down_blue);
			orderDistance = "1";
		    postPhoneRepairData();
			distance_info = true;
		}
		arraw_up_priceText.setBackgroundResource(R.drawable.arrow_up_);
		arraw_down_priceText.setBackgroundResource(R.drawable.arrow_down_);
		arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
		arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
		break;
	// Price sorting does not reload; it only shows a notice.
	case R.id.prices_line:
		Toast.makeText(Phone_RepairInCheckActivity.this, "无价格排序", Toast.LENGTH_SHORT).show();
		       break;
			
	// Clears orderDistance, so only orderScore is sent. level_info alternates the value: the first
	// click sends "1" with the up arrow, the second sends "2" with the down arrow, the third sends
	// "1" again.
	case R.id.level_line:
		//变成蓝色
		distance_info = false;
		prices_info = true;
		orderDistance = "";
		distance_text.setTextColor(getResources().getColor(R.color.word_black));
		prices_text.setTextColor(getResources().getColor(R.color.word_black));
		level_text.setTextColor(getResources().getColor(R.color.wordbule));
		if(level_info){
			//逐渐加大
		    arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_blue);
		    arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_);
		    orderScore = "1";
			postPhoneRepairData();
			level_info = false;		
		}else{
			//逐渐变小
			arraw_up_levelText.setBackgroundResource(R.drawable.arrow_up_);
			arraw_down_levelText.setBackgroundResource(R.drawable.arrow_down_blue);
			orderScore = "2";
		    postPhoneRepairData();
			level_info = true;
		}
		arraw_up_priceText.setBackgroundResource(R.drawable.arrow_up_);
		arraw_down_priceText.setBackgroundResource(R.drawable.arrow_down_);	
		arraw_up_distanceText.setBackgroundResource(R.drawable.arrow_up_);
		
		 break;
		 
	case R.id.right_line:
		Intent navintent = new Intent();
		// Takes the selected shop; the row shows only while ilist holds shops.
		mInCheckInfo = ilist.get(position_check);
		navintent.putExtra("mInCheckInfo", mInCheckInfo);
		navintent.setClass(this, Phone_RepairShopDetailMapActivity.class);
		startActivity(navintent);
	break;
	default:
		break;
	}

}
/**
 * 
 * @param mode
 * 1代表第一次进入地图
 * 2代表list的显示到map上
 */
private void initOverlay(int mode) {

	// Adds one marker per shop at its parsed coordinates, in place of the marker drawn before in
	// the same slot. Lat and lng must be numeric strings,
	// since parseDouble throws otherwise and nothing here catches it. Mode 1 also selects the
	// first shop and opens its info window; mode 2 only draws markers.
	for (int i = 0; i < ilist.size(); i++) {
		BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.map);
		double lat;
		double lng;
		lat =  Double.parseDouble(ilist.get(i).getLat());
		lng =  Double.parseDouble(ilist.get(i).getLng());
		// 使用marker标记覆盖物
		mLatLng = new LatLng(lat, lng);
		
		overlay = new MarkerOptions()
				.position(mLatLng).icon(mBitmapDescriptor).zIndex(5);
		// 在地图上添加Marker，并显示
		if(markers[i] != null){
			markers[i].remove();
		}
		markers[i] = (Marker) mBaiduMap.addOverlay(overlay);
		
		if(mode == 1){
			if(i==0){
				view_top =LayoutInflater.from(Phone_RepairInCheckActivity.this).inflate(R.layout.baidumap_dialog_layout, null);
				tv_address = (TextView) view_top.findViewById(R.id.address);
				tv_address.setText(ilist.get(0).getShopName());
				liner_address = (LinearLayout) view_top.findViewById(R.id.line_address);
				liner_address.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						//跳转
						Intent intent = new Intent();
						InCheckInfo mInCheckInfo = ilist.get(position_check);
						intent.putExtra("mInCheckInfo", mInCheckInfo);
						intent.putExtra("remark", remark);
							intent.putExtra("bottom", "1");
						intent.setClass(Phone_RepairInCheckActivity.this, Phone_RepairShopDetailActivity.class);
						startActivity(intent);
					}
				});
				
				// Leaves the same state a click on the first marker would: first marker
				// highlighted, position_check pointing at it.
				markers[0].setIcon(bd);
				position_check = 0;
				LatLng ll = markers[0].getPosition();
				mInfoWindow = new InfoWindow(view_top, ll, -130);
				mBaiduMap.showInfoWindow(mInfoWindow);
			}
		}
	}
	
}

@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	Intent intent = new Intent();
	// The row position is used directly as an index into ilist, the list handed to the adapter.
	mInCheckInfo = ilist.get(position);
	intent.putExtra("mInCheckInfo", mInCheckInfo);
	intent.putExtra("remark", remark);
		intent.putExtra("bottom", "1");
	intent.setClass(this, Phone_RepairShopDetailActivity.class);
	startActivity(intent);
}

@Override
public void onCancelLoadingDialog() {
	dialog.dismiss();
	
}

@Override
public void httpRequestDidFinish(String response) {
	// Dismissed first so the dialog closes on any reply, including an empty one.
	onCancelLoadingDialog();
	if(response != null && !response.equals("")){
		// A null or empty body leaves the shops, markers and views as they were.
		mRepairInCheckInfo = JSON.parseObject(response,RepairInCheckInfo.class);
		// Only status "10001" counts as success; any other status shows the server's msg and keeps
		// the earlier shops.
		if(mRepairInCheckInfo.getStatus().equals("10001")){
			ilist = mRepairInCheckInfo.getData().getInfo();
			// The previous load's markers leave the map before this load draws its own.
			if(markers != null){
				for (Marker marker : markers) {
					marker.remove();
				}
			}
			// The order matters: markers is allocated to the new size before initOverlay indexes
			// it, and showmap runs last, so the map is centred on the new shops.
			if(ilist != null && ilist.size() > 0){
				mListView.setVisibility(View.VISIBLE);
				content_null.setVisibility(View.GONE);
				addressName.setText(ilist.get(0).getShopName());
				mPhone_RepairInCheckAdapter.setData(ilist);
				 markers = new Marker[ilist.size()];
				position_check = 0;
				initOverlay(1);
				showmap();
				
				  
			}else{
				//初始化地图显示
				try{
				mBaiduMap.setMyLocationEnabled(true);
				double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(this,"location","lat","",5));
				double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(this,"location","lng","",5));
				// The stored radius becomes the accuracy of the my-location marker.
				float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(),"radius","radius","",5));
		        
				MyLocationData locData = new MyLocationData.Builder()
		        .accuracy(radius)
		        // 此处设置开发者获取到的方向信息，顺时针0-360
		        .direction(100).latitude(locationLat).longitude(locationLng).build();
		        mBaiduMap.setMyLocationData(locData);
		        LatLng cenpt = new LatLng(locationLat,locationLng);
		        
		        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
		        mBaiduMap.animateMapStatus(u);
				} catch (Exception e) {
					e.printStackTrace();
				}
		        mListView.setVisibility(View.GONE);
		        navti_rela.setVisibility(View.GONE);
		        mBaiduMap.hideInfoWindow();
		        content_null.setVisibility(View.VISIBLE);
			}
		}else{
			Toast.makeText(Phone_RepairInCheckActivity.this, mRepairInCheckInfo.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	
}

@Override
public void httpRequestDidFail(String response) {
	// Only closes the dialog; the earlier shops and markers stay on screen.
	onCancelLoadingDialog();
}

public void map(){
	// mapInfo is true while the map is showing, so each call switches to the other view.
	if(!mapInfo){
		mapView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mapInfo = true;
		// The navigation row to the selected shop shows only when there are shops to select.
		navti_rela.setVisibility(ilist.size() > 0 ? View.VISIBLE : View.GONE);
		
		line_up.setVisibility(View.GONE);
		mapcheckText.setBackgroundResource(R.drawable.list);
		
		
		//将位置移动初始位置
		try{
		mBaiduMap.setMyLocationEnabled(true);
		
		double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(this,"location","lat","",5));
		double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(this,"location","lng","",5));
		double latmax = Double.parseDouble(ilist.get(0).getLat());
		double latmin = Double.parseDouble(ilist.get(0).getLat());
		for (int i = 0; i < ilist.size(); i++) {
			// !(latmax > v) means latmax <= v, so an equal value also updates latmax, which leaves
			// the same maximum.
			if(!(latmax>Double.parseDouble(ilist.get(i).getLat()))){
				latmax=Double.parseDouble(ilist.get(i).getLat());
			}
			if(latmin>Double.parseDouble(ilist.get(i).getLat())){
				latmin = Double.parseDouble(ilist.get(i).getLat());
			}
		}
		
		double lngmax = Double.parseDouble(ilist.get(0).getLng());
		double lngmin = Double.parseDouble(ilist.get(0).getLng());
		for (int i = 0; i < ilist.size(); i++) {
			if(!(lngmax>Double.parseDouble(ilist.get(i).getLng()))){
				lngmax=Double.parseDouble(ilist.get(i).getLng());
			}
			if(lngmin>Double.parseDouble(ilist.get(i).getLng())){
				lngmin = Double.parseDouble(ilist.get(i).getLng());
			}
		}
		 double  centerlat = ((latmax-latmin)/2+latmin);
		 double  centerlng = ((lngmax-lngmin)/2+lngmin);
       
		// The my-location dot sits at the stored location, with the stored radius as its accuracy,
		// while the camera goes to the shops' centre.
		float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(),"radius","radius","",5));
        MyLocationData locData = new MyLocationData.Builder()
        .accuracy(radius)
        .latitude(locationLat).longitude(locationLng).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng cenpt = new LatLng(centerlat,centerlng);
        MapStatus mMapStatus = new MapStatus.Builder()
        .target(cenpt)
        .zoom(13)
        .build();
	    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
	    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
	    mBaiduMap.setMapStatus(mMapStatusUpdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Recorded so that showmap keeps the map after later reloads.
		show_map_or_list = "1";
	}else{
		// Switches to the list, hides the navigation row and shows the sort bar.
		mapView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		navti_rela.setVisibility(View.GONE);
		line_up.setVisibility(View.VISIBLE);
		mapView.removeView(view_top);
		mapcheckText.setBackgroundResource(R.drawable.location);
		mapInfo = false;
		// Recorded so that showmap keeps the list after later reloads.
		show_map_or_list = "2";
	}
	
}
/**
 * 按当前模式显示地图或列表，并将地图移到维修点中心
 */
public void showmap(){
	try {
		// Restores the view last chosen by map() without changing mapInfo.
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
		//初始化地图显示
		mBaiduMap.setMyLocationEnabled(true);
		double locationLat = Double.parseDouble((String) AppsLocalConfig.readConfig(this,"location","lat","",5));
		double locationLng = Double.parseDouble((String) AppsLocalConfig.readConfig(this,"location","lng","",5));
		// Same bounding-box centre as in map(). It is called only after a load with shops, so
		// ilist.get(0) exists.
		double latmax = Double.parseDouble(ilist.get(0).getLat());
		double latmin = Double.parseDouble(ilist.get(0).getLat());
		for (int i = 0; i < ilist.size(); i++) {
			if(!(latmax>Double.parseDouble(ilist.get(i).getLat()))){
				latmax=Double.parseDouble(ilist.get(i).getLat());
			}
			if(latmin>Double.parseDouble(ilist.get(i).getLat())){
				latmin = Double.parseDouble(ilist.get(i).getLat());
			}
		}
		
		double lngmax = Double.parseDouble(ilist.get(0).getLng());
		double lngmin = Double.parseDouble(ilist.get(0).getLng());
		for (int i = 0; i < ilist.size(); i++) {
			if(!(lngmax>Double.parseDouble(ilist.get(i).getLng()))){
				lngmax=Double.parseDouble(ilist.get(i).getLng());
			}
			if(lngmin>Double.parseDouble(ilist.get(i).getLng())){
				lngmin = Double.parseDouble(ilist.get(i).getLng());
			}
		}
		 double  centerlat = ((latmax-latmin)/2+latmin);
		 double  centerlng = ((lngmax-lngmin)/2+lngmin);
       
		// The radius is read from its own store, separate from the location values.
		float radius = Float.parseFloat((String) AppsLocalConfig.readConfig(getApplicationContext(),"radius","radius","",5));
        MyLocationData locData = new MyLocationData.Builder()
        .accuracy(radius)
        .latitude(locationLat).longitude(locationLng).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng cenpt = new LatLng(centerlat,centerlng);
        MapStatus mMapStatus = new MapStatus.Builder()
        .target(cenpt)
        .zoom(13)
        .build();
	    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
	    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
	    mBaiduMap.setMapStatus(mMapStatusUpdate);
	} catch (Exception e) {
		e.printStackTrace();
	}
   
}
/**
 * Holds a coordinate pair and a text; alist is declared with this type.
 */
class Test{
	double lat;
	double lon;
	String text;
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
}
