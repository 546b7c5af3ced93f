/*
 * Shows a map centred on the device's stored location, then asks the Baidu route search for a
 * driving route from there to the coordinates carried by the ImmediateInfo extra, and draws the
 * first route it returns. initView registers this activity as the route listener before it posts
 * the delayed message, so the handler's drivingSearch has a listener to report to. When the
 * handler fires, it reads the stored location again. onGetDrivingRouteResult then builds a
 * MyDrivingRouteOverlay and fits the map to it. onDestroy drops any pending message and destroys
 * the search, so no route is drawn after the screen ends.
 */
package com.bralenix.phone_callprices;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bralenix.R;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_vo.ImmediateInfo;

public class ShopDetailMapActivity extends Activity implements View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
	ImmediateInfo mImmediateInfo;
	private String regionCity;
	private TextView backText;
	View popView;
	private MapView mapView;

	RouteLine route = null;
	OverlayManager routeOverlay = null;
	BaiduMap mBaidumap = null;
	RoutePlanSearch mSearch = null;
	boolean useDefaultIcon = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopdetail_map_layout);
		// The extras must hold a Serializable ImmediateInfo under "mImmediateInfo"; its lat and
		// lng strings become the route's end point in the handler.
		mImmediateInfo = (ImmediateInfo) getIntent().getExtras().getSerializable("mImmediateInfo");
		initView();
		
	}
	
	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(this);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.my_maps_view);
		mBaidumap = mapView.getMap();
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		
		// The stored lat and lng strings are parsed as doubles, so a stored value that is not a
		// number makes parseDouble throw here, during onCreate.
		double location_lat = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lat", "", 5));
		double location_lng = Double.parseDouble((String) AppsLocalConfig.readConfig(this, "location", "lng", "", 5));
		LatLng locat_ll = new LatLng(location_lat, location_lng);
		
		// Zoom level 13 frames the stored location only until a route result arrives; after that,
		// zoomToSpan in onGetDrivingRouteResult replaces the view.
		MapStatus mMapStatus = new MapStatus.Builder().target(locat_ll).zoom(13).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaidumap.setMapStatus(mMapStatusUpdate);
		
		// The route search starts 1500 ms later on the handler. handleMessage does not read the
		// message's what value, so any message it receives plans the route.
		handler.sendEmptyMessageDelayed(0, 1500);//发送消息规划路线
	}
	/**
	 * The handler is created while the activity is being constructed, so it binds to that thread's
	 * Looper and handleMessage runs on the main thread.
	 */
	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The location is read again rather than reused from initView, so a value stored
			// during the 1500 ms delay becomes the start point.
			double location_lat = Double.parseDouble((String) AppsLocalConfig.readConfig(ShopDetailMapActivity.this, "location", "lat", "", 5));
			double location_lng = Double.parseDouble((String) AppsLocalConfig.readConfig(ShopDetailMapActivity.this, "location", "lng", "", 5));
			LatLng locat_ll = new LatLng(location_lat, location_lng);
			
			double go_lat = Double.valueOf(mImmediateInfo.getLat());
			double go_lng = Double.valueOf(mImmediateInfo.getLng());
			LatLng go_ll = new LatLng(go_lat,go_lng);
			
			//定义起点、终点
			PlanNode stNode = PlanNode.withLocation(locat_ll);
			PlanNode enNode = PlanNode.withLocation(go_ll);
			
			// The outcome comes back asynchronously through the listener set in initView, to
			// onGetDrivingRouteResult; the walking and transit callbacks stay empty because only a
			// driving search is issued.
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
		}
	};
	
	@Override
	protected void onResume() {
		// The map is made visible again and the MapView is given the activity's resume, pause and
		// destroy calls, which it needs to manage its own rendering.
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A search still waiting to start, or still running, ends with the screen.
		handler.removeCallbacksAndMessages(null);
		mSearch.destroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Utils.onback(this);
	}
	
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result, or any error code other than NO_ERROR, shows a "sorry, no result found"
		// toast and leaves the map as it is.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first route line is kept in route and drawn; any other routes in the result
			// are ignored.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			// Setting the overlay as the marker-click listener passes taps on the route's markers
			// to the overlay.
			mBaidumap.setOnMarkerClickListener(overlay);
			// The route data must be set before addToMap so the overlay has something to draw, and
			// zoomToSpan comes last so it fits the markers already added.
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * The start and terminal markers come from the icon_st and icon_en drawables only while
	 * useDefaultIcon is true; otherwise both getters return null.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}

	}
	
	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on an empty spot of the map closes any info window that is showing.
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}
}
