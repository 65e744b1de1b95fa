// Stand-in for the Baidu location SDK (com.baidu.location): locates the device. The device is the phone
// stand-in: it is where setDevicePosition last put it (a plain default otherwise). A started client reports
// that position to its listeners on the main thread once, and again each time the device moves.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Accuracy of a network fix, in metres. */
    private static final float NETWORK_RADIUS = 40f;
    private static final List<LocationClient> STARTED = new ArrayList<>();

    private static double sLatitude = 23.129163;
    private static double sLongitude = 113.264435;
    private static String sCity = "广州市";

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    /** The phone stand-in moves the device (bd09ll coordinates); started clients report the new fix. */
    public static void setDevicePosition(double latitude, double longitude, String city) {
        sLatitude = latitude;
        sLongitude = longitude;
        sCity = city;
        for (LocationClient client : new ArrayList<>(STARTED)) {
            client.report();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
            report();
        }
    }

    public void stop() {
        STARTED.remove(this);
    }

    /** The device's latest fix, whether or not this client was started. */
    public BDLocation getLastKnownLocation() {
        return fix();
    }

    private BDLocation fix() {
        return new BDLocation(sLatitude, sLongitude, NETWORK_RADIUS, mOption.isNeedAddress ? sCity : null,
                BDLocation.TypeNetWorkLocation);
    }

    private void report() {
        final BDLocation location = fix();
        MAIN.post(() -> {
            if (!STARTED.contains(this)) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
