// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the state of a map (centre and zoom, overlays, the
// location layer). A change of centre or zoom is reported to the status listener as a finished move.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    /** A move the app asked for (not a gesture). */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    /** The SDK's opening view: the centre of Beijing at zoom 12. */
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private OnMapStatusChangeListener mStatusListener;
    private OnMapClickListener mClickListener;
    private MyLocationConfiguration mLocationConfiguration;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;

    BaiduMap() {
    }

    public void clear() {
        mOverlays.clear();
    }

    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    private void move(MapStatusUpdate update) {
        mStatus = update.apply(mStatus);
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(mStatus);
            mStatusListener.onMapStatusChangeStart(mStatus, REASON_DEVELOPER_ANIMATION);
            mStatusListener.onMapStatusChange(mStatus);
            mStatusListener.onMapStatusChangeFinish(mStatus);
        }
    }
}
