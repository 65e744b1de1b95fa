package com.prironor.main.libbaidumap.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prironor.main.core.util.X;
import com.prironor.main.libbaidumap.entity.bean.BdLocation;

/**
 * The device's latest position fix. isGetLocation reads it from the location SDK and keeps it for
 * getLocation; false when the device has none.
 */
public class LocationUtil {

    private static BdLocation mLocation;

    public static boolean isGetLocation() {
        LocationClient client = new LocationClient(X.app());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        BDLocation location = client.getLastKnownLocation();
        if (location == null) {
            return false;
        }
        mLocation = new BdLocation();
        mLocation.setLatitude(location.getLatitude());
        mLocation.setLongitude(location.getLongitude());
        mLocation.setCity(location.getCity());
        return true;
    }

    public static BdLocation getLocation() {
        return mLocation;
    }
}
