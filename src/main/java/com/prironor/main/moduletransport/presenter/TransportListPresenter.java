/*
 * Runs the loading screen's list and scan-to-load flow: it queries transport orders for the
 * logged-in user's department, turns each scanned barcode into a loading request and sends it, and
 * deletes transport orders and then refreshes the list. Two fields carry state between scans:
 * mLastOrderBarNo refuses the same barcode twice in a row, and mShowError blocks every load while
 * an error dialog is open. Requests go through TransportService with the shared scheduler and
 * response-result transformers and are registered with addSubscribe, and progress dialogs opened
 * before a request are dismissed in its callbacks.
 */
package com.prironor.main.moduletransport.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prironor.libdialog.CallbackMsg;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.media.TTSUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.VoyageStatus;
import com.prironor.main.moduletransport.api.TransportService;
import com.prironor.main.moduletransport.contract.TransportListContract;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportLoadResultBean;
import com.prironor.main.moduletransport.entity.param.TransportListQueryParam;
import com.prironor.main.moduletransport.entity.param.TransportLoadingParam;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;

public class TransportListPresenter extends BaseScanPresenter<TransportListContract.View>
        implements TransportListContract.Presenter {

    private TransportListContract.View mView;
    private Context mContext;
    /**
     * Barcode of the last load sent; it starts empty so the first scan always passes the repeat
     * check, and it is cleared only when a load fails with a dialog-level error.
     */
    private String mLastOrderBarNo = "";
    private boolean mShowError = false; //对话框再开启的情况下，装车播报关闭  默认是没弹对话框
    public TransportListPresenter(TransportListContract.View mView, ScanManager scanManager, BroadcastReceiver broadcastReceiver) {
        super(mView.getContext(),scanManager,broadcastReceiver);
        this.mView = mView;
        mContext = mView.getContext();
    }

    @Override
    public void getTransportByUniqueCode(String uniqueCode) {

    }

    @Override
    public void getTransportByTransportNo(String transportNo) {

    }

    @Override
    public void getTransportList() {
        TransportListQueryParam queryParam = mView.getQueryParam();
        Map<String, String> map;
        // Any exception from reading the user's department, the permission lookup or the map
        // conversion aborts the query with a toast and a crash report, and no request is sent.
        try {
            // Always replaces any load place the view set with the logged-in user's department.
            queryParam.setLoadPlaceId(SharedPreferencesUser.getInstance().getUser(X.app()).getDeptId());
            // Voyage status is sent as one comma-joined string of the two status values.
            queryParam.setVoyageStatus(VoyageStatus.PLANN.toString() + "," + VoyageStatus.STOWAGE.toString());
            // Module is the name of the TRANSPORT_LOAD permission entry.
            queryParam.setModule(new PermissionAccess(X.app()).getPermissionByCode(MenuPressionStatus.Transport.TRANSPORT_LOAD).getName());
            map = ConvertMapUtils.objectToMap(queryParam);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            ToastUtil.showToast("查询车次参数异常");
            return;
        }
        DialogUtil.createProgressDialog(mContext, "温馨提示", "正在查询...");
//        添加有关订阅到容器中
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .getTransportLoadList(map)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<TransportHdr>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<TransportHdr>> response) {
                        DialogUtil.dismissDialog();
                        mView.setTransportList(response.getRows(), response.getTotal());
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the progress dialog opened above is
                        // closed and the view is told to end refreshing; without this the dialog
                        // would stay up after a failure.
                        super.onError(e);
                        DialogUtil.dismissDialog();
                        mView.endRefreshing();
                    }
                }));
    }

    @Override
    public void loadOrderToTransport(String orderBarNo) {
        // While an error dialog is open, every scan is refused with a spoken reminder, so nothing
        // is sent until the user dismisses the dialog.
        if(mShowError){
            TTSUtil.speak(mContext, "您有异常提醒未处理,请处理提醒内容!");
            return;
        }
        //将扫描内容解析成接口所需的参数
        TransportLoadingParam voyageLoadingParam = getVoyageLoadingParam(orderBarNo); //初始化参数
        // The first helper only copies the scan in, so this check fails only for a null or empty
        // scan.
        if (TextUtils.isEmpty(voyageLoadingParam.getOrderBarNo())) {
            Toast.makeText(mContext, "标签号为空，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The second pass fills the one-element barcode arrays according to the type of the
        // scanned code.
        voyageLoadingParam =  getVoyageLoadingParam(voyageLoadingParam);

        if (!TextUtils.isEmpty(voyageLoadingParam.getOrderBarNo())) {
            // Repeat guard: a code equal to the last one sent is refused; because success never
            // clears mLastOrderBarNo, scanning one label twice in a row after a successful load is
            // also refused until a different code is scanned.
            if (mLastOrderBarNo.equals(voyageLoadingParam.getOrderBarNo())) {
                Toast.makeText(mContext, "正在执行...请勿重复操作!", Toast.LENGTH_SHORT).show();
                return;
            }
            mLastOrderBarNo = voyageLoadingParam.getOrderBarNo();
        }

        DialogUtil.createProgressDialog(mContext, "温馨提示", "正在装车...");
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .loadOrderToVoyage(voyageLoadingParam.getVoyageId(), voyageLoadingParam.getLoadType(),
                        voyageLoadingParam.getOrderBarNos(), voyageLoadingParam.getPackageNos(),
                        voyageLoadingParam.getIsScan(), voyageLoadingParam.getOrderNos()) //运单号数组传空值
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<TransportLoadResultBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<TransportLoadResultBean> response) {
                        DialogUtil.dismissDialog();
                        // Success only plays the sound and shows a toast; the list is not reloaded
                        // here.
                        mView.playSuccess();
                        Toast.makeText(mContext, "装车成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e, boolean isNetWorkError) {
                        DialogUtil.dismissDialog();
                        String baseRes = "";
                        // A null or empty message only plays the generic error sound; the dialog
                        // state and the repeat guard are left as they are.
                        if (TextUtils.isEmpty(e.getMessage())) {
                            mView.playErrorSound("");
                            return;
                        }
                        // baseRes selects the error sound the view plays: is_loaded or error_dept
                        // when the message matches these texts, and empty otherwise.
                        if (e.getMessage().contains("已经配载，不能再次配载")) {
                            baseRes = "is_loaded";
                        }else if(e.getMessage().contains("不能将到达地为") && e.getMessage().contains("的运单装到发往")){
                            baseRes = "error_dept";
                        }
                        // A message containing "已经" is only toasted: mShowError stays false and
                        // mLastOrderBarNo is kept.
                        if (e.getMessage().contains("已经")) { //包含“已经”的为警告信息，只做提示
                            ToastUtil.showToast(e.getMessage());
                        } else { //弹窗期间不能继续装车
                            // Set before the dialog opens, so any scan that arrives while it is
                            // shown is stopped at the top of loadOrderToTransport.
                            mShowError = true;
                            DialogUtil.createMessageDialog(mContext, e.getMessage(), "OK", null, new CallbackMsg() {
                                @Override
                                public void confirmClick() {
                                    DialogUtil.dismissDialog();
                                    mShowError = false;
                                }

                                @Override
                                public void cancelClick() {
                                    DialogUtil.dismissDialog();
                                    mShowError = false;
                                }
                            });
                            // Clearing the guard lets the same label be scanned again once the
                            // dialog is dismissed.
                            mLastOrderBarNo = "";
                        }
                        // Reached from both the toast branch and the dialog branch, so every
                        // non-empty error message is followed by an error sound.
                        mView.playErrorSound(baseRes);
                    }
                }));
    }

    /**
     * 参数封装处理
     * 根据该次扫描条码的类型，将值放入子订单数组或单件数组
     */
    private TransportLoadingParam getVoyageLoadingParam(String orderBarNo){
        // Every scan is sent with loadType "2" and isScan 1; only orderBarNo varies.
        TransportLoadingParam transportLoadingParam = new TransportLoadingParam();
        transportLoadingParam.setLoadType("2");
        transportLoadingParam.setOrderBarNo(orderBarNo);
        transportLoadingParam.setIsScan(1);
        return transportLoadingParam;
    }

    private TransportLoadingParam getVoyageLoadingParam(TransportLoadingParam voyageLoadingParam){
        String[] orderBarNos = new String[1];
        String[] packageNos = new String[1];
        // The code goes into orderBarNos when BarcodeType classifies it as ORDER and into
        // packageNos otherwise, with an empty string in the other slot: a non-order code P gives
        // orderBarNos [""] and packageNos ["P"].
        if(BarcodeType.barcodeType(voyageLoadingParam.getOrderBarNo()) == BarcodeType.ORDER){
            orderBarNos[0] = voyageLoadingParam.getOrderBarNo();
            packageNos[0] = "";
        }else{
            orderBarNos[0] = "";
            packageNos[0] = voyageLoadingParam.getOrderBarNo();
        }
        // orderNos is always one empty string rather than null or an empty array.
        String[] orderNos = {""};

        voyageLoadingParam.setOrderBarNos(orderBarNos);
        voyageLoadingParam.setPackageNos(packageNos);
        voyageLoadingParam.setOrderNos(orderNos);
        // Mutates and returns the same object that was passed in.
        return voyageLoadingParam;
    }

    @Override
    public void deleteTransportByTransportId(String id) {
        addSubscribe(RetrofitUtil.init()
                .create(TransportService.class)
                .deleteTransportByTransportId(id)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ToastUtil.showToast("删除成功");
                        // Reloading reruns getTransportList, which rebuilds the query from the
                        // view and shows its own progress dialog.
                        getTransportList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calls the two-argument base handler with true, then shows the server
                        // message in a dialog that either button closes.
                        super.onError(e, true);
                        DialogUtil.createMessageDialog(mContext, e.getMessage(), "OK", null, new CallbackMsg() {
                            @Override
                            public void confirmClick() {
                                DialogUtil.dismissDialog();
                            }
                            @Override
                            public void cancelClick() {
                                DialogUtil.dismissDialog();
                            }
                        });
                    }
                }));
    }
}
