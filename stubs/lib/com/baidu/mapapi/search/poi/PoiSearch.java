// Stand-in for the Baidu POI search SDK (com.baidu.mapapi.search.poi), a remote service: answers from the small
// list of places below, those of the asked city whose name or address holds the keyword, one page at a time
// (pageNum zero-based), on the main thread like the SDK's callback.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** name, address, city, latitude, longitude (bd09ll) */
    private static final Object[][] PLACES = {
            {"天河体育中心", "广州市天河区体育西路299号", "广州市", 23.143530, 113.333450},
            {"广州塔", "广州市海珠区阅江西路222号", "广州市", 23.112950, 113.331100},
            {"黄埔体育中心", "广州市黄埔区黄埔东路2888号", "广州市", 23.108870, 113.470700},
            {"广州火车站", "广州市越秀区环市西路159号", "广州市", 23.155720, 113.264520},
            {"从化温泉", "广州市从化区温泉镇温泉东路", "广州市", 23.648310, 113.631690},
            {"深圳湾体育中心", "深圳市南山区滨海大道3001号", "深圳市", 22.524750, 113.950160},
    };

    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Starts the search; false when it cannot be sent. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (mDestroyed || option.city == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            if (place[2].equals(option.city)
                    && (((String) place[0]).contains(option.keyword) || ((String) place[1]).contains(option.keyword))) {
                PoiInfo info = new PoiInfo();
                info.name = (String) place[0];
                info.address = (String) place[1];
                info.city = (String) place[2];
                info.location = new LatLng((Double) place[3], (Double) place[4]);
                found.add(info);
            }
        }
        int from = Math.max(option.pageNum, 0) * option.pageCapacity;
        final List<PoiInfo> page = from >= found.size() ? new ArrayList<>()
                : new ArrayList<>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
        MAIN.post(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onGetPoiResult(new PoiResult(page));
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
