// Stand-in for the map SDK's InfoWindow: holds the popup view that BaiduMap shows over the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	final View view;

	// The stand-in shows the view at the top of the map, whatever the position and offset.
	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
	}
}
