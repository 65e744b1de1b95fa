/*
 * Lets the user pick a place and then a nearby department, and hands both back to the calling
 * screen as the activity result. A location client keeps sending position fixes, which set the "my
 * location" data, record the current city and move the map to the first fix. Text typed into the
 * search box runs a POI search limited to that city. The hits fill a list. Picking a hit stores it
 * and asks the presenter for nearby departments, which come back through showNearDeptList into a
 * bottom sheet. Tapping a department row builds the result from the stored pick and the
 * department, then finishes. The text watcher, the location callback and the list listeners share
 * cityName, searchAddresses, mSelectPoiInfo and isFirstLoc.
 */
package com.prironor.main.libbaidumap.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prironor.libdialog.CallbackMsg;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.util.CleanLeakUtil;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.libbaidumap.R;
import com.prironor.main.libbaidumap.adapter.NearDeptAdapter;
import com.prironor.main.libbaidumap.adapter.PoiSearchAdapter;
import com.prironor.main.libbaidumap.contract.LocationDeptContract;
import com.prironor.main.libbaidumap.presenter.LocationDeptPresenter;
import com.prironor.main.libbaidumap.utils.DisplayUtil;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the ARouter path constant rather than by naming the class directly; it also
 * serves as the view half of LocationDeptContract.
 */
@Route(path = ArouterUtil.MAP_SEARCH_LOCATION_DEPT)
public class LocationDeptActivity extends AppCompatActivity implements LocationDeptContract.View {
    /**
     * Log tag used by the bottom sheet and POI search logging.
     */
    private final String                                TAG                       = LocationDeptActivity.class.getName();

    private LocationDeptContract.Presenter              mPresenter;
    private MapView                                     mMapView;
    private BaiduMap                                    mBaiduMap                 = null;

    /**
     * Stays empty until a location fix reports a city; while it is empty, typed text starts no
     * search.
     */
    private String                                      cityName                  = "";
    //定位图标
    private BitmapDescriptor                            mCurrentMarker;
    //定位图层显示方式,默认为 LocationMode.NORMAL 普通态：更新定位数据时不对地图做任何操作 COMPASS 罗盘态：显示定位方向圈，保持定位图标在地图中心LocationMode.FOLLOWING 跟随态：根据定位数据自动移动地图中心
    private MyLocationConfiguration.LocationMode        mCurrentMode;
    //声明LocationClient类
    private LocationClient                              mLocClient;
    //定位数据监听器监听器
    private MyLocationListenner                         myListener                = new MyLocationListenner();
    //第一次定位
    private boolean                                     isFirstLoc                = true;
    //POI检索相关
    private PoiSearch                                   mPoiSearch                = null;

    private PoiSearchAdapter                            mPoiSearchAdapter         = null;
    private RecyclerView                                mSearchAddrListRcv;
    private AutoCompleteTextView                        mSearchEt;
    private TextWatcher                                 mSearchWatcher;
    private LinearLayout                                mSearchAddrLayout;

    private NearDeptAdapter                             mNearDeptAdapter          = null;
    private RelativeLayout                              mNearDeptLayout;

    /**
     * Set only when a search hit is tapped; the department row tap reads its coordinates, city,
     * name and address into the result bundle.
     */
    private PoiInfo mSelectPoiInfo;
    /**
     * The same list instance is handed to mPoiSearchAdapter and refilled in place, so a clicked
     * position indexes this list directly.
     */
    private List<PoiInfo>                               searchAddresses           = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_dept);
        // The presenter receives this view so it can call showNearDeptList once selectDiscDeptList
        // finishes.
        mPresenter = new LocationDeptPresenter(this);

        // initView must run first, because initViewsAndEvents attaches listeners to the adapters
        // and layouts it creates.
        initView();
        initViewsAndEvents();
    }

    private void initView() {
        mMapView = findViewById(R.id.locationDept_mapView);
        RecyclerView nearDeptListRcv = findViewById(R.id.locationDept_nearDept_rcv);
        mSearchAddrListRcv = findViewById(R.id.locationDept_searchAddrList_rcv);
        mSearchEt = findViewById(R.id.locationDept_search_et);
        mSearchAddrLayout = findViewById(R.id.locationDept_searchAddr_layout);
        mSearchAddrListRcv.setLayoutManager(new LinearLayoutManager(LocationDeptActivity.this));
        mSearchAddrListRcv.addItemDecoration(new MyDividerDecoration(LocationDeptActivity.this, 2, ContextCompat.getColor(LocationDeptActivity.this, R.color.base_divider_color_gray)));
        mPoiSearchAdapter = new PoiSearchAdapter(mSearchAddrListRcv);
        mSearchAddrListRcv.setAdapter(mPoiSearchAdapter);

        nearDeptListRcv.setLayoutManager(new LinearLayoutManager(LocationDeptActivity.this));
        nearDeptListRcv.addItemDecoration(new MyDividerDecoration(LocationDeptActivity.this, 2, ContextCompat.getColor(LocationDeptActivity.this, R.color.base_divider_color_gray)));
        mNearDeptAdapter = new NearDeptAdapter(nearDeptListRcv);
        nearDeptListRcv.setAdapter(mNearDeptAdapter);

        //获取布局id
        mNearDeptLayout = findViewById(R.id.locationDept_nearDept_layout);
        // BottomSheetBehavior.from needs the layout's LayoutParams to hold a BottomSheetBehavior,
        // normally a direct child of a CoordinatorLayout, otherwise it throws
        // IllegalArgumentException.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(mNearDeptLayout);
        DisplayMetrics display = DisplayUtil.getDisplayMetrics(LocationDeptActivity.this);
        // Screen height is captured once as a final value for the callback; the sheet's cap is
        // 0.618 of it, e.g. 1920 px gives 1186.56, truncated to 1186.
        final int heightPixels = display.heightPixels;
        //添加状态监听，面板高度不超过屏幕高度的 0.618
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View parent, int newState) {
                String state = "null";
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        state = "STATE_DRAGGING";
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        state = "STATE_EXPANDED";
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        state = "STATE_COLLAPSED";
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        state = "STATE_HIDDEN";
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        state = "STATE_SETTLING";
                        break;
                    default:
                        break;
                }
                Log.i(TAG, "state=" + state);
                // The height is not touched mid-drag; it is checked only once the sheet reaches
                // any other state, such as settling, expanded or collapsed.
                if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                    ViewGroup.LayoutParams layoutParams = mNearDeptLayout.getLayoutParams();
                    Log.i(TAG, "height=" + layoutParams.height + ",heightPixels=" + heightPixels * 0.618);
                    // The callback's view is the sheet itself, so its layout params are
                    // mNearDeptLayout's; a sheet 1500 px tall on a 1920 px screen is cut to 1186,
                    // while one at 1000 px is left as is.
                    if (parent.getHeight() > heightPixels * 0.618) {
                        layoutParams.height = (int) (heightPixels * 0.618);
                        parent.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onSlide(View parent, float slideOffset) {
                if (slideOffset > 0) {
                    parent.getHeight();
                } else {
                    behavior.getPeekHeight();
                }
            }
        });
    }

    protected void initViewsAndEvents() {
        // 不显示地图上比例尺
        mMapView.showScaleControl(false);
        // 不显示地图缩放控件（按钮控制栏）
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //创建PoiSearch实例
        mPoiSearch = PoiSearch.newInstance();
        //设置搜索的监听
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult results) {
                // 获取Place信息
                if (results == null || results.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    return;
                }
                if (results.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiInfo = results.getAllPoi();
                    // An empty hit list also leaves the earlier list and its visibility unchanged.
                    if (poiInfo != null && poiInfo.size() > 0) {
                        for (PoiInfo info : poiInfo) {
                            Log.i(TAG, "poiInfo:" + info.address);
                        }
                        mSearchAddrLayout.setVisibility(View.VISIBLE);
                        mSearchAddrListRcv.setVisibility(View.VISIBLE);
                        // Clearing and refilling, rather than assigning a new list, keeps the
                        // adapter and the click handler using one shared list.
                        searchAddresses.clear();
                        searchAddresses.addAll(poiInfo);
                        mPoiSearchAdapter.setData(searchAddresses);
                        mPoiSearchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });

        mSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on every edit, so each keystroke with non-empty text
                // sends a new search; clearing the box hides both the hit list and the department
                // sheet.
                if (s != null && s.length() > 0) {
                    Log.i(cityName, "onTextChanged: " + cityName);
                    // Typing before the first fix names a city starts no search, and nothing is
                    // shown.
                    if (TextUtils.isEmpty(cityName)) {
                        return;
                    }
                    // Only the first page of up to 20 POIs in the current city is requested.
                    PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption()
                            .city(cityName)
                            .keyword(s.toString())
                            .pageNum(0)
                            .pageCapacity(20);
                    mPoiSearch.searchInCity(poiCitySearchOption);
                } else {
                    mSearchAddrLayout.setVisibility(View.GONE);
                    mNearDeptLayout.setVisibility(View.GONE);
                }
            }
        };
        mSearchEt.addTextChangedListener(mSearchWatcher);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each time a pan or zoom ends, the hit list is hidden and the map shows a single
                // marker at the new centre.
                mSearchAddrLayout.setVisibility(View.GONE);
                // clear() drops every overlay, including the marker from the last map tap, so at
                // most one pointer marker is shown.
                mBaiduMap.clear();
                LatLng center = mapStatus.target;
                OverlayOptions overlayOptions = new MarkerOptions().position(center).icon(mCurrentMarker);
                mBaiduMap.addOverlay(overlayOptions);
            }
        });

        // This icon is set before setMapStatus below, which can trigger the map status callbacks
        // that use it for their markers.
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_pointer);
        //定位图层显示方式普通模式
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The location layer uses the normal mode with the same pointer icon, but stays disabled,
        // so only the location data is recorded.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        //开始时不显示位置
        mBaiduMap.setMyLocationEnabled(false);
        //定位初始化
        mLocClient = new LocationClient(X.app());
        //设置地图缩放级别
        MapStatus adminMapStatus = new MapStatus.Builder().zoom(15).build();
        // The map starts at zoom level 15; the first fix later moves the centre but keeps this
        // zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(adminMapStatus));
        //设置定位监听
        mLocClient.registerLocationListener(myListener);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        //不打开GPS
        option.setOpenGps(false);
        //坐标类型 bd09ll
        option.setCoorType("bd09ll");
        //定位请求间隔 1000 毫秒
        option.setScanSpan(1000);
        //定位模式：低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //需要地址信息
        option.setIsNeedAddress(true);
        //设置locationClientOption
        mLocClient.setLocOption(option);
        //开始定位
        mLocClient.start();

        /**
         * 地址item点击事件
         */
        mPoiSearchAdapter.setOnItemChildClickListener((ViewGroup parent, View childView, int position) -> {
            int childId = childView.getId();
            if (childId == R.id.item_near_address_root_layout) {
                // The position indexes searchAddresses, the list the adapter was given in the
                // search callback.
                mSelectPoiInfo = searchAddresses.get(position);
                // The picked address is shown without searching for it again.
                mSearchEt.removeTextChangedListener(mSearchWatcher);
                mSearchEt.setText(mSelectPoiInfo.address);
                mSearchEt.addTextChangedListener(mSearchWatcher);
                mSearchAddrLayout.setVisibility(View.GONE);
                mSearchAddrListRcv.setVisibility(View.GONE);
                // Longitude is passed before latitude, both as decimal strings from the picked
                // POI.
                mPresenter.selectDiscDeptList(String.valueOf(mSelectPoiInfo.location.longitude), String.valueOf(mSelectPoiInfo.location.latitude));
            }
        });

        //地图点击事件处理
        //点击地图的某个位置回调
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                // A tap replaces any existing marker with one at the tapped point; it does not
                // change mSelectPoiInfo.
                mBaiduMap.clear();
                OverlayOptions overlayOptions = new MarkerOptions().position(point).icon(mCurrentMarker);
                mBaiduMap.addOverlay(overlayOptions);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param poi 点击的 poi 信息
             */
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });

        /**
         * 点击定位按钮，重新获取定位
         */
        findViewById(R.id.locationDept_location_iv).setOnClickListener(v -> {
            ToastUtil.showToast("正在定位中...");
            // The client keeps reporting every 1000 ms, so resetting the flag makes the next fix
            // move the map back to the user's position.
            isFirstLoc = true;
        });

        /**
         * nearDept item点击事件
         */
        mNearDeptAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                int childId = childView.getId();
                // The department is looked up before the branch because all three branches use it,
                // two of them inside dialog callbacks.
                DepartmentBean itemDepartment = mNearDeptAdapter.getItem(position);
                if (childId == R.id.item_near_dept_root_layout) {
                    Bundle bundle = new Bundle();
                    // Keys are used as they stand, since the caller reads the result by these
                    // names; "" + turns the coordinate doubles and the city into strings.
                    bundle.putString("Ing", "" + mSelectPoiInfo.location.longitude);
                    bundle.putString("City", "" + mSelectPoiInfo.city);
                    bundle.putString("Iat", "" + mSelectPoiInfo.location.latitude);
                    bundle.putString("Address", mSelectPoiInfo.name);
                    bundle.putString("DetailedAddress", mSelectPoiInfo.address);
                    bundle.putString("deptId", itemDepartment.getDeptId());
                    bundle.putString("deptName", itemDepartment.getDeptName());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // RESULT_OK with these extras goes back to whichever screen started this one
                    // for a result, and finish closes the picker.
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (childId == R.id.item_near_dept_deptMobile_tv) {
                    // Confirm closes the dialog and then dials the department's mobile number;
                    // cancel only closes it.
                    DialogUtil.createMessageDialog(getContext(), "是否拨打电话" + itemDepartment.getDeptMobile() + "?", "确认", "取消", new CallbackMsg() {
                        @Override
                        public void confirmClick() {
                            DialogUtil.dismissDialog();
                            CommonUtil.callPhoneNumber(getContext(), itemDepartment.getDeptMobile());
                        }

                        @Override
                        public void cancelClick() {
                            DialogUtil.dismissDialog();
                        }
                    });
                } else if (childId == R.id.item_near_dept_deptTel_tv) {
                    // Same confirm flow as the mobile branch, but using the department's landline
                    // number.
                    DialogUtil.createMessageDialog(getContext(), "是否拨打电话" + itemDepartment.getDeptTel() + "?", "确认", "取消", new CallbackMsg() {
                        @Override
                        public void confirmClick() {
                            DialogUtil.dismissDialog();
                            CommonUtil.callPhoneNumber(getContext(), itemDepartment.getDeptTel());
                        }

                        @Override
                        public void cancelClick() {
                            DialogUtil.dismissDialog();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // mapView 生命周期与Activity同步，当activity挂起时需调用mapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // mapView 生命周期与Activity同步，当activity恢复时需调用mapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //mapView 生命周期与Activity同步，当activity销毁时需调用mapView.destroy()
        mMapView.onDestroy();
        //在activity销毁时需要释放PoiSearch对象
        mPoiSearch.destroy();
        //停止定位时注销定位监听
        mLocClient.unRegisterLocationListener(myListener);
        //停止定位
        mLocClient.stop();
        // Dropping the client reference lets it be collected after stop.
        mLocClient = null;
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The listener checks this field, so any fix delivered after destroy returns without
        // touching the map.
        mMapView = null;

        CleanLeakUtil.fixInputMethodManagerLeak(LocationDeptActivity.this);
        // Removing the watcher stops any text change during teardown from starting a new search.
        mSearchEt.removeTextChangedListener(mSearchWatcher);

        super.onDestroy();
    }

    @Override
    public void showNearDeptList(List<DepartmentBean> nearDeptList) {
        // Called by the presenter with departments near the picked POI; the sheet stays visible
        // until the search text is cleared.
        mNearDeptAdapter.setData(nearDeptList);
        mNearDeptLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs for every fix from mLocClient: it updates the location layer and cityName, and
     * recentres the map only while isFirstLoc is set.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Accuracy radius and coordinates come from the fix, in the bd09ll type the client was
            // set to.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            try {
                // The city is refreshed on every fix; a null or empty value disables searching
                // again through the TextUtils.isEmpty check. If getCity throws, the location type
                // code is shown as a toast instead.
                cityName = location.getCity();
            } catch (Exception e) {
                ToastUtil.showToast("" + location.getLocType());
            }
            // The flag is cleared before the animation, so later fixes only update the location
            // data and leave the map where the user moved it.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentLatLng);
                mBaiduMap.animateMapStatus(msu);
            }
        }
    }

    /**
     * Gives the dialog and phone-call code the activity as its Context from inside anonymous
     * classes, where this would be the listener object.
     */
    public Context getContext() {
        return this;
    }
}
