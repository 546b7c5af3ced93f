/*
 * Draws a driving route from the user's stored location to the shop whose coordinates arrive as
 * intent extras. initView centres the map on the location saved under "location" in
 * AppsLocalConfig and, when one is stored, posts a message that handler receives 1500 ms later.
 * handler reads the stored location again and starts a driving search toward shopLat and shopLng.
 * onGetDrivingRouteResult draws the first returned route and zooms to fit it, and the lifecycle
 * methods pass resume, pause and destroy on to the MapView.
 */
package com.bralenix.phone_groupbuy;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

public class GroupShopDetailMapActivity extends Activity implements View.OnClickListener,
OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener  {
	

		private TextView backText;
		private MapView mapView;
		//设置路线规划查询
		View popView;
		RouteLine route = null;//线路
		OverlayManager routeOverlay = null;//图层
		BaiduMap mBaidumap = null;//地图
		RoutePlanSearch mSearch = null;    // 搜索模块，也可去掉地图模块独立使用
		Drawable marker;//图标
		/**
		 * Stays false, so MyDrivingRouteOverlay returns null for both the start and the end
		 * marker.
		 */
		boolean useDefaultIcon = false;
		/**
		 * Shop coordinates from the intent; they are 0 when the detail screen had no geocode
		 * result yet.
		 */
		private double shopLat;
		private double shopLng;
		private String regionCity;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_shopdetail_map_layout);
			shopLat = getIntent().getExtras().getDouble("lat");
			shopLng = getIntent().getExtras().getDouble("lng");
			initView();	
		}
		
		private void initView() {
			mapView = (MapView) findViewById(R.id.my_maps_view);
			backText = (TextView) findViewById(R.id.back);
			backText.setOnClickListener(this);
			mapView = (MapView) findViewById(R.id.my_maps_view);
			mBaidumap = mapView.getMap();
			// The search is created before the location check below, so mSearch is set even when
			// initView returns early, and onDestroy can always destroy it.
			mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(this);
			//设置当前位置
			String lat = (String) AppsLocalConfig.readConfig(this, "location", "lat", "", 5);
	        String lng = (String) AppsLocalConfig.readConfig(this, "location", "lng", "", 5);
	        // With no location stored yet the map is neither centred nor routed.
	        if(lat.equals("")){
	        	return;
	        }
	        // Only lat is checked, so lng has to be stored whenever lat is for these parses to
	        // succeed.
	        double location_lat= Double.parseDouble(lat);
	        double location_lng= Double.parseDouble(lng);
	        LatLng locat_ll = new LatLng(location_lat, location_lng);//当前定位的LatLng对象
			//设置地图状态
			MapStatus mMapStatus = new MapStatus.Builder().target(locat_ll).zoom(13.0f).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaidumap.setMapStatus(mMapStatusUpdate);
			// Route planning happens in handler, and this is the only place it is triggered, so
			// the route is only requested when a location was stored.
			handler.sendEmptyMessageDelayed(0, 1500);
		}

		@Override
		protected void onResume() {
			mapView.setVisibility(View.VISIBLE);
			mapView.onResume();
			if(shopLat != 0){
			}
			super.onResume();
		}

		@Override
		protected void onDestroy() {
			// Removes a pending route request so the handler does not start a search after mSearch
			// is destroyed.
			handler.removeCallbacksAndMessages(null);
			mSearch.destroy();
			if(mapView!=null){
			mapView.onDestroy();
			}
			super.onDestroy();
		}
		@Override
		protected void onPause() {		
			if(mapView!=null){
			mapView.onPause();
			}
			super.onPause();
		}
		@Override
		public void onClick(View arg0) {
			// backText is the only view registered with this listener, so every click means going
			// back.
			Utils.onback(GroupShopDetailMapActivity.this);
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(GroupShopDetailMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				//起终点或途经点地址有歧义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Only the first route line is kept and drawn, even when the search returns
				// several.
				route = result.getRouteLines().get(0);
				DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
				routeOverlay = overlay;
				// The overlay receives the map's marker clicks for the route it draws.
				mBaidumap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
		/**
		 * Uses the bundled start and end icons only when useDefaultIcon is set.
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
		public void onGetTransitRouteResult(TransitRouteResult arg0) {

		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

		}

		@Override
		public void onMapClick(LatLng arg0) {
			// Tapping the map closes any open info window.
			mBaidumap.hideInfoWindow();
		}

		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}
		
		/**
		 * Reads the stored location at the time the message arrives rather than reusing the one
		 * from initView, then searches from that point to the shop.
		 */
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				//当前位置
				String lat = (String) AppsLocalConfig.readConfig(GroupShopDetailMapActivity.this, "location", "lat", "", 5);
		        String lng = (String) AppsLocalConfig.readConfig(GroupShopDetailMapActivity.this, "location", "lng", "", 5);
		        double location_lat= Double.parseDouble(lat);
		        double location_lng= Double.parseDouble(lng);
		        LatLng locat_ll = new LatLng(location_lat, location_lng);//当前定位的LatLng对象
		        //终点
		        LatLng  go_ll = new LatLng(shopLat, shopLng);
				PlanNode stNode = PlanNode.withLocation(locat_ll);//起点
				PlanNode enNode = PlanNode.withLocation(go_ll);//终点
				mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));			    	
			}
		};

}
