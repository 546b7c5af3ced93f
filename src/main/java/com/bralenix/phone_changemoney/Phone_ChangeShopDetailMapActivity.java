/*
 * Shows a driving route on a Baidu map, from the location stored in local config to the
 * coordinates of the CMCallPricesInfo passed in the launching intent. onCreate reads that extra
 * and calls initView, which centres the map on the stored location, creates a RoutePlanSearch with
 * this activity as its listener and posts a delayed message. About 1.5 seconds later the handler
 * builds start and end plan nodes and requests a driving search. onGetDrivingRouteResult then
 * draws the first returned route with MyDrivingRouteOverlay and zooms to fit it. The lifecycle
 * callbacks forward pause, resume and destroy to the map view and end the pending message and the
 * search.
 */
package com.bralenix.phone_changemoney;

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
import com.bralenix.phone_vo.CMCallPricesInfo;

public class Phone_ChangeShopDetailMapActivity extends Activity implements
		View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	private TextView backText;
	private MapView mapView;
	private String regionCity;
	// 路线计算
	RouteLine route = null;
	/**
	 * Holds the overlay drawn by onGetDrivingRouteResult, while route holds the route line it
	 * shows.
	 */
	OverlayManager routeOverlay = null;

	BaiduMap mBaidumap = null;
	// 搜索相关
	RoutePlanSearch mSearch = null;

	/**
	 * 是否使用默认Marker图标
	 */
	boolean useDefaultIcon = false;

	View popView;

	/**
	 * Set once in onCreate from the intent extra; its getLat and getLng strings become the route's
	 * end point in the handler.
	 */
	CMCallPricesInfo mCMCallPricesInfo;
	Drawable marker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopdetail_map_layout);
		
		// The launching intent must carry extras, since getExtras() returns null otherwise and
		// this line throws.
		mCMCallPricesInfo = (CMCallPricesInfo) getIntent().getExtras()
				.getSerializable("mCMCallPricesInfo");
		initView();
	}

	private void initView() {
		mapView = (MapView) findViewById(R.id.my_maps_view);
		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.my_maps_view);
		mBaidumap = mapView.getMap();
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		// The stored lat and lng strings must parse as doubles; Double.parseDouble throws
		// NumberFormatException on anything else, an empty string included.
		double location_lat = Double.parseDouble((String) AppsLocalConfig.readConfig(
				Phone_ChangeShopDetailMapActivity.this, "location", "lat", "",
				5));
		double location_lng = Double.parseDouble((String) AppsLocalConfig.readConfig(
				Phone_ChangeShopDetailMapActivity.this, "location", "lng", "",
				5));
		LatLng locat_ll = new LatLng(location_lat, location_lng);
		// Zoom 13 frames the start point before any route exists; zoomToSpan replaces this view
		// once a route is drawn.
		MapStatus mMapStatus = new MapStatus.Builder().target(locat_ll)
				.zoom(13).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaidumap.setMapStatus(mMapStatusUpdate);
		// The search starts 1.5 s after initView returns; the handler ignores the message's what
		// value of 0.
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * Created during field initialisation on the UI thread, so handleMessage runs on that thread
	 * and may touch the map and search objects.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Location is read again here rather than reused from initView, so a value saved
			// during the delay becomes the start point.
			double location_lat = Double.parseDouble((String) AppsLocalConfig.readConfig(
					Phone_ChangeShopDetailMapActivity.this, "location", "lat",
					"", 5));
			double location_lng = Double.parseDouble((String) AppsLocalConfig.readConfig(
					Phone_ChangeShopDetailMapActivity.this, "location", "lng",
					"", 5));
			LatLng locat_ll = new LatLng(location_lat, location_lng);
			// Double.valueOf throws NullPointerException for a null coordinate string and
			// NumberFormatException for a non-numeric one.
			double go_lat = Double.valueOf(mCMCallPricesInfo.getLat());
			double go_lng = Double.valueOf(mCMCallPricesInfo.getLng());
			LatLng go_ll = new LatLng(go_lat, go_lng);
			// 发起路线规划，设置起点路线和终点路线
			PlanNode stNode = PlanNode.withLocation(locat_ll);
			PlanNode enNode = PlanNode.withLocation(go_ll);
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(
					enNode));
		};
	};

	@Override
	protected void onResume() {
		// The map view must get the activity's resume, pause and destroy calls to manage its own
		// rendering.
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A search still waiting to start, or still running, ends with the screen.
		handler.removeCallbacksAndMessages(null);
		// mSearch is always created in initView, which onCreate calls, so it is non-null here.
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
	public void onClick(View arg0) {
		Utils.onback(this);
	}

	// 驾车路线规划结果

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A missing result or any error shows a short not-found toast and leaves the map as
		// initView set it.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first returned route line is kept and drawn.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			// Marker taps on the map go to this overlay, replacing any earlier marker listener.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// Runs after addToMap so the camera fits the route just drawn.
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// While useDefaultIcon is false both marker getters return null; when true they supply
			// icon_st and icon_en.
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_en);
			}
			return null;
		}

	}

	@Override
	public void onMapClick(LatLng arg0) {
		// Tapping the map hides any info window currently shown.
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI taps unhandled by this activity.
		return false;
	}

}
