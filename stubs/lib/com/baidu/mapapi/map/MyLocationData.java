// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the device position shown by a map's location layer.
package com.baidu.mapapi.map;

/**
 * Keeps three private values that nothing reads, while Baidu's class exposes its position as
 * public fields.
 */
public final class MyLocationData {
    private final float accuracy;
    private final double latitude;
    private final double longitude;

    private MyLocationData(float accuracy, double latitude, double longitude) {
        this.accuracy = accuracy;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static final class Builder {
        private float accuracy;
        private double latitude;
        private double longitude;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(accuracy, latitude, longitude);
        }
    }
}
