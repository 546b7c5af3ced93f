// Stand-in for the map SDK's ReverseGeoCodeResult (a parameter type only; never answered).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
