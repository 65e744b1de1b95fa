/*
 * Gathers the route paths the app uses to pick screens. Each path is a plain string of the form
 * "/group/Name", and the second segment mostly ends in "Activity". Callers use only the values;
 * the constant names play no part at runtime. No two constants share a value, so each one reaches
 * a separate target. The first segment does not always follow the name prefix: TMS_ORDER_*,
 * ORDER_* and OBSOLETE_* entries all use "/order", but ORDER_FREE uses "/orderFree", and
 * PRE_PAY_ACCOUNT_MANAGE sits under "/report".
 */
package com.prironor.main.modulebase;

/**
 * Every member is a static final String literal, so javac inlines the values into calling classes.
 * A changed value reaches a caller only when that caller is recompiled.
 */
public class ArouterUtil {

    // 登陆录入界面以及权限验证界面
    public static final String MAIN_LOGIN = "/main/LoginActivity";

    /**
     * Shares the "/main" group with MAIN_LOGIN and MAIN_MAIN.
     */
    public static final String MAIN_LOGIN_CHECK = "/main/LoginCheckActivity";

    /** 主界面 */
    public static final String MAIN_MAIN = "/main/MainMenuActivity";

    /**
     * Belongs to the "/order" group like the TMS_ORDER_* routes, even though it is declared apart
     * from them.
     */
    public static final String ORDER_DTL_ROUTE = "/order/OrderDtlRouteActivity";

    /**
     * 地图查询位置
     */
    public static final String MAP_SEARCH_LOCATION = "/map/LocationActivity";

    /**
     * 附近网点查询位置
     */
    public static final String MAP_SEARCH_LOCATION_DEPT = "/map/LocationDeptActivity";

    /** 交接管理 || 交接签收 */
    public static final String TMS_CUSTOMER_SIGN = "/customerSign/CustomerSignQueryActivity";

    /** 预约取货 */
    public static final String PREORDER_MANAGE = "/preorder/PreOrderQueryActivity";
    /** 预约取货 */
    public static final String PREORDER_EXTRACT = "/preorder/PreOrderExtractListActivity";

    /** 运单打印 || 运单补打 */
    public static final String TMS_ORDER_REPRINT = "/order/OrderReprintActivity";
    /** 运单录入 */
    public static final String TMS_ORDER_INPUT = "/order/OrderInputWebAcitivty";
    /** 运单录入新版本 */
    public static final String TMS_ORDER_INPUT_NEW = "/order/OrderInputWebViewActivity";
    /** 运单查询 */
    public static final String TMS_ORDER_QUERY = "/order/OrderQueryActivity";
    /** 订单跟踪 */
    public static final String TMS_ORDER_DEATILS = "/order/OrderTrackActivity";

    /** 运输管理（或在途信息） */
    public static final String TRANSPORT_LOAD_LIST = "/transport/TransportListActivity";

    /** 配载查询 */
    public static final String TRANSPORT_QUERY = "/transport/TransportQueryActivity";

    /**
     * Also in the "/order" group, next to the order query and reprint routes.
     */
    public static final String OBSOLETE_ORDER_QUERY = "/order/ObsoleteOrderQueryActivity";

    /** 部门付款 */
    public static final String DEPT_PAYMENT = "/deptPayment/DeptPaymentSearchActivity";

    /**
     * 部门对账
     */
    public static final String DEPT_STATEMENT = "/deptstatement/DeptStatementSearchActivity";

    /**
     * Grouped under "/truckdriver" with TRUCK_QUERY and DRIVER_QUERY, not under "/transport" with
     * the other transport routes.
     */
    public static final String TRANSPORT_COST = "/truckdriver/TransportCostListActivity";
    /**
     * 查询车辆
     */
    public static final String TRUCK_QUERY = "/truckdriver/TruckListActivity";

    /**
     * 查询司机
     */
    public static final String DRIVER_QUERY = "/truckdriver/DriverListActivity";

    // 送货回单确认
    public static final String DELIVERY_RECEIPT = "/pay/OrderSearchActivity";

    // 扫描录入
    public static final String RECV_GOODS_TASK = "/recv/RecvTaskListActivity";
    // 交接任务执行
    public static final String RECV_GOODS_CONFIRM = "/recv/RecvConfirmListActivity";

    // 库存盘点
    public static final String STOCK_SEND = "/stock/StockCheckListActivity";

    /**
     * 回单付款管理
     */
    public static final String PENDING_PAYMENT = "/pay/PendingPaymentActivity";

    /**
     * 历史付款记录
     */
    public static final String HISTORY_PAYMENT = "/pay/PaymentHistoryActivity";

    /**
     * 现金收款记录(Cashier)
     */
    public static final String CASHIER_ACTIVITY = "/pay/CashierActivity";

    /**
     * Sits in the "/pay" group, which DELIVERY_RECEIPT, PENDING_PAYMENT and CASHIER_ACTIVITY also
     * use.
     */
    public static final String PAYMENT_ASSISTANT = "/pay/PaymentAssistantActivity";


    /**
     * 扫描付款
     */
    public static final String POS_ASSISTANT = "/pay/PosAssistantActivity";
    /**
     * POS到账
     */
    public static final String POS_ARRIVED = "/pay/posArrivedActivity";

    /**
     * 前面付款填充账户管理
     */
    public static final String PRE_PAY_MANAGE = "/prepay/PrePayManageActivity";


    /**
     * 前面付款充值基础页面
     */
    public static final String PRE_PAY_ACCOUNT_MANAGE = "/report/ReportActivity";
    /**
     * 前面付款充值额度
     */
    public static final String PRE_PAY_CREDIT_MANAGE = "/report/PrepayCreditManageActivity";

    /**
     * The "/addLeaderGroupManager" group appears only here.
     */
    public static final String LEADER_GROUP_MANAGER = "/addLeaderGroupManager/AddLeaderGroupActivity";

    /**
     * The "/weightVolumeManager" group appears only here.
     */
    public static final String WEIGHT_VOLUME_MANAGER = "/weightVolumeManager/WeightVolumeManagerActivity";

    /**
     * 车辆解锁管理
     */
    public static final String VEHICLE_UNLOCK_MANAGER = "/vehicleUnlockManager/VehicleUnlockActivity";

    /**
     * 仓库定位器管理
     */
    public static final String WAREHOUSE_LOCATION_MANAGER = "/warehouseLocation/WarehouseLocationActivity";


    /**
     * 挂账额度管理
     */
    public static final String AMOUNT_DFF_PAY = "/amountpay/AmountDffSearchActivity";

    /**
     * 挂账结算与核销管理
     */
    public static final String ORDER_AMOUNT_SETTLE = "/amountpay/OrderAmountSettleSearchActivity";

    /**
     * Its group segment "/nomaster" is all lowercase, unlike most camel-case groups here.
     */
    public static final String NO_MASTER = "/nomaster/NoMasterManagerActivity";

    /**
     * The "/arbitrate" group appears only here.
     */
    public static final String ARBITRATE_MANAGE = "/arbitrate/ArbitrateSearchActivity";

    /**
     * 中转揽货
     */
    public static final String TMS_TRANS_SETTLE_MAIN = "/transferSettle/TransferSettleMainActivity";
    /**
     * 中转揽货查询
     */
    public static final String TMS_TRANS_SETTLE_SIGN_QUERY = "/transferSettle/TransferSettleQueryActivity";
    /**
     * 中转揽货取消运单
     */
    public static final String TMS_TRANS_SETTLE_CANCEL_TRANSFER = "/transferSettle/CancelTransOrderActivity";
    /**
     * 中转到港，中转跟车
     */
    public static final String TMS_ARRIVE_VOYAGE_LIST = "/arriveVoyage/ArriveVoyageListActivity";
    /**
     * 中转扫描列表
     */
    public static final String TMS_TRANSFER_GOODS_BOX_LIST = "/transfer/TransferGoodsBoxListActivity";
    /**
     * 装车扫描
     */
    public static final String TMS_VOYAGE_LOAD_VOYAGE_LOAD_LIST = "/voyageload/VoyageLoadListActivity";

    /**
     * 调度车出车
     */
    public static final String TMS_DISPATCH_CAR_CONFIRM = "/dispatch/DispatchConfirmActivity";
    /**
     * 调度车出车批量出车确认
     */
    public static final String TMS_DISPATCH_CAR_BATCH_CONFIRM = "/dispatch/DispatchBatchConfirmActivity";
    /**
     * 调度车出车选择运单
     */
    public static final String TMS_DISPATCH_CAR_SEND_ORDER = "/dispatch/DispatchCarSendOrderActivity";

    /**
     * "/orderFree" is its own group, separate from "/order", even though the names are similar.
     */
    public static final String ORDER_FREE = "/orderFree/OrderFreeSearchActivity";

    /**
     * 搬仓录入
     */
    public static final String MOVE_WAREHOUSE = "/move/MoveWarehouseActivity";

    /**
     * 搬仓查询
     */
    public static final String MOVE_WAREHOUSE_LOG = "/moveWarehouse/MoveWarehouseLogActivity";

    /**
     * 运单作废申请列表
     */
    public static final String ORDER_DELETE_APPLY = "/order/OrderDeleteApplyListActivity";

    /**
     * 运单作废审批列表
     */
    public static final String ORDER_DELETE_APPLY_QUERY = "/order/OrderDeleteApplyQueryActivity";

    /**
     * 运单调单申请列表
     */
    public static final String TMS_ORDER_MODIFY_APPLY = "/order/OrderModifyApplyActivity";

    /**
     * 运单调单
     */
    public static final String TMS_ORDER_MODIFY_APPLY_LIST = "/order/OrderModifyApplyListActivity";

    /**
     * 基础 打印界面
     */
    public static final String PRINT_PREVIEW = "/print/PrintPreviewActivity";

    /**
     * base 图片查询
     */
    public static final String BASE_PREVIEW_PHOTO = "/base/PreviewPhotoActivity";

    /**
     * Uses "/customerVisit", which differs from the "/customer" group of CUSTOMER_MONEY_MANAGE.
     */
    public static final String CUSTOMER_VISIT = "/customerVisit/CustomerVisitSearchActivity";

    /**
     * Shares the "/base" group with BASE_PREVIEW_PHOTO.
     */
    public static final String BASE_ORDER_EXCEPTION = "/base/BaseExceptionActivity";


    /**
     * 公客基金管理
     */
    public static final String CUSTOMER_MONEY_MANAGE = "/customer/CustomerMoneyListActivity";

    /**
     * 部门解约管理
     */
    public static final String RENOUNCE_MANAGE = "/renounce/RenounceOrderListActivity";

    /**
     * The "/reverse" group appears only here.
     */
    public static final String REVERSE_MANAGE = "/reverse/ReverseOrderListActivity";

    /**
     * The "/claim" group appears only here.
     */
    public static final String CLAIM_MANAGE = "/claim/ClaimOrderListActivity";

    /**
     * Uses "/payment", a different group from "/pay" despite the shared prefix.
     */
    public static final String COD_PAYMENT_MANAGE = "/payment/PaymentManageActivity";

    /**
     * 异常退回管理
     */
    public static final String RETURN_MANAGE = "/return/ReturnOrderListActivity";

}
