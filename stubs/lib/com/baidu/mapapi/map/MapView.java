// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map widget, a plain View (no tiles are drawn)
// that owns the BaiduMap holding the map's state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap();
    private boolean mScaleControl = true;
    private boolean mZoomControls = true;
    private boolean mPaused;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showScaleControl(boolean show) {
        mScaleControl = show;
    }

    public void showZoomControls(boolean show) {
        mZoomControls = show;
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
        mPaused = false;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onDestroy() {
        mMap.clear();
    }
}
