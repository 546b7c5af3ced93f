/*
 * Shows a driving route on a Baidu map from the user's saved location to the coordinates of the
 * InCheckInfo passed in the launching intent. onCreate reads that extra, and initView centres the
 * map on the saved location at zoom 13, registers this activity for route results and posts a
 * message. 1500 ms later the handler starts a driving search to the shop. onGetDrivingRouteResult
 * draws the first route returned and zooms to fit it, and onDestroy drops the pending message, the
 * search and the map view.
 */
package com.bralenix.phone_repair;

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
import com.bralenix.phone_vo.InCheckInfo;

public class Phone_RepairShopDetailMapActivity extends Activity implements BaiduMap.OnMapClickListener,View.OnClickListener,OnGetRoutePlanResultListener{
	private MapView mapView;
	private TextView backText;
	private String regionCity;
	/**
	 * Set once in onCreate from the intent. The handler parses its lat and lng with
	 * Double.valueOf, so both must be numeric strings.
	 */
	InCheckInfo mInCheckInfo;
	/**
	 * Holds the first route line of the latest successful driving search.
	 */
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	BaiduMap mBaidumap = null;
	// 搜索相关
	RoutePlanSearch mSearch = null;// 搜索模块
	/**
	 * This class never sets it to true, so both marker getters of MyDrivingRouteOverlay return
	 * null.
	 */
	boolean useDefaultIcon = false;
	Drawable marker;
	View popView;
	/**
	 * Ignores msg.what and always does the same work: it reads the saved location again, builds
	 * start and end nodes, and starts a driving search whose answer arrives in
	 * onGetDrivingRouteResult. The saved lat and lng must parse as numbers, or parseDouble throws
	 * NumberFormatException.
	 */
	Handler  handler = new Handler(){
		public void handleMessage(Message msg) {
			String loca_lat = (String) AppsLocalConfig.readConfig(Phone_RepairShopDetailMapActivity.this, "location", "lat", "", 5);    
			double location_lat = Double.parseDouble(loca_lat);
			String loca_lng = (String) AppsLocalConfig.readConfig(Phone_RepairShopDetailMapActivity.this, "location", "lng", "", 5);    
			double location_lng = Double.parseDouble(loca_lng);
			
			LatLng locat_ll = new LatLng(location_lat, location_lng);//当前位置
			double go_lat = Double.valueOf(mInCheckInfo.getLat());
			double go_lng = Double.valueOf(mInCheckInfo.getLng());
			LatLng go_ll = new LatLng(go_lat, go_lng);//店铺位置
			PlanNode stNode = PlanNode.withLocation(locat_ll);
			PlanNode enNode = PlanNode.withLocation(go_ll);
			/**开车路线**/
			mSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(stNode).to(enNode));
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopdetail_map_layout);
		// getExtras() must be non-null and must hold the record under "mInCheckInfo". Otherwise
		// this throws, or it leaves a null that the handler dereferences 1500 ms later.
		mInCheckInfo = (InCheckInfo)getIntent().getExtras().getSerializable("mInCheckInfo");
		initView();
	}

	private void initView() {
		mapView = (MapView) findViewById(R.id.my_maps_view);
		backText =  (TextView)findViewById(R.id.back);
		backText.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.my_maps_view);	
		mBaidumap = mapView.getMap();
		
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		// Results reach this activity only through this listener, so it is set before the delayed
		// message can start a search.
		mSearch.setOnGetRoutePlanResultListener(this);
		String loca_lat = (String) AppsLocalConfig.readConfig(Phone_RepairShopDetailMapActivity.this, "location", "lat", "", 5);    
		double location_lat = Double.parseDouble(loca_lat);
		String loca_lng = (String) AppsLocalConfig.readConfig(Phone_RepairShopDetailMapActivity.this, "location", "lng", "", 5);    
		double location_lng = Double.parseDouble(loca_lng);
		
		LatLng locat_ll = new LatLng(location_lat, location_lng);//默认搜索的地方
		// This is a first view centred on the user. zoomToSpan in the result callback later refits
		// the camera to the route.
		MapStatus mMapStatus = new MapStatus.Builder()
		.target(locat_ll)
		.zoom(13)
		.build();

		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
		.newMapStatus(mMapStatus);
		mBaidumap.setMapStatus(mMapStatusUpdate);
		handler.sendEmptyMessageDelayed(0, 1500);//****延迟添加覆盖物
	}

	@Override
	protected void onResume() {
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A search still waiting to start, or still running, ends with the screen.
		handler.removeCallbacksAndMessages(null);
		// mSearch is created in initView during onCreate, so it is non-null here.
		mSearch.destroy();
		if (mapView !=null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapView !=null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onClick(View arg0) {
		Utils.onback(Phone_RepairShopDetailMapActivity.this);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Every failure gets this toast, including the ambiguous-address case below. The later
		// checks only decide whether to draw.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(Phone_RepairShopDetailMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Takes the first route line, so a NO_ERROR result is assumed to carry at least one.
			route = result.getRouteLines().get(0);	
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			// Marker taps on the map go to this overlay.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// The route is added to the map before zoomToSpan, so the camera fits the line just
			// drawn, which spans from the user to the shop.
			overlay.zoomToSpan();
		}
	}
	/**
	 * Only driving searches are started here, so transit and walking results need no handling.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {
		
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
		
	}
	/**
	 * Driving overlay that returns icon_st and icon_en as start and end markers when
	 * useDefaultIcon is true, and null otherwise.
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
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		mBaidumap.hideInfoWindow();
	}
}
