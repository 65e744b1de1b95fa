// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a place marked on the map's own tiles.
package com.baidu.mapapi.map;

public final class MapPoi {
}
