// Stand-in for the Baidu POI search SDK (com.baidu.mapapi.search.poi): places inside a building (never searched for here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
