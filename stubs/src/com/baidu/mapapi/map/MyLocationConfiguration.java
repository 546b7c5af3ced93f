// Stand-in for the map SDK's MyLocationConfiguration: only its LocationMode values.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	/**
	 * Only NORMAL here, while the SDK also has FOLLOWING and COMPASS.
	 */
	public enum LocationMode {
		NORMAL
	}
}
