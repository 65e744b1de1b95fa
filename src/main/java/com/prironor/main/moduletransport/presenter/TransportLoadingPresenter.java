/*
 * Presenter for a truck-loading screen. It fetches the orders and packages waiting to be loaded,
 * loads either a scanned barcode or the items selected in the view onto a voyage, unloads a single
 * item, and confirms departure once the loaded items pass the configured checks. Each operation
 * reads its inputs from the view, sends a request through TransportService using the shared
 * scheduler and response-handling transformers, and registers the resulting disposable with
 * addSubscribe. Two fields are shared across calls: the last scanned barcode, which blocks repeat
 * submissions of that barcode, and an error flag that blocks loading while an error dialog is
 * open.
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
import com.prironor.main.modulebase.cache.ConfigSystemAccess;
import com.prironor.main.modulebase.entity.dicts.BarcodeType;
import com.prironor.main.moduletransport.api.TransportService;
import com.prironor.main.moduletransport.contract.TransportLoadingContract;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportLoadOrderBarNoBean;
import com.prironor.main.moduletransport.entity.bean.TransportLoadResultBean;
import com.prironor.main.moduletransport.entity.bean.TransportLoadingItem;
import com.prironor.main.moduletransport.entity.bean.TransportSendSuccess;
import com.prironor.main.moduletransport.entity.param.TransportLoadingParam;
import com.prironor.main.moduletransport.entity.param.TransportQueryOrderLoadListParam;
import com.prironor.main.moduletransport.entity.param.TrransportConfirmParam;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends the scan-aware base presenter, handing it the scan manager and receiver. It also keeps
 * its own typed reference to the view, because every operation pulls its parameters from the view
 * and pushes results back to it.
 */
public class TransportLoadingPresenter extends BaseScanPresenter<TransportLoadingContract.View>
        implements TransportLoadingContract.Presenter {
   /**
    * Taken from the view; used for toasts, dialogs and text-to-speech.
    */
   private Context mContext;

   private TransportLoadingContract.View mView;

   /**
    * Barcode of the scan-based load currently in progress. A later load with the same non-empty
    * barcode is refused until this field is reset to empty. That happens on success, or when the
    * modal error dialog is shown.
    */
   private String mLastOrderBarNo = "";

   /**
    * True while the modal load-error dialog is open. loadOrderToVoyage speaks a prompt and returns
    * without sending anything until confirm or cancel clears it.
    */
   private boolean mShowError = false;

   public TransportLoadingPresenter(TransportLoadingContract.View view, ScanManager scanManager, BroadcastReceiver receiver) {
      super(view.getContext(), scanManager, receiver);
      mView = view;
      mContext = mView.getContext();
   }

   /**
    * Only the transport id is required. When it is empty, a toast is shown and the query is
    * skipped.
    */
   private boolean checkGetOrderParam(TransportQueryOrderLoadListParam queryOrderLoadListParam) {
      if (TextUtils.isEmpty(queryOrderLoadListParam.getTransportId())) {
         Toast.makeText(mContext, "任务ID为空", Toast.LENGTH_SHORT).show();
         return false;
      }
      return true;
   }

   /**
    * Fails only when there is no scanned barcode and nothing is selected. For example, an empty
    * barcode with two selected items passes. selectItemList must be non-null because size() is
    * called on it.
    */
   private boolean checkLoadOrderParam(TransportLoadingParam loadingParam, List<TransportLoadingItem> selectItemList) {
      if (TextUtils.isEmpty(loadingParam.getOrderBarNo()) && selectItemList.size() == 0) {
         Toast.makeText(mContext, "标签号为空，请重试", Toast.LENGTH_SHORT).show();
         return false;
      }
      return true;
   }

   /**
    * Queries the orders waiting to be loaded for this transport and shows them in load-status
    * order, together with the server's total count.
    */
   @Override
   public void getOrderAndPackageForLoad() {
      TransportQueryOrderLoadListParam param = mView.getOrderAndPackageForLoadParam();
      if (!checkGetOrderParam(param)) {
         return;
      }

      // The query is sent as a field map. If conversion fails, the exception is reported to the
      // crash reporter, a toast is shown, and no request or progress dialog is made.
      Map<String, String> map;
      try {
         map = ConvertMapUtils.objectToMap(param);
      } catch (Exception e) {
         e.printStackTrace();
         CrashReport.postCatchedException(e);
         Toast.makeText(mContext, "查询待配载运单参数异常", Toast.LENGTH_SHORT).show();
         return;
      }
      // The progress dialog is dismissed at the start of onNext.
      DialogUtil.createProgressDialog(mContext, "", "正在加载...");
      Disposable disposable = RetrofitUtil.init().create(TransportService.class)
              .getTransportOrderForLoad(map)
              .compose(RxObservableUtil.rxSchedulerHelper())
              .compose(RxObservableUtil.handleResponseResult())
              .subscribeWith(
                      new BaseObserver<BaseResponse<List<TransportLoadingItem>>>(mView) {
                         @Override
                         public void onNext(BaseResponse<List<TransportLoadingItem>> response) {
                            DialogUtil.dismissDialog();
                            List<TransportLoadingItem> orderItemBeans = response.getRows();
                            //排序
                            List<TransportLoadingItem> unLoadItemList = new ArrayList<>(orderItemBeans.size());
                            List<TransportLoadingItem> loadingItemList = new ArrayList<>(orderItemBeans.size());

                            List<TransportLoadingItem> finishLoadItemList = new ArrayList<>(orderItemBeans.size());
                            // Items are split into three buckets. selectQty 0 means not loaded.
                            // selectQty > 0 with localQty > 0 means partly loaded. Anything else
                            // means finished, including a positive selectQty with localQty 0 or
                            // below. For example, select 3 / local 2 is partly loaded, and select
                            // 5 / local 0 is finished.
                            for (TransportLoadingItem loadingItem : orderItemBeans) {
                               if (loadingItem.getSelectQty() == 0) {
                                  unLoadItemList.add(loadingItem);
                               } else if (loadingItem.getSelectQty() > 0 && loadingItem.getLocalQty() > 0) {
                                  loadingItemList.add(loadingItem);
                               } else {
                                  finishLoadItemList.add(loadingItem);
                               }
                            }
                            // loadingItemList becomes the merged result: partly loaded items
                            // first, then not loaded, then finished. Order within each bucket
                            // follows the server's order.
                            loadingItemList.addAll(unLoadItemList);
                            loadingItemList.addAll(finishLoadItemList);
                            mView.showVoyageLoadingItemList(loadingItemList, response.getTotal());
                         }
                      }
              );
      addSubscribe(disposable);
   }

   /**
    * Loads onto the voyage either the barcode scanned into the view or, when that is empty, the
    * items selected in the view. The refreshed list is then shown.
    */
   @Override
   public void loadOrderToVoyage() {
      // The open-error check comes first, so nothing is read from the view while an error dialog
      // is pending.
      if (mShowError) {
         TTSUtil.speak(mContext, "您有异常提醒未处理,请处理提醒内容!");
         return;
      }
      //获取条件参数
      TransportLoadingParam loadingParam = mView.getVoyageLoadingParam();
      // 获取要配载运单List
      List<TransportLoadingItem> itemList = mView.getLoadingItemList();
      // 获取要选中的运单
      List<TransportLoadingItem> selectItemList = mView.getSelectLoadingItemList();

      // 数据校验
      if (!checkLoadOrderParam(loadingParam, selectItemList)) {
         return;
      }

      // getVoyageLoadingParam fills the array fields of loadingParam in place and returns that
      // same object.
      TransportLoadingParam sendParam = getVoyageLoadingParam(loadingParam, selectItemList);
      // Duplicate protection applies only to scan-based loads. Selection-based loads have no
      // barcode and skip this check.
      if (!TextUtils.isEmpty(sendParam.getOrderBarNo())) {
         if (mLastOrderBarNo.equals(sendParam.getOrderBarNo())) {
            Toast.makeText(mContext, "正在执行...请勿重复操作!", Toast.LENGTH_SHORT).show();
            return;
         } else {
            mLastOrderBarNo = sendParam.getOrderBarNo();
         }
      }
      // The progress dialog is dismissed in both onNext and onError below.
      DialogUtil.createProgressDialog(mContext, "温馨提示", "正在装车...");
      Disposable disposable = RetrofitUtil.init().create(TransportService.class)
              .loadOrderToVoyageTransport(
                      sendParam.getVoyageId(),
                      sendParam.getTransportId(),
                      sendParam.getTransportNo(),
                      sendParam.getLoadType(),
                      sendParam.getOrderBarNos(),
                      sendParam.getPackageNos(),
                      sendParam.getIsScan(),
                      sendParam.getOrderNos())
              .compose(RxObservableUtil.rxSchedulerHelper())
              .compose(RxObservableUtil.handleResponseResult())
              .subscribeWith(new BaseObserver<BaseResponse<TransportLoadResultBean>>(mView) {
                                @Override
                                public void onNext(BaseResponse<TransportLoadResultBean> response) {
                                   DialogUtil.dismissDialog();
                                   mView.playSuccess();
                                   Toast.makeText(mContext, "装车成功", Toast.LENGTH_SHORT).show();
                                   //加载完成赋值为空
                                   mLastOrderBarNo = "";
                                   //运单装车完成清空
                                   mView.clearOrderBarNoEt();
                                   List<TransportLoadingItem> resultItemList;
                                   // After loading selected items, the list is fetched again
                                   // from the first page. After a scan, the returned orders are
                                   // merged into the current list locally, and the total is
                                   // passed as 0.
                                   if (selectItemList != null && selectItemList.size() > 0) {
                                      mView.refreshLoadingItemList();
                                   } else {
                                      // The server's result is merged into itemList, which was
                                      // captured from the view before the request was sent.
                                      TransportLoadResultBean loadResultBeans = response.getRows();
                                      resultItemList = updateLoadItemList(itemList, loadResultBeans);
                                      mView.showVoyageLoadingItemList(resultItemList, 0);
                                   }
                                }

                                @Override
                                public void onError(Throwable e, boolean isNetWorkError) {
                                   // Picks an error-sound type from the server message text:
                                   // is_loaded, error_dept, or empty when neither pattern matches.
                                   DialogUtil.dismissDialog();
                                   String errorType = "";
                                   if (e != null) {
                                      // When the message is empty, only the default sound plays.
                                      // mLastOrderBarNo stays set, so the same barcode is still
                                      // refused.
                                      if (TextUtils.isEmpty(e.getMessage())) {
                                         mView.playErrorSound(errorType);
                                         return;
                                      }
                                      if (e.getMessage().contains("已经配载，不能再次配载")) {
                                         errorType = "is_loaded";
                                      } else if (e.getMessage().contains("不能将到达地为") && e.getMessage().contains("的运单装到发往")) {
                                         errorType = "error_dept";
                                      }
                                      // A message containing the "already" wording, which covers
                                      // the is_loaded case, is only toasted and keeps
                                      // mLastOrderBarNo. Any other message opens a modal dialog
                                      // and sets mShowError until it is closed, and it clears
                                      // mLastOrderBarNo so the same barcode can be retried.
                                      if (e.getMessage().contains("已经")) {
                                         ToastUtil.showToast(e.getMessage());
                                      } else {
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
                                         mLastOrderBarNo = "";
                                      }
                                   }
                                   // The sound plays on both the toast path and the dialog path,
                                   // using whichever errorType was matched.
                                   mView.playErrorSound(errorType);
                                }
                             }
              );
      addSubscribe(disposable);
   }

   /**
    * 创建装车参数信息
    *
    * @param loadingParam      装车参数
    * @param selectLoadingItem 选中的
    * @return 装车信息传输类
    */
   private TransportLoadingParam getVoyageLoadingParam(TransportLoadingParam loadingParam, List<TransportLoadingItem> selectLoadingItem) {
      //获取扫描信息，如果不为空，就处理扫描信息
      int barcodeType;
      // Scan branch. The barcode is classified by BarcodeType. An order barcode goes into
      // orderBarNos and any other type goes into packageNos. Each array has exactly one element,
      // with the unused one set to "". orderNos is always [""].
      if (!TextUtils.isEmpty(loadingParam.getOrderBarNo())) {
         String[] orderBarNos = new String[1];
         String[] packageNos = new String[1];
         String[] orderNos;
         barcodeType = BarcodeType.barcodeType(loadingParam.getOrderBarNo());
         if (barcodeType == BarcodeType.ORDER) {
            orderBarNos[0] = loadingParam.getOrderBarNo();
            packageNos[0] = "";
         } else {
            orderBarNos[0] = "";
            packageNos[0] = loadingParam.getOrderBarNo();
         }
         orderNos = new String[]{""};
         loadingParam.setOrderBarNos(orderBarNos);
         loadingParam.setPackageNos(packageNos);
         loadingParam.setOrderNos(orderNos);
      } else {
         // Selection branch. Each selected item's number is split by barcode type. For example, A
         // (order), B (package) and C (order) give orderNos [A, C], packageNos [B] and orderBarNos
         // [""]. An empty group becomes [""], so no array sent to the server is ever empty.
         List<String> orderNoList = new ArrayList<>();
         List<String> packageNoList = new ArrayList<>();
         for (TransportLoadingItem itemBean : selectLoadingItem) {
            barcodeType = BarcodeType.barcodeType(itemBean.getNo());
            if (barcodeType == BarcodeType.ORDER) {
               orderNoList.add(itemBean.getNo());
            } else {
               packageNoList.add(itemBean.getNo());
            }
         }
         String[] orderNos;
         String[] packageNos;
         String[] orderBarNos = new String[]{""};
         if (orderNoList.size() == 0) {
            orderNos = new String[]{""};
         } else {
            orderNos = new String[orderNoList.size()];
            for (int i = 0; i < orderNoList.size(); i++) {
               orderNos[i] = orderNoList.get(i);
            }
         }
         if (packageNoList.size() == 0) {
            packageNos = new String[]{""};
         } else {
            packageNos = new String[packageNoList.size()];
            for (int i = 0; i < packageNoList.size(); i++) {
               packageNos[i] = packageNoList.get(i);
            }
         }
         loadingParam.setOrderBarNos(orderBarNos);
         loadingParam.setOrderNos(orderNos);
         loadingParam.setPackageNos(packageNos);
      }
      return loadingParam;
   }

   @Override
   public void unloadOrderFromVoyage(TransportLoadingItem itemBean) {

      // Read before the asynchronous calls. The same object is later filled by getUnloadParam
      // inside the first callback.
      TransportLoadingParam param = mView.getVoyageLoadingParam();

      if (TextUtils.isEmpty(itemBean.getNo())) {
         Toast.makeText(mContext, "单号为空", Toast.LENGTH_SHORT).show();
         return;
      }

      // Two chained requests. First, the order's label records for this voyage are fetched. Then,
      // inside onNext, the unload request is built from them and sent. The inner disposable is
      // registered separately from the outer one.
      Disposable disposable = RetrofitUtil.init().create(TransportService.class)
              .getLoadOrderBarNo(itemBean.getOrderNo(), itemBean.getVoyageId())
              .compose(RxObservableUtil.rxSchedulerHelper())
              .compose(RxObservableUtil.handleResponseResult())
              .subscribeWith(
                      new BaseObserver<BaseResponse<List<TransportLoadOrderBarNoBean>>>(mView) {
                         @Override
                         public void onNext(BaseResponse<List<TransportLoadOrderBarNoBean>> response) {
                            List<TransportLoadOrderBarNoBean> orderBarNoBeans = response.getRows();

                            TransportLoadingParam unloadParam = getUnloadParam(param, itemBean, orderBarNoBeans);

                            Disposable disposable = RetrofitUtil.init().create(TransportService.class)
                                    .unloadOrderFromVoyage(itemBean.getVoyageId(), unloadParam.getPackageNos(), unloadParam.getOrderBarNos())
                                    .compose(RxObservableUtil.rxSchedulerHelper())
                                    .compose(RxObservableUtil.handleResponseResult())
                                    .subscribeWith(new BaseObserver<BaseResponse<List<TransportLoadingItem>>>(mView) {
                                                      @Override
                                                      public void onNext(BaseResponse<List<TransportLoadingItem>> response) {
                                                         Toast.makeText(mContext, "卸载成功", Toast.LENGTH_SHORT).show();
                                                         // On success, the item is removed from the view's
                                                         // list locally and the list is not fetched again.
                                                         mView.remove(itemBean);
                                                      }
                                                   }
                                    );
                            addSubscribe(disposable);
                         }
                      }
              );
      addSubscribe(disposable);

   }

   /**
    * 获取去配载参数
    *
    * @param loadingParam        装车请求参数
    * @param itemBean            配载信息项
    * @param orderBarNoBeanList 运单标签号
    * @return 返回数据
    */
   private TransportLoadingParam getUnloadParam(TransportLoadingParam loadingParam,
                                                TransportLoadingItem itemBean,
                                                List<TransportLoadOrderBarNoBean> orderBarNoBeanList) {
      String[] packageNos;
      String[] orderBarNos;
      // For an order number, the label numbers sent are those whose record has isLoaded == 1 and
      // the same voyage id as the item. For example, L1 (loaded, voyage V), L2 (not loaded) and L3
      // (loaded, voyage W) for an item on V give [L1]. packageNos is sized itemQty + 1, and its
      // first entry is set to "".
      int barcodeType = BarcodeType.barcodeType(itemBean.getNo());
      if (barcodeType == BarcodeType.ORDER) {
         packageNos = new String[itemBean.getItemQty() + 1];
         List<String> orderBarNoList = new ArrayList<>();
         for (TransportLoadOrderBarNoBean orderBarNoBean : orderBarNoBeanList) {
            // itemBean.getVoyageId() must be non-null, because equals is called on it.
            if (orderBarNoBean.getIsLoaded() == 1 && itemBean.getVoyageId().equals(orderBarNoBean.getVoyageId())) {
               orderBarNoList.add(orderBarNoBean.getOrderBarNo());
            }
         }
         orderBarNos = new String[orderBarNoList.size()];
         for (int i = 0; i < orderBarNoList.size(); i++) {
            orderBarNos[i] = orderBarNoList.get(i);
         }
         packageNos[0] = "";
      } else {
         orderBarNos = new String[]{""};
         // For a package number, only that package is sent, and orderBarNos is [""].
         packageNos = new String[]{itemBean.getNo()};
      }

      loadingParam.setOrderBarNos(orderBarNos);
      loadingParam.setPackageNos(packageNos);
      return loadingParam;
   }

   @Override
   public void confirmTransport() {
      // 获取车次信息
      TransportHdr transportHdr = mView.getTransportHdr();

      // 创建传输发车确认参数
      TrransportConfirmParam param = new TrransportConfirmParam();
      // Departure parameters come from the view's transport header. The total amount is sent as a
      // string through string concatenation.
      param.setTransportId(transportHdr.getTransportId());
      param.setTransportNo(transportHdr.getTransportNo());
      param.setTruckCode(transportHdr.getTruckCode());
      param.setDriverId1(transportHdr.getDriverId());
      param.setDriverMobile1(transportHdr.getDriverMobile());
      param.setTotalAmount(transportHdr.getTotalAmount() + "");

      // 获取配载信息List
      List<TransportLoadingItem> itemList = mView.getLoadingItemList();
      //获取数据是否需要完全配载
      ConfigSystemAccess configSystemAccess = new ConfigSystemAccess(X.app());
      // When the splitOrder setting is 0, partial loading is not allowed. Any item with selectQty
      // > 0 and localQty != 0 aborts departure. For example, select 4 / local 1 is refused. Items
      // with selectQty 0 are ignored by this check.
      int splitOrder = configSystemAccess.queryParamValue("splitOrder");
      boolean isAllFinishLoad = true;
      if (splitOrder == 0) {
         for (TransportLoadingItem item : itemList) {
            if (item.getSelectQty() > 0) {
               if (item.getLocalQty() != 0) {
                  isAllFinishLoad = false;
                  break;
               }
            }
         }
         if (!isAllFinishLoad) {
            Toast.makeText(mContext, "存在未装完的运单，不允许发车!请配载运单或删除车次", Toast.LENGTH_SHORT).show();
            return;
         }
      }

      // This check applies whatever the splitOrder setting is. At least one item must have
      // selectQty > 0, otherwise departure is refused as an empty load.
      boolean isEmptyLoad = true;
      for (TransportLoadingItem item : itemList) {
         if (item.getSelectQty() > 0) {
            isEmptyLoad = false;
            break;
         }
      }
      //没有配载运单，不能发车
      if (isEmptyLoad) {
         Toast.makeText(mContext, "未配载运单，不允许发空车!可删除本车次。", Toast.LENGTH_SHORT).show();
         return;
      }

      // If conversion fails, a toast is shown, the error is reported, and no request is sent.
      // Unlike the other operations, no progress dialog is shown for this request.
      Map<String, String> map;
      try {
         map = ConvertMapUtils.objectToMap(param);
      } catch (Exception e) {
         e.printStackTrace();
         Toast.makeText(mContext, "发车确认参数异常", Toast.LENGTH_SHORT).show();
         CrashReport.postCatchedException(e);
         return;
      }
      Disposable disposable = RetrofitUtil.init().create(TransportService.class)
              .confirmTransport(map)
              .compose(RxObservableUtil.rxSchedulerHelper())
              .compose(RxObservableUtil.handleResponseResult())
              .subscribeWith(new BaseObserver<BaseResponse<TransportSendSuccess>>(mView) {
                                @Override
                                public void onNext(BaseResponse<TransportSendSuccess> response) {
                                   Toast.makeText(mContext, "发车成功", Toast.LENGTH_SHORT).show();
                                   TransportSendSuccess success = response.getRows();
                                   // The summary lists destination, order count, piece count and
                                   // freight on separate lines. Confirming closes the screen,
                                   // while cancelling leaves it open.
                                   String msg = "运达地:" + success.getDiscPlaceName() + "\r\n" +
                                           "总单数:" + success.getTotalOrder() + "\r\n" +
                                           "总件数:" + success.getTotalQty() + "\r\n" +
                                           "总运费:" + success.getTotalFreight();
                                   DialogUtil.createMessageDialog(mContext, msg, "确认", null, new CallbackMsg() {
                                      @Override
                                      public void confirmClick() {
                                         mView.finishThis();
                                      }

                                      @Override
                                      public void cancelClick() {
                                      }
                                   });
                                }
                             }
              );
      addSubscribe(disposable);

   }

   /**
    * 更新已选运单的数量
    *
    * @param oldLoadList          原始配载运单
    * @param loadResultBean 最新返回的配载运单
    * @return 更新完的运单
    */
   private List<TransportLoadingItem> updateLoadItemList(List<TransportLoadingItem> oldLoadList, TransportLoadResultBean loadResultBean) {
      // Merges a load result into oldLoadList in place and returns it. A null result or an empty
      // info list returns the list unchanged. getOrderHdrInfoList must be non-null.
      if (loadResultBean == null || loadResultBean.getOrderHdrInfoList().size() == 0) {
         return oldLoadList;
      }
      for (int i = 0; i < loadResultBean.getOrderHdrInfoList().size(); i++) {
         TransportLoadResultBean.OrderHdrInfoListBean infoListBean = loadResultBean.getOrderHdrInfoList().get(i);
         // Each info entry becomes a new item. Both no and orderNo take order_no, and selectQty
         // takes loadedQty. Kgs and cbm are the result-level totals, so every item built from one
         // result carries the same weight and volume.
         TransportLoadingItem itemBean = new TransportLoadingItem();
         itemBean.setOrderNo(infoListBean.getOrder_no());
         itemBean.setNo(infoListBean.getOrder_no());
         itemBean.setItemDesc(infoListBean.getItem_desc());
         itemBean.setItemQty(infoListBean.getItem_qty());
         itemBean.setLocalQty(infoListBean.getLocalQty());
         itemBean.setSelectQty(infoListBean.getLoadedQty());
         itemBean.setItemKgs(loadResultBean.getTotalKgs());
         itemBean.setItemCbm(loadResultBean.getTotalCbm());
         itemBean.setAmountFreight(infoListBean.getAmountFreight());
         itemBean.setVoyageId(infoListBean.getVoyageId());
         // Matching compares trimmed numbers. A matched old item is removed, and the new item is
         // always inserted at index 0. For example, old [A, B, C] with results [B, D] gives [B, A,
         // C], then [D, B, A, C].
         if (oldLoadList.size() > 0) {
            boolean flag = false;
            int doubleItem = -1;
            for (int d = 0; d < oldLoadList.size(); d++) {
               TransportLoadingItem loadedItemBean = oldLoadList.get(d);
               if (loadedItemBean.getNo().trim().equals(itemBean.getNo().trim())) {
                  doubleItem = d;
                  flag = true;
                  break;
               }
            }
            if (flag) {
               oldLoadList.remove(doubleItem);
               oldLoadList.add(0, itemBean);
            } else {
               oldLoadList.add(0, itemBean);
            }
         } else {
            // Only an empty list takes this append branch, and after one add the list is no longer
            // empty. So results [B, D] merged into an empty list give [B], then [D, B].
            oldLoadList.add(itemBean);
         }
      }

      return oldLoadList;
   }

   /**
    * Declared by the contract. Both this method and selectVoyageByTransportNo have empty bodies,
    * so calling them does nothing here.
    */
   @Override
   public void selectTruckByUniqueMark(String uniqueMark) {

   }

   @Override
   public void selectVoyageByTransportNo(String transportNo) {

   }
}
