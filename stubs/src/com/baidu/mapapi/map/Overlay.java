// Stand-in for the map SDK's Overlay: something drawn on the map, as BaiduMap.addOverlay returns it.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
