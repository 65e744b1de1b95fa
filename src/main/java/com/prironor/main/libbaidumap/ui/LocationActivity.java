/*
 * Address picker over a Baidu map. The location client reports the device's city and centres the
 * map once; typing in the search box runs a POI search in that city; results fill the list; and
 * tapping a row returns the place to the caller as strings. cityName, set by the location
 * callback, gates the search, and searchAddresses is both the adapter's data and the lookup for
 * the tapped position. onDestroy releases the map, the search and the location client.
 */
package com.prironor.main.libbaidumap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.prironor.main.core.util.X;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.libbaidumap.R;
import com.prironor.main.libbaidumap.adapter.PoiSearchAdapter;
import com.prironor.main.modulebase.ArouterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick an address by place search in the city the device is in, and returns it to
 * the caller with RESULT_OK: "Address" (place name), "DetailedAddress", "Ing" (longitude) and
 * "Iat" (latitude), as strings.
 */
@Route(path = ArouterUtil.MAP_SEARCH_LOCATION)
public class LocationActivity extends AppCompatActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private PoiSearch mPoiSearch;
    private PoiSearchAdapter mPoiSearchAdapter;
    private RecyclerView mSearchAddrListRcv;
    /**
     * Empty until a location fix with a city arrives; while empty, typed text starts no search.
     */
    private String cityName = "";
    /**
     * Makes the camera follow only the first fix, so later fixes don't pull the map away from
     * where the user has panned.
     */
    private boolean isFirstLoc = true;
    /**
     * Also handed to the adapter through setData, so the position of a clicked row indexes this
     * list directly.
     */
    private final List<PoiInfo> searchAddresses = new ArrayList<>();

    private final BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix arriving after onDestroy has set mMapView to null is ignored.
            if (location == null || mMapView == null) {
                return;
            }
            // Every fix overwrites the city, even after the map was centred; a null city keeps
            // searching off, since TextUtils.isEmpty treats it as empty.
            cityName = location.getCity();
            if (isFirstLoc) {
                isFirstLoc = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mMapView = findViewById(R.id.location_mapView);
        AutoCompleteTextView searchEt = findViewById(R.id.location_search_et);
        mSearchAddrListRcv = findViewById(R.id.location_searchAddrList_rcv);
        mSearchAddrListRcv.setLayoutManager(new LinearLayoutManager(this));
        mSearchAddrListRcv.addItemDecoration(new MyDividerDecoration(this, 2, ContextCompat.getColor(this, R.color.base_divider_color_gray)));
        mPoiSearchAdapter = new PoiSearchAdapter(mSearchAddrListRcv);
        mSearchAddrListRcv.setAdapter(mPoiSearchAdapter);

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult results) {
                // Clearing first means an error or an empty result empties the list instead of
                // keeping the previous hits.
                searchAddresses.clear();
                if (results != null && results.error == SearchResult.ERRORNO.NO_ERROR && results.getAllPoi() != null) {
                    searchAddresses.addAll(results.getAllPoi());
                }
                mPoiSearchAdapter.setData(searchAddresses);
                // The list is hidden when nothing was found, so the map stays visible.
                mSearchAddrListRcv.setVisibility(searchAddresses.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // Clearing the box hides the list but leaves the old results in
                    // searchAddresses.
                    mSearchAddrListRcv.setVisibility(View.GONE);
                    return;
                }
                // 在定位到的城市内检索，第一页（pageNum 从 0 开始）
                if (TextUtils.isEmpty(cityName)) {
                    // Text typed before the first fix gives a city is dropped; it is not searched
                    // again when the city arrives.
                    return;
                }
                // Each keystroke issues a new search for up to 20 places; results come back
                // through onGetPoiResult above.
                mPoiSearch.searchInCity(new PoiCitySearchOption()
                        .city(cityName)
                        .keyword(s.toString())
                        .pageNum(0)
                        .pageCapacity(20));
            }
        });

        mPoiSearchAdapter.setOnItemChildClickListener((ViewGroup parent, View childView, int position) -> {
            if (childView.getId() == R.id.item_near_address_root_layout) {
                PoiInfo poiInfo = searchAddresses.get(position);
                Intent intent = new Intent();
                // Concatenating with "" gives the double's Java string form, e.g. 116.404 becomes
                // "116.404".
                intent.putExtra("Ing", "" + poiInfo.location.longitude);
                intent.putExtra("Iat", "" + poiInfo.location.latitude);
                intent.putExtra("Address", poiInfo.name);
                intent.putExtra("DetailedAddress", poiInfo.address);
                // The result is set before finish, so the caller receives RESULT_OK with these
                // extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The application context is used so the client does not hold this activity.
        mLocClient = new LocationClient(X.app());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll is the Baidu map's own coordinate type, so a fix can go into LatLng unconverted;
        // address data is requested so getCity is filled.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        mPoiSearch.destroy();
        // The listener is removed and the client stopped so no fix reaches a destroyed screen;
        // nulling mMapView makes any late callback return early.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mMapView = null;
        super.onDestroy();
    }
}
