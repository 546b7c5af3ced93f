// Stand-in for the map SDK's BitmapDescriptor: an icon handle; the stand-in draws no icons.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
