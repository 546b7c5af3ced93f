/*
 * Shows a driving route from the user's stored location to a shop. onCreate takes the shop's lat
 * and lng from the intent. initView prepares the map and a RoutePlanSearch, then centres the map
 * at zoom 13 on the location read from local config. After 1500 ms the handler requests a driving
 * route between the two points. onGetDrivingRouteResult draws the first route returned and zooms
 * to fit it. With no stored location, the map is neither centred nor routed.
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

public class GroupPromotionShopDetailMapActivity extends Activity implements View.OnClickListener,BaiduMap.OnMapClickListener,OnGetRoutePlanResultListener {
	private MapView mapView;
	private TextView backText;
	private double shopLat;
	private double shopLng;
    private String regionCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		setContentView(R.layout.activity_shopdetail_map_layout);
		// getDouble yields 0.0 for a missing key, and the route request then uses that value as
		// the destination.
		shopLat =getIntent().getExtras().getDouble("lat");
	    shopLng =getIntent().getExtras().getDouble("lng");
		
		initView();
	}
   // 浏览路线节点相关
    RouteLine route = null;
    OverlayManager routeOverlay = null;
	 BaiduMap mBaidumap = null;
	 // 搜索相关
	 RoutePlanSearch mSearch = null; 
	 private void initView() {
			mapView = (MapView) findViewById(R.id.my_maps_view);
			backText = (TextView) findViewById(R.id.back);
			backText.setOnClickListener(this);
			mapView = (MapView) findViewById(R.id.my_maps_view);
			mBaidumap = mapView.getMap();
			// 初始化搜索模块，注册事件监听
	        mSearch = RoutePlanSearch.newInstance();
	        mSearch.setOnGetRoutePlanResultListener(this);
			// The stored "location" values must be parseable numbers; otherwise parseDouble throws
			// NumberFormatException. With no location stored yet the map is neither centred nor
			// routed.
			if (AppsLocalConfig.readConfig(this, "location", "lat", "", 5).equals("")) {
				return;
			}
			double location_lat = Double.parseDouble((String) AppsLocalConfig
					.readConfig(this, "location", "lat", "", 5));
			double location_lng = Double.parseDouble((String) AppsLocalConfig
					.readConfig(this, "location", "lng", "", 5));
	        LatLng locat_ll = new LatLng(location_lat, location_lng);
	        // Centres the map on the user's stored position at zoom level 13.
	        MapStatus mMapStatus = new MapStatus.Builder()
			.target(locat_ll)
			.zoom(13).build();
	       //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
	       MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
	       //改变地图状态
	       mBaidumap.setMapStatus(mMapStatusUpdate);
	       // Message 0 triggers the route search 1500 ms after the map is centred.
	       handler.sendEmptyMessageDelayed(0, 1500);
		}
	 /**
	  * Any message re-reads the stored location, so it relies on initView having found that
	  * location non-empty. It then asks for a driving route from there to the shop coordinates.
	  */
	 Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				double location_lat = Double.parseDouble((String) AppsLocalConfig
						.readConfig(GroupPromotionShopDetailMapActivity.this, "location", "lat", "", 5));
				double location_lng = Double.parseDouble((String) AppsLocalConfig
						.readConfig(GroupPromotionShopDetailMapActivity.this, "location", "lng", "", 5));
				LatLng locat_ll = new LatLng(location_lat, location_lng);
				double go_lat = shopLat;
				double go_lng = shopLng;
				LatLng go_ll = new LatLng(go_lat, go_lng);
				PlanNode stNode = PlanNode.withLocation(locat_ll);
				PlanNode enNode = PlanNode.withLocation(go_ll);
			 mSearch.drivingSearch(new DrivingRoutePlanOption()
			.from(stNode).to(enNode));
			}
		};
	@Override
	protected void onResume() {
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		if(shopLat!=0){
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pending route requests are dropped before mSearch is destroyed, so the handler cannot
		// call the destroyed search.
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
		// The back text is the only view this listener is registered on.
		Utils.onback(this);
	}

	
	 private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
	        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
	            super(baiduMap);
	        }
	        @Override
	        public BitmapDescriptor getStartMarker() {
	            // useDefaultIcon is false and is never set in this class, so both marker methods
	            // return null and leave the choice of marker to DrivingRouteOverlay.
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
	 
	    boolean useDefaultIcon = false;
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// A null result or any error code shows a short "not found" toast and draws nothing.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
	            Toast.makeText(GroupPromotionShopDetailMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
	            // Only the first route line is drawn, and the overlay also becomes the map's
	            // marker-click listener.
	            route = result.getRouteLines().get(0);
	            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
	            routeOverlay = overlay;
	            mBaidumap.setOnMarkerClickListener(overlay);
	            overlay.setData(result.getRouteLines().get(0));
	            overlay.addToMap();
	            overlay.zoomToSpan();
	        }
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			
		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			
		}

		View popView;
		Drawable marker;
		@Override
		public void onMapClick(LatLng arg0) {
		   // A map tap closes any open info window.
		   mBaidumap.hideInfoWindow();
		}

		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
		    // Returning false leaves POI taps unhandled here.
		    return false;
		}

}
