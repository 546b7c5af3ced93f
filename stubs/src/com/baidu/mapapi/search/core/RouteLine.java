// Stand-in for the map SDK's RouteLine: the base type of a planned route.
package com.baidu.mapapi.search.core;

public class RouteLine {
}
