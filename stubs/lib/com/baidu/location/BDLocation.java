// Stand-in for the Baidu location SDK (com.baidu.location): one position fix as the SDK reports it.
package com.baidu.location;

public class BDLocation {
    /** Located from the network (cell, Wi-Fi): the code the SDK gives a network fix. */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** The city, or null when the client was not asked for addresses. */
    public String getCity() {
        return city;
    }

    public int getLocType() {
        return locType;
    }
}
