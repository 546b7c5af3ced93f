// Stand-in for the map SDK's DrivingRouteLine: a driving route, a straight line from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * Only end points, while the SDK's route also has steps.
 */
public class DrivingRouteLine extends RouteLine {
	private final LatLng start;
	private final LatLng end;

	DrivingRouteLine(LatLng start, LatLng end) {
		this.start = start;
		this.end = end;
	}

	public LatLng getStart() {
		return start;
	}

	public LatLng getEnd() {
		return end;
	}
}
