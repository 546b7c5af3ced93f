// Stand-in for the map SDK's OverlayManager: a group of overlays that hears taps on markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

public class OverlayManager implements BaiduMap.OnMarkerClickListener {
	// Taps on the markers are not consumed.
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
