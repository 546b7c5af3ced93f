// Stand-in for the map SDK's MapPoi: a point of interest on the map (a parameter type only).
package com.baidu.mapapi.map;

public class MapPoi {
}
