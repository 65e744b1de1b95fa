// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): an icon for markers and the location layer.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
