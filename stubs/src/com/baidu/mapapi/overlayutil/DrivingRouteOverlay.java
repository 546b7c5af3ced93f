// Stand-in for the map SDK's DrivingRouteOverlay: draws a route's start and end markers on the map
// and zooms the map to span them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends OverlayManager {
	private final BaiduMap baiduMap;
	private DrivingRouteLine line;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	// null means the default icon.
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * Only the start and end markers, while the SDK's overlay also draws the route's line.
	 */
	public void addToMap() {
		addMarker(line.getStart(), getStartMarker());
		addMarker(line.getEnd(), getTerminalMarker());
	}

	private void addMarker(LatLng position, BitmapDescriptor icon) {
		baiduMap.addOverlay(new MarkerOptions().position(position).icon(icon != null ? icon : new BitmapDescriptor()));
	}

	// Centres the map between start and end, at the closest zoom that shows both.
	public void zoomToSpan() {
		LatLng start = line.getStart();
		LatLng end = line.getEnd();
		double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
		// With a span of 0 (start equals end), 360 / 0 is infinity, so the zoom caps at 21. A span
		// of 0.35 degrees gives about 10.
		float zoom = (float) Math.min(21, Math.log(360 / span) / Math.log(2));
		LatLng centre = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centre).zoom(zoom).build()));
	}
}
