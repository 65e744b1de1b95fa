// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): how a map's location layer shows the device.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    private final LocationMode locationMode;
    private final boolean enableDirection;
    private final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
