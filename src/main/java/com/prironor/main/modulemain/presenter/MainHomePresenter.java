/*
 * Drives the home screen: it fetches the user's menu permission rows and the system image list
 * through MainService, and builds the fixed, grouped home menu in memory. Both requests go through
 * RetrofitUtil, the two shared Rx transformers and addSubscribe, and the results reach the view
 * from onNext of a BaseObserver bound to that view. The permission request opens a progress dialog
 * first. On a non-empty result it gives the view a copy of the rows and replaces the
 * PermissionAccess table with the same rows. getHomeMenuBeans makes no request and touches no
 * shared state, returning a new list on every call.
 */
package com.prironor.main.modulemain.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.Config;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BaseScanPresenter;
import com.prironor.main.core.util.MobileUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.bean.HomeMenuPerissionBean;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulemain.R;
import com.prironor.main.modulemain.api.MainService;
import com.prironor.main.modulemain.contract.MainHomeContract;
import com.prironor.main.modulemain.entity.bean.HomeMenuBean;
import com.prironor.main.modulemain.entity.bean.HomeMenuChildBean;
import com.prironor.main.modulemain.entity.bean.SystemImageUrlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Home页面Presenter层
 */

public class MainHomePresenter extends BaseScanPresenter<MainHomeContract.View> implements MainHomeContract.Presenter {

    /**
     * Kept apart from the base class, which receives only a context, so the callbacks below can
     * call view methods directly.
     */
    private MainHomeContract.View mView;

    /**
     * Taken from the view once in the constructor and used as the host for the progress dialog.
     */
    private Context mContext;

    /**
     * The view supplies the context for the base scan presenter; scanManager and receiver are
     * passed through unchanged.
     */
    public MainHomePresenter(MainHomeContract.View view, ScanManager scanManager, BroadcastReceiver receiver) {
        super(view.getContext(), scanManager, receiver);
        mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void getMenuListData() {
        // The dialog opens before the request starts, and the onNext branches below close it once
        // the response has been handled.
        DialogUtil.createProgressDialog(mContext, "温馨提示", "正在加载...");
        // The request is built, passed through the scheduler transformer and then the response
        // transformer in that order, and the resulting subscription is handed to addSubscribe.
        addSubscribe(RetrofitUtil.init().create(MainService.class).getHomeMenuList("Android")
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<HomeMenuPerissionBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<HomeMenuPerissionBean>> listBaseResponse) {
                        // A null response or an empty row list means the user has no menu
                        // permissions. A toast asks for an administrator to assign them, the
                        // loading dialog closes, and neither the view nor the stored table is touched.
                        if (listBaseResponse == null || listBaseResponse.getRows().size() == 0) {
                            ToastUtil.showToast("用户暂无权限，请管理员分配权限");
                            DialogUtil.dismissDialog();
                            return;
                        }
                        // The view gets its own copy of the rows, so the list it keeps is a
                        // separate object from the one written to the table.
                        ArrayList menuList = new ArrayList(listBaseResponse.getRows());
                        mView.showMenuList(menuList);
                        PermissionAccess permissionAccess = new PermissionAccess(X.app(), true);
                        // Clearing before inserting makes the table hold only this response's
                        // rows; without it, rows from an earlier load would stay next to the new
                        // ones.
                        permissionAccess.clearTable();
                        permissionAccess.insert(listBaseResponse.getRows());
                        // The dialog closes only after the view update and the table rewrite, so
                        // it stays up while they run.
                        DialogUtil.dismissDialog();
                    }
                }));
    }

    @Override
    public void selectSystemImageUrl() {
        // Same chain as the menu request, but with no progress dialog and no empty-list check.
        addSubscribe(RetrofitUtil.init().create(MainService.class).selectSystemImageUrl("PC")
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<SystemImageUrlBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<SystemImageUrlBean>> baseListResponse) {
                        // The list is sized to the row count because exactly one URL is produced
                        // per row.
                        List<String> urlList = new ArrayList<>(baseListResponse.getRows().size());
                        for (SystemImageUrlBean bean : baseListResponse.getRows()) {
                            // Each URL is Config.baseIp with the row's image path appended as is,
                            // with no separator added; a base ending in "/" and the path
                            // "img/a.png" give base + "img/a.png".
                            urlList.add(Config.baseIp + bean.getImageUrl());
                        }
                        mView.showSystemImageUrl(urlList);
                    }
                }));
    }

    /**
     * Builds the fixed home menu as groups of children. Each child carries a title, an icon, a
     * permission code and a route path. Some codes are enum values of MenuPressionStatus, the
     * others constants of its nested classes.
     */
    public List<HomeMenuBean> getHomeMenuBeans(){
        // Groups are added to this list in a fixed order near the end of the method, and that
        // order is the order of the returned groups.
        List<HomeMenuBean> list = new ArrayList<>();
        //运单管理
        List<HomeMenuChildBean> orderList = new ArrayList<>();
        // This entry and the next share a route and differ only in title and permission code.
        orderList.add(new HomeMenuChildBean("快速下单", R.mipmap.main_home_order_input, MenuPressionStatus.ORDER_INPUT.toString(), "/order/OrderInputWebViewActivity"));
        orderList.add(new HomeMenuChildBean("快运/项目录入", R.mipmap.main_home_order_input, MenuPressionStatus.ORDER_INPUT_EXPREE.toString(), "/order/OrderInputWebViewActivity"));
        orderList.add(new HomeMenuChildBean("运单管理", R.mipmap.main_home_order_query, MenuPressionStatus.ORDER_MODIFY.toString(), "/order/OrderQueryActivity"));
        // This entry and the next share one permission code but open different routes.
        orderList.add(new HomeMenuChildBean("订单管理", R.mipmap.main_home_order_confirm, MenuPressionStatus.PREORDER_MANAGE.toString(), "/preorder/PreOrderExtractListActivity"));
        orderList.add(new HomeMenuChildBean("订单查询", R.mipmap.main_home_order_query, MenuPressionStatus.PREORDER_MANAGE.toString(), "/preorder/PreOrderQueryActivity"));
        orderList.add(new HomeMenuChildBean("改单申请", R.mipmap.main_home_modify_order_apply, MenuPressionStatus.ORDER_EDIT_APPLY.toString(), "/order/OrderModifyApplyListActivity"));
        orderList.add(new HomeMenuChildBean("反结算管理", R.mipmap.main_home_reverse, MenuPressionStatus.REVERSE_MANAGE.toString(), "/reverse/ReverseOrderListActivity"));
        // Nested constants of MenuPressionStatus are passed as they are, while enum values need
        // toString to produce the code string.
        orderList.add(new HomeMenuChildBean("运单删除管理", R.mipmap.main_home_order_delete, MenuPressionStatus.OrderDelete.MANAGE, "/order/OrderDeleteApplyQueryActivity"));
        //运输管理
        List<HomeMenuChildBean> transportList = new ArrayList<>();
        transportList.add(new HomeMenuChildBean("货箱运输", R.mipmap.main_home_container_transport, MenuPressionStatus.GOODS_BOX_MANAGE.toString(), "/transfer/TransferGoodsBoxListActivity"));
        // These two nested Transport constants sit beside the enum-based entry below, which has
        // the same title but a different code and route.
        transportList.add(new HomeMenuChildBean("发车任务", R.mipmap.main_home_transport_manage, MenuPressionStatus.Transport.TRANSPORT_MANAGE, "/transport/TransportQueryActivity"));
        transportList.add(new HomeMenuChildBean("发车出库", R.mipmap.main_home_voyage_load, MenuPressionStatus.Transport.TRANSPORT_LOAD, "/transport/TransportListActivity"));
        transportList.add(new HomeMenuChildBean("发车出库", R.mipmap.main_home_voyage_load, MenuPressionStatus.VOYAGE_LOAD_OUT.toString(), "/voyageload/VoyageLoadListActivity"));

        transportList.add(new HomeMenuChildBean("到货管理", R.mipmap.main_home_delivery_manage,MenuPressionStatus.ARRIVAL_MANAGE.toString(), "/arriveVoyage/ArriveVoyageListActivity"));
        // This child has an empty permission code and an empty route.
        transportList.add(new HomeMenuChildBean("到货通知", R.mipmap.main_home_delivery_inform, "", ""));
        transportList.add(new HomeMenuChildBean("客户签收", R.mipmap.main_home_signin, MenuPressionStatus.CUSTOMER_SIGNIN.toString(), "/customerSign/CustomerSignQueryActivity"));
        transportList.add(new HomeMenuChildBean("派车任务", R.mipmap.main_home_send_car_recept, MenuPressionStatus.DISPATCH_DELIVERY.toString(), "/dispatch/DispatchCarSendOrderActivity"));
        // Uses the same code as the entry above, with a different route.
        transportList.add(new HomeMenuChildBean("派车送货", R.mipmap.main_home_send_car_recept, MenuPressionStatus.DISPATCH_DELIVERY.toString(), "/dispatch/DispatchConfirmActivity"));
        transportList.add(new HomeMenuChildBean("转货签收", R.mipmap.main_home_transfer_signin, MenuPressionStatus.TRANSFER_SETTLE_SIGNIN.toString(), "/transferSettle/TransferSettleQueryActivity"));
        transportList.add(new HomeMenuChildBean("转货管理", R.mipmap.main_home_transfer_manage, MenuPressionStatus.TRANSFER_SETTLE_MANAGE.toString(), "/transferSettle/TransferSettleMainActivity"));
        transportList.add(new HomeMenuChildBean("接货任务", R.mipmap.main_home_recv_task,MenuPressionStatus.RECV_GOODS_TASK.toString(), "/recv/RecvTaskListActivity"));
        transportList.add(new HomeMenuChildBean("接货确认", R.mipmap.main_home_recv_confirm,MenuPressionStatus.RECV_GOODS_CONFIRM.toString(), "/recv/RecvConfirmListActivity"));
        //库存管理
        List<HomeMenuChildBean> stockList = new ArrayList<>();
        // Both stock-check entries open the same route and differ only in their permission code.
        stockList.add(new HomeMenuChildBean("发货盘点", R.mipmap.main_home_stocking, MenuPressionStatus.STOCK_SEND.toString(), "/stock/StockCheckListActivity"));
        stockList.add(new HomeMenuChildBean("到货盘点", R.mipmap.main_home_stocking,MenuPressionStatus.STOCK_ARRIVE.toString(), "/stock/StockCheckListActivity"));
        stockList.add(new HomeMenuChildBean("移库入库", R.mipmap.main_home_cargo_tranfer,MenuPressionStatus.MOVE_WAREHOUSE_MANAGER.toString(), "/move/MoveWarehouseActivity"));
        stockList.add(new HomeMenuChildBean("问题运单", R.mipmap.main_home_question_order, MenuPressionStatus.ERROR_ORDER.toString(), "/base/BaseExceptionActivity"));
        stockList.add(new HomeMenuChildBean("无主货", R.mipmap.main_home_noowner_goods, MenuPressionStatus.NO_MASTER_GOODS.toString(), "/nomaster/NoMasterManagerActivity"));
        stockList.add(new HomeMenuChildBean("取消转货", R.mipmap.main_home_cancel_transfer,MenuPressionStatus.TRANSFER_SETTLE_CANCEL.toString(), "/transferSettle/CancelTransOrderActivity"));
        stockList.add(new HomeMenuChildBean("弃货管理", R.mipmap.main_home_renounce, MenuPressionStatus.Renounce.MANAGE, "/renounce/RenounceOrderListActivity"));
        stockList.add(new HomeMenuChildBean("理赔管理", R.mipmap.main_home_claim, MenuPressionStatus.CLAIM_MANAGE.toString(), "/claim/ClaimOrderListActivity"));
        stockList.add(new HomeMenuChildBean("偷重偷方", R.mipmap.main_home_weight_volume, MenuPressionStatus.WEIGHT_VOLUME_MANAGER.toString(), "/weightVolumeManager/WeightVolumeManagerActivity"));
        stockList.add(new HomeMenuChildBean("库位管理", R.mipmap.main_home_warehouse_location, MenuPressionStatus.WAREHOUSE_LOCATION_MANAGER.toString(), "/warehouseLocation/WarehouseLocationActivity"));
        stockList.add(new HomeMenuChildBean("装卸组", R.mipmap.main_home_leader_group, MenuPressionStatus.LEADER_GROUP_MANAGER.toString(), "/addLeaderGroupManager/AddLeaderGroupActivity"));
        stockList.add(new HomeMenuChildBean("退货管理", R.mipmap.main_home_return, MenuPressionStatus.Return.MANAGE, "/return/ReturnOrderListActivity"));
        stockList.add(new HomeMenuChildBean("仲裁管理", R.mipmap.main_home_arbitrate, MenuPressionStatus.Arbitrate.MANAGE, "/arbitrate/ArbitrateSearchActivity"));
        //预付管理
        List<HomeMenuChildBean> prePayList = new ArrayList<>();
        prePayList.add(new HomeMenuChildBean("预付管理", R.mipmap.main_home_pre_pay, MenuPressionStatus.PRE_PAY_MANAGE.toString(), "/prepay/PrePayManageActivity"));
        prePayList.add(new HomeMenuChildBean("账户管理", R.mipmap.main_home_order_query, MenuPressionStatus.PRE_PAY_ACCOUNT_MANGER.toString(), "/report/ReportActivity"));
        prePayList.add(new HomeMenuChildBean("充值管理", R.mipmap.main_home_order_query, MenuPressionStatus.PRE_PAY_CREDIT_MANAGE.toString(), "/report/PrepayCreditManageActivity"));
        //财务
        List<HomeMenuChildBean> financeList = new ArrayList<>();
        financeList.add(new HomeMenuChildBean("代收款转账单", R.mipmap.main_home_payment, MenuPressionStatus.CodPayment.MANAGE, "/payment/PaymentManageActivity"));
        financeList.add(new HomeMenuChildBean("网点结算单", R.mipmap.main_home_payment, MenuPressionStatus.DeptStatement.MANAGE, "/deptstatement/DeptStatementSearchActivity"));
        financeList.add(new HomeMenuChildBean("垫付费支付", R.mipmap.main_home_payment, MenuPressionStatus.AmountDffPay.MANAGE, "/amountpay/AmountDffSearchActivity"));
        financeList.add(new HomeMenuChildBean("月结运单结算", R.mipmap.main_home_payment, MenuPressionStatus.OrderAmountSettle.MANAGE, "/amountpay/OrderAmountSettleSearchActivity"));
        financeList.add(new HomeMenuChildBean("部门回款单", R.mipmap.main_home_payment, MenuPressionStatus.DeptPayment.MANAGE, "/deptPayment/DeptPaymentSearchActivity"));
        //客服
        List<HomeMenuChildBean> serviceList = new ArrayList<>();
        serviceList.add(new HomeMenuChildBean("客户回访", R.mipmap.main_home_customer_visit, MenuPressionStatus.CustomerVisit.MANAGE, "/customerVisit/CustomerVisitSearchActivity"));
        serviceList.add(new HomeMenuChildBean("放货管理", R.mipmap.main_home_modify_order_apply, MenuPressionStatus.OrderFree.MANAGE, "/orderFree/OrderFreeSearchActivity"));
        // Consignee and shipper entries open one route and differ only by their nested permission
        // constant.
        serviceList.add(new HomeMenuChildBean("收货人管理", R.mipmap.main_home_customer_monry, MenuPressionStatus.CustomerMoneyPression.CONSIGNEE, "/customer/CustomerMoneyListActivity"));
        serviceList.add(new HomeMenuChildBean("发货人管理", R.mipmap.main_home_customer_monry, MenuPressionStatus.CustomerMoneyPression.SHIPPER, "/customer/CustomerMoneyListActivity"));
        //收款管理
        List<HomeMenuChildBean> cashList = new ArrayList<>();
        cashList.add(new HomeMenuChildBean("提货收款", R.mipmap.main_home_delivery_receipt, MenuPressionStatus.DELIVERY_RECEIPT.toString(), "/pay/OrderSearchActivity"));
        cashList.add(new HomeMenuChildBean("待支付", R.mipmap.main_home_pending_payment, MenuPressionStatus.PENDING_PAYMENT.toString(), "/pay/PendingPaymentActivity"));
        cashList.add(new HomeMenuChildBean("支付助手", R.mipmap.main_home_payment_assistant, MenuPressionStatus.PAYMENT_ASSISTANT.toString(), "/pay/PaymentAssistantActivity"));
        cashList.add(new HomeMenuChildBean("历史订单", R.mipmap.main_home_history_payment, MenuPressionStatus.HISTORY_PAYMENT.toString(), "/pay/PaymentHistoryActivity"));
        cashList.add(new HomeMenuChildBean("POS抵现", R.mipmap.main_home_pos_arrived, MenuPressionStatus.POS_ARRIVED.toString(), "/pay/posArrivedActivity"));
        // The extra entry is added only when the reported model equals "N5" exactly; the
        // comparison is case-sensitive.
        if (MobileUtil.getMobileModel().equals("N5")){//仅N5机型显示POS助手
            cashList.add(new HomeMenuChildBean("POS助手", R.mipmap.main_home_pos_assistant, MenuPressionStatus.HISTORY_PAYMENT.toString(), "/pay/PosAssistantActivity"));
        }
        //车辆管理
        List<HomeMenuChildBean> transcarList = new ArrayList<>();
        transcarList.add(new HomeMenuChildBean("驾驶员信息", R.mipmap.main_home_driver_info, MenuPressionStatus.Driver.MANAGE, "/truckdriver/DriverListActivity"));
        transcarList.add(new HomeMenuChildBean("车辆信息", R.mipmap.main_home_truck_info, MenuPressionStatus.Truck.MANAGE, "/truckdriver/TruckListActivity"));


        // The group titles are repeated here from the section comments above; each group wraps the
        // child list built under that comment.
        list.add(new HomeMenuBean("运单管理" ,orderList));
        list.add(new HomeMenuBean("运输管理" ,transportList));
        list.add(new HomeMenuBean("库存管理" ,stockList));
        list.add(new HomeMenuBean("预付管理" ,prePayList));
        list.add(new HomeMenuBean("财务"     ,financeList));
        list.add(new HomeMenuBean("客服"     ,serviceList));
        list.add(new HomeMenuBean("收款管理" ,cashList));
        // The vehicle group is appended last, under a different title from its section comment,
        // and only when its list holds children.
        if (transcarList.size() > 0){
            list.add(new HomeMenuBean("系统管理"     ,transcarList));
        }

        return list;
    }
}
