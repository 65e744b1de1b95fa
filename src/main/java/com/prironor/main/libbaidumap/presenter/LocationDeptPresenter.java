/*
 * Fetches departments near a given point for the view. It reads the cached user's department id,
 * calls CommonService.selectDiscDeptList, and passes the result rows to the view or shows the
 * error as a toast.
 */
package com.prironor.main.libbaidumap.presenter;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.libbaidumap.contract.LocationDeptContract;
import com.prironor.main.modulebase.api.CommonService;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.entity.bean.UserBean;

/**
 * Asks the server for the departments near a point, for the logged-in user's department. A
 * failed request (none near, network) shows its message as a toast.
 */
public class LocationDeptPresenter implements LocationDeptContract.Presenter {

    private final LocationDeptContract.View mView;

    public LocationDeptPresenter(LocationDeptContract.View view) {
        mView = view;
    }

    @Override
    public void selectDiscDeptList(String longitude, String latitude) {
        UserBean user = SharedPreferencesUser.getInstance().getUser(X.app());
        // A missing cached user still sends the request, with a null department id.
        String deptId = user == null ? null : user.getDeptId();
        // Rows go to the view unchanged; a failure shows only the throwable's message as a toast
        // and does not call the view.
        RetrofitUtil.init().create(CommonService.class)
                .selectDiscDeptList(longitude, latitude, deptId)
                .compose(RxObservableUtil.rxHttp())
                .subscribe(response -> mView.showNearDeptList(response.getRows()),
                        throwable -> ToastUtil.showToast(throwable.getMessage()));
    }
}
