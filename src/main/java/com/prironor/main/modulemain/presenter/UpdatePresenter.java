/*
 * Checks for a newer app version and refreshes local cache tables after login. Most refresh
 * methods route through sync, which applies the shared transformers, turns a null row list into an
 * empty one, and passes it to a callback. Each callback builds the cache, clears its table and
 * inserts the rows, so a reply with no rows leaves that table empty. Requests are independent
 * subscriptions with no ordering between them, and all are registered with addSubscribe.
 */
package com.prironor.main.modulemain.presenter;

import com.google.gson.JsonArray;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.api.CommonService;
import com.prironor.main.modulebase.cache.ConfigSystemAccess;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.cache.DictionaryAccess;
import com.prironor.main.modulebase.cache.DriverAccess;
import com.prironor.main.modulebase.cache.OrganizeFrameworkAccess;
import com.prironor.main.modulebase.cache.PrintTemplatePaperSp;
import com.prironor.main.modulebase.cache.TruckAccess;
import com.prironor.main.modulebase.cache.UserAccess;
import com.prironor.main.modulebase.entity.bean.ConfigSystemBean;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.bean.DriverBean;
import com.prironor.main.modulebase.entity.bean.OrganizeFrameworkBean;
import com.prironor.main.modulebase.entity.bean.TruckBean;
import com.prironor.main.modulebase.entity.bean.UserBean;
import com.prironor.main.modulemain.api.MainService;
import com.prironor.main.modulemain.contract.UpdateContract;
import com.prironor.main.modulemain.entity.bean.CheckUpdateBean;
import com.prironor.main.moduleprint.PrintService;
import com.prironor.main.moduleprint.template.cache.PrintTemplateAccess;
import com.prironor.main.moduleprint.template.entity.PrintTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * @Description: 版本检查及登录后的本地缓存同步
 * 每个缓存都通过 (Context, boolean) 构造器重建自己的表，再清空并写入服务端数据，
 * 所以同步完成后共享库 db_tms_main 中每张表都存在。
 */
public class UpdatePresenter extends BasePresenter<UpdateContract.View> implements UpdateContract.Presenter {

    /**
     * 员工一次取回的条数，足够取全部员工
     */
    private static final int USER_PAGE_SIZE = 10000;

    private UpdateContract.View mView;

    public UpdatePresenter(UpdateContract.View view) {
        mView = view;
    }

    /**
     * Builds a new service proxy from RetrofitUtil.init() on every call. The same holds for
     * commonService below.
     */
    private MainService mainService() {
        return RetrofitUtil.init().create(MainService.class);
    }

    private CommonService commonService() {
        return RetrofitUtil.init().create(CommonService.class);
    }

    /**
     * "Android" selects the platform's version record. Both success and failure end in
     * showUpDateDialog, with null on failure, so the view must accept a null bean.
     */
    @Override
    public void checkUpDateVersion() {
        addSubscribe(mainService().selectNewVersion("Android")
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<CheckUpdateBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<CheckUpdateBean> response) {
                        mView.showUpDateDialog(response.getRows());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 查询失败时按无新版本处理，启动页继续进入登录
                        mView.showUpDateDialog(null);
                    }
                }));
    }

    /**
     * Starts two unrelated requests. Paper settings are stored as JSON text in shared preferences,
     * and all print templates are rebuilt in the local table. Neither request waits for the other.
     */
    @Override
    public void selectPrintTemplateConfigSystem() {
        addSubscribe(mainService().selectTemplatePaper()
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<JsonArray>>(mView) {
                    @Override
                    public void onNext(BaseResponse<JsonArray> response) {
                        // A missing rows value becomes an empty array, so the stored text is "[]"
                        // rather than a null string.
                        JsonArray rows = response.getRows() == null ? new JsonArray() : response.getRows();
                        PrintTemplatePaperSp.getInstance().saveTemplatePaper(X.app(), rows.toString());
                    }
                }));
        sync(RetrofitUtil.init().create(PrintService.class).selectPrintTemplateAll(), rows -> {
            PrintTemplateAccess access = new PrintTemplateAccess(X.app(), true);
            access.clearTable();
            access.insert(rows);
        });
    }

    @Override
    public void updateConfigSystem() {
        sync(commonService().selectSystemParamListByConditions(""), rows -> {
            ConfigSystemAccess access = new ConfigSystemAccess(X.app(), true);
            access.clearTable();
            access.insert(rows);
        });
    }

    /**
     * The update flag goes straight to the cache constructor. Only the department, driver and
     * truck methods let the caller choose it; the other sync methods always pass true.
     */
    @Override
    public void updateDepartment(boolean update) {
        sync(mainService().selectDepartmentAll(), rows -> {
            DepartmentAccess access = new DepartmentAccess(X.app(), update);
            access.clearTable();
            access.insert(rows);
        });
    }

    @Override
    public void updateDriver(boolean update) {
        // An empty map is sent as the query, with no filter set.
        sync(mainService().selectDrivers(new HashMap<>()), rows -> {
            DriverAccess access = new DriverAccess(X.app(), update);
            access.clearTable();
            access.insert(rows);
        });
    }

    @Override
    public void updateTruck(boolean update) {
        sync(mainService().selectTrucks(new HashMap<>()), rows -> {
            TruckAccess access = new TruckAccess(X.app(), update);
            access.clearTable();
            access.insert(rows);
        });
    }

    @Override
    public void updateDictionary() {
        sync(commonService().selectDictionaryAll(), rows -> {
            DictionaryAccess access = new DictionaryAccess(X.app(), true);
            access.clearTable();
            access.insert(rows);
        });
    }

    @Override
    public void updateUser() {
        // Requests page 1 with USER_PAGE_SIZE rows in one call. Employees beyond that count are
        // not fetched.
        sync(commonService().selectEmployeesByConditions(1, USER_PAGE_SIZE), rows -> {
            UserAccess access = new UserAccess(X.app(), true);
            access.clearTable();
            access.insert(rows);
        });
    }

    @Override
    public void updateOrganizeFrameworkBook() {
        sync(commonService().selectAllOrganizeFramework(""), rows -> {
            OrganizeFrameworkAccess access = new OrganizeFrameworkAccess(X.app(), true);
            access.clearTable();
            access.insert(rows);
        });
    }

    /**
     * 下载一张表的数据并写入本地缓存；没有数据时按空表写入
     */
    private <T> void sync(Observable<BaseResponse<List<T>>> request, Consumer<List<T>> save) {
        addSubscribe(request
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<T>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<T>> response) {
                        // Consumer.accept declares Exception, so a failure while writing the cache
                        // is routed to this observer's onError instead of escaping onNext.
                        try {
                            save.accept(response.getRows() == null ? new ArrayList<>() : response.getRows());
                        } catch (Exception e) {
                            onError(e);
                        }
                    }
                }));
    }
}
