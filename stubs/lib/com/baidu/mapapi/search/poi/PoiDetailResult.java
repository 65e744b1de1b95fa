// Stand-in for the Baidu POI search SDK (com.baidu.mapapi.search.poi): the details of one place (never searched for here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
