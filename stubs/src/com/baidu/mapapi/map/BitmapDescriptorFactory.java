// Stand-in for the map SDK's BitmapDescriptorFactory: makes icon handles; needs no initialisation.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	/**
	 * Ignores resourceId, while the SDK uses that drawable as the icon.
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
