// Stand-in for the map SDK's WalkingRouteResult (a parameter type only; never answered).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
