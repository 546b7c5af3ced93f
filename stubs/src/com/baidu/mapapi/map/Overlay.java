// Stand-in for the map SDK's Overlay: something drawn on the map, as BaiduMap.addOverlay returns it.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;

	// Takes the overlay off the map that it was added to.
	public void remove() {
		if (map != null) {
			map.getOverlays().remove(this);
			map = null;
		}
	}
}
