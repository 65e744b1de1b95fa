/*
 * Defines the app's menu and action codes as dotted strings, where a child code extends its parent
 * by one segment, e.g. STOCK_SEND Z.01.07 and Stock.STOCK_BY_ORDER Z.01.07.01. Each enum constant
 * carries one code and returns it from toString. The nested classes hold further codes as plain
 * String constants, grouped by module. Several enum and nested constants carry the same code
 * string, so any comparison by value treats them as one entry. Nothing here checks access; it only
 * supplies the values.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * valueOf on this enum takes the constant name, such as ORDER_QUERY, not the code; no method here
 * maps a code string back to a constant.
 */
public enum MenuPressionStatus {

    /**
     * The constants are not listed in code order (Z.01.03.02 comes before Z.01.02.02), so ordinal
     * order does not follow the code hierarchy.
     */
    ORDER_INPUT("Z.01.01.01"), // 短信受理
    ORDER_QUERY("Z.01.01.03"), // 运单查询
    ORDER_MODIFY("Z.01.01.04"), // 运单修改
    ORDER_INPUT_EXPREE("Z.01.01.15"), // 物流管家短信受理
    GOODS_BOX_TRANSPORT("Z.01.03.02"),//开箱到达
    VOYAGE_LOAD_OUT("Z.01.02.02"),//航次出入库
    /**
     * VOYAGE_LOAD_PRINT and VOYAGE_LOAD_PRINT_VOYAGE carry the same strings as
     * VoyageLoad.PRINT_VOYAGE_DTL and VoyageLoad.PRINT_VOYAGE.
     */
    VOYAGE_LOAD_PRINT("Z.01.02.09"),//装车
    VOYAGE_LOAD_PRINT_VOYAGE("Z.01.02.12"),//签单
    ARRIVAL_MANAGE("Z.01.04.01"),//短信到达
    CUSTOMER_SIGNIN("Z.01.05.01"),// 客户签收
    DISPATCH_DELIVERY("Z.01.06.02"),// 配送录入
    /**
     * STOCK_SEND and STOCK_ARRIVE are two-segment parent codes; the Stock class below holds the
     * Z.01.07 children.
     */
    STOCK_SEND("Z.01.07"), // 发货管理
    STOCK_ARRIVE("Z.01.08"),//到货管理
    /**
     * MOVE_WAREHOUSE_MANAGER is the parent of the three Z.01.11 codes that follow it.
     */
    MOVE_WAREHOUSE_MANAGER("Z.01.11"), // 专项转运管理
    MOVE_WAREHOUSE_ADD("Z.01.11.01"),// 新增专项转运
    MOVE_WAREHOUSE_SURE("Z.01.11.02"),// 确认出车
    MOVE_WAREHOUSE_PRINT_LABEL("Z.01.11.03"),// 专项转运打印标签
    ORDER_DELETE("Z.01.01.12"), // 运单删除
    ORDER_REPRINT("Z.01.01.11"), // 运单补打
    ERROR_ORDER("Z.01.10.01"), // 订单删除
    GOODS_BOX_MANAGE("Z.01.03"), // 货箱管理
    NEW_GOODS_BOX("Z.01.03.01"), // 新建货箱
    GOODS_BOX_SEALING("Z.01.03.05"), // 货箱封箱
    GOODS_BOX_DELETE("Z.01.03.07"), // 删除货箱
    GOODS_BOX_UNLOCKED("Z.01.03.08"), // 货箱开锁
    GOODS_BOX_LOCKED("Z.01.03.06"), // 货箱加锁
    /**
     * NEW_TRAIN_NUMBER and TRAIN_DELETE equal VoyageLoad.ADD_VOYAGE and VoyageLoad.DELETE_VOYAGE.
     */
    NEW_TRAIN_NUMBER("Z.01.02.03"),//创建航次
    TRAIN_DELETE("Z.01.02.05"),//删除航次
    CUSTOMER_REPRINT("Z.01.05.02"),//补打
    CUSTOMER_EXCEPTION("Z.01.05.03"),//异常签单
    CUSTOMER_PRE_PRINT("Z.01.05.04"),//预打
    CUSTOMER_UNSIGN("Z.01.05.05"),//反签单
    CUSTOMER_SIGN_AND_PRINT("Z.01.05.06"),//签单后打
    ARRIVE_VOYAGE_SCANNING("Z.01.04.02"),//航次扫描 到达扫描
    ARRIVE_VOYAGE_FINISH("Z.01.04.04"),//完成
    ARRIVE_VOYAGE_SURE("Z.01.04.05"),//到达确定
    ARRIVE_VOYAGE_UNSEAL("Z.01.04.06"),//航次开封
    ARRIVE_VOYAGE_SELECT_ALL("Z.01.04.07"),//到达全选
    /**
     * ARRIVE_VOYAGE_SELECT_SIGN and WAREHOUSE_LOCATION_MANAGER both carry Z.01.04.08, so a code
     * string with that value cannot tell the two apart.
     */
    ARRIVE_VOYAGE_SELECT_SIGN("Z.01.04.08"),//到达勾选运单
    ARRIVE_WITH_NO_VOYAGE("Z.01.04.10"),// 到达无航次
    DISPATCH_OUT_CAR("Z.01.06.05"), // 外派司机
    DISPATCH_SIGN("Z.01.06.06"), // 配送扫描签收
    DISPATCH_REFUSE("Z.01.06.07"), // 配送拒收
    DISCPATH_PRINT("Z.01.06.08"), // 打印发货单
    DISPATCH_UPLOAD_PHOTO("Z.01.06.09"), // 配送上传照片
    TRAIN_NUMBER_LIST("Z.01.02.06"),//航次列表
    /**
     * VOYAGE_LOAD_SELECT_ALL and VOYAGE_LOAD_SELECT_SIGn equal VoyageLoad.SELECT_ALL_LOAD and
     * VoyageLoad.SELECT_LOAD.
     */
    VOYAGE_LOAD_SELECT_ALL("Z.01.02.07"),// 已装车
    VOYAGE_LOAD_SCAN_TRUCKBARNO("Z.01.02.08"),// 车牌扫描
    VOYAGE_LOAD_SELECT_SIGn("Z.01.02.10"),// 勾选运单
    /**
     * NO_MASTER_GOODS Z.01.12 is the parent of every Z.01.12.xx constant; its children .06 to .08
     * come next, and .01 to .05 are declared further down.
     */
    NO_MASTER_GOODS("Z.01.12"), // 未到处理
    /**
     * ORDER_EDIT_APPLY is the parent of the five Z.01.13 codes after it.
     */
    ORDER_EDIT_APPLY("Z.01.13"), // 财务修改登记
    NEW_ORDER_EDIT_APPLY("Z.01.13.01"), // 新增财务修改申请
    REVERT_ORDER_EDIT_APPLY("Z.01.13.02"), // 撤销财务修改申请
    AUDIT_ORDER_EDIT_APPLY("Z.01.13.03"), // 审核财务修改申请
    ORDER_EDIT_APPLY_DETAILS("Z.01.13.04"), // 批量修改
    ORDER_EDIT_APPLY_LIST("Z.01.13.05"), // 财务运单查询
    NO_MASTER_GOODS_CLAIMED("Z.01.12.06"),// 完整认领
    NO_MASTER_GOODS_MY_CLAIMED("Z.01.12.07"),// 我的认领
    NO_MASTER_GOODS_REPORT("Z.01.12.08"),// 登记
    PREORDER_MANAGE("Z.01.14"), // 已预约
    PREORDER_UPDATE("Z.01.14.01"), // 已预约修改
    PREORDER_CONFRIM("Z.01.14.02"), // 已预约确认
    PREORDER_EXTRACT("Z.01.14.03"), // 已预约提货
    NO_MASTER_REPORT("Z.01.12.01"),// 申报
    NO_MASTER_CLAIMED_APPLY("Z.01.12.02"),// 认领申请
    NO_MASTER_AUDITING("Z.01.12.03"),// 认领审核
    NO_MASTER_CANCLE_APPLY("Z.01.12.04"),// 撤销申请
    NO_MASTER_MODIFY_REPORT("Z.01.12.05"),// 修改申报
    /**
     * TRANSFER_SETTLE Z.01.17 heads this group; TRANSFER_SETTLE_SIGNIN Z.01.17.02 has its own
     * fourth-segment children, .01 to .03.
     */
    TRANSFER_SETTLE("Z.01.17"),//中转结算
    TRANSFER_SETTLE_MANAGE("Z.01.17.01"), //中转结算
    TRANSFER_SETTLE_SIGNIN("Z.01.17.02"), //中转签收
    TRANSFER_SETTLE_SIGNIN_SIGIN("Z.01.17.02.01"), //中转签收
    TRANSFER_SETTLE_SIGNIN_UNSIGIN("Z.01.17.02.02"), //中转反签收
    TRANSFER_SETTLE_SIGNIN_PRINT("Z.01.17.02.03"), //中转签收打印
    TRANSFER_SETTLE_CANCEL("Z.01.17.03"), //中转结算撤销
    /**
     * PRE_PAY_MANAGE is a top-level Z.03 code, outside the Z.01 tree that most constants here
     * belong to.
     */
    PRE_PAY_MANAGE("Z.03"),
    PRE_PAY_WITHDRAW_APPLY("Z.03.01"), // 提现申请
    PRE_PAY_ACCOUNT_MANGER("Z.03.02"), // 账务管理
    PRE_PAY_CREDIT_MANAGE("Z.03.03"), // 信用管理
    /**
     * REVERSE_MANAGE and CLAIM_MANAGE each head the group of codes that follows them; the claim
     * codes skip Z.01.09.05.
     */
    REVERSE_MANAGE("Z.01.18"), // 回单管理
    REVERSE_APPLY("Z.01.18.01"),
    REVERSE_AUDIT("Z.01.18.02"),
    REVERSE_REJECT("Z.01.18.03"),
    REVERSE_CANCEL("Z.01.18.04"),
    CLAIM_MANAGE("Z.01.09"), // 理赔管理
    CLAIM_APPLY("Z.01.09.01"),
    CLAIM_AUDIT("Z.01.09.02"),
    CLAIM_REJECT("Z.01.09.03"),
    CLAIM_CANCEL("Z.01.09.04"),
    CLAIM_UPDATE("Z.01.09.06"),
    CLAIM_DEAL_RECORD("Z.01.09.07"),
    CLAIM_DUTY("Z.01.09.08"),
    CLAIM_PAY("Z.01.09.09"),
    CLAIM_FINISH("Z.01.09.10"),
    RECV_GOODS_MANAGE("Z.01.20"), // 收货管理
    RECV_GOODS_TASK("Z.01.20.01"), // 新增收货任务
    RECV_GOODS_CONFIRM("Z.01.20.02"), // 收货确认
    WEIGHT_VOLUME_MANAGER("Z.01.10.03"), // 重量体积管理
    WAREHOUSE_LOCATION_MANAGER("Z.01.04.08"), // 解码管理
    LEADER_GROUP_MANAGER("Z.01.04.09"), // 管家群解码
    CASHIER_ACTIVITY("Z.01.19.01"),//出纳活动
    PENDING_PAYMENT("Z.01.19.02"),//待付款单
    DELIVERY_RECEIPT("Z.01.19.03"),//配送收款
    HISTORY_PAYMENT("Z.01.19.04"),//出纳历史活动
    OBSOLETE_ORDER_RECORD("Z.01.15"), // 空单撤销登记
    PAYMENT_ASSISTANT("Z.01.19.05"),//收款助手
    POS_ASSISTANT("Z.01.19.06"),//POS助手
    POS_ARRIVED("Z.01.19.07");//POS到账

    /**
     * Holds the code string given in each constant's declaration; the constructor sets it once and
     * only toString reads it.
     */
    private String menuPressionStatus;

    MenuPressionStatus(String menuPressionStatus) {
        this.menuPressionStatus = menuPressionStatus;
    }

    /**
     * Returns the code rather than the constant name, so string concatenation and String.valueOf
     * give "Z.01.01.03" for ORDER_QUERY, while name() still gives "ORDER_QUERY".
     */
    @Override
    public String toString() {
        return menuPressionStatus;
    }


  /**
   * The nested classes are inner classes that hold only String compile-time constants, read as
   * MenuPressionStatus.Allot.ALLOT_SCAN and so on; nothing here instantiates them. Allot's two
   * other fields each add one segment to ALLOT_SCAN.
   */
  public class Allot {
        public static final String ALLOT_SCAN = "Z.01.01.09";
        public static final String ALLOT_BY_BT = "Z.01.01.09.01";
        public static final String ALLOT_ALL_BY_CB = "Z.01.01.09.02";
    }

  /**
   * Renounce, Return, Arbitrate and several classes below follow one pattern: MANAGE is the parent
   * code, and each other field adds one segment to it.
   */
  public class Renounce {
        public static final String MANAGE = "Z.01.16";
        public static final String APPLY = "Z.01.16.01";
        public static final String CANCEL_APPLY = "Z.01.16.02";
        public static final String AUDIT = "Z.01.16.03";
        public static final String REJECT = "Z.01.16.04";
        public static final String PRINT = "Z.01.16.05";
    }

    public class Return {
        public static final String MANAGE = "Z.01.22";
        public static final String APPLY = "Z.01.22.01";
        public static final String AUDIT = "Z.01.22.02";
        public static final String CANCEL_APPLY = "Z.01.22.03";
        public static final String REJECT = "Z.01.22.04";
        public static final String RETURN_ORDER_RETURN = "Z.01.22.05";
    }

    /**
     * CodPayment, DeptStatement, AmountDffPay, OrderAmountSettle and DeptPayment share the Z.05
     * top level.
     */
    public class CodPayment {
        public static final String MANAGE = "Z.05.01";
        public static final String ADD = "Z.05.01.01";
        public static final String UPDATE = "Z.05.01.02";
        public static final String DELETE = "Z.05.01.03";
    }

    public class DeptStatement {
        public static final String MANAGE = "Z.05.02";
    }

    public class AmountDffPay {
        public static final String MANAGE = "Z.05.03";
    }

    public class OrderAmountSettle {
        public static final String MANAGE = "Z.05.05";
    }

    public class DeptPayment {
        public static final String MANAGE = "Z.05.06";
        public static final String AUDIT = "Z.05.06.01";
        public static final String CANCEL_AUDIT = "Z.05.06.02";
        public static final String ADD_PAYMENT = "Z.05.06.03";
    }

    /**
     * CustomerVisit, OrderFree, CustomerMoneyPression and Customer share the Z.04 top level.
     */
    public class CustomerVisit {
        public static final String MANAGE = "Z.04.01";
        public static final String ADD = "Z.04.01.01";
        public static final String UPDATE = "Z.04.01.02";
        public static final String DELETE = "Z.04.01.03";
    }

    /**
     * 运单免单
     */
    public class OrderFree{
        public static final String MANAGE = "Z.04.02";
    }


    public class Arbitrate {
        public static final String MANAGE = "Z.01.23";
        public static final String ADD = "Z.01.23.01";
        public static final String UPDATE = "Z.01.23.02";
        public static final String CANCEL = "Z.01.23.03";
        public static final String ACCEPT = "Z.01.23.04";
        public static final String DEAL = "Z.01.23.05";
        public static final String AUDIT = "Z.01.23.06";
        public static final String FINISH = "Z.01.23.07";
        public static final String PAY = "Z.01.23.08";
    }

    /**
     * Report has no parent constant; every field is a Z.02 code, and they are not listed in
     * numeric order (ORDER_VISIT Z.02.18 sits between Z.02.03 and Z.02.04).
     */
    public class Report {
        public static final String ORDER_REV_SUM = "Z.02.01";
        public static final String DISC_ITEM_SUM = "Z.02.02";
        public static final String BILL_STOCK = "Z.02.03";
        public static final String ORDER_VISIT = "Z.02.18";
        public static final String DISC_STOCK = "Z.02.04";
        public static final String CUST_SIGNIN_SUM = "Z.02.05";
        public static final String DISC_STOCK_SUM = "Z.02.06";
        public static final String BILL_TOTAL = "Z.02.07";
        public static final String RETENTION_ORDER = "Z.02.08";
        public static final String DISC_ORDER = "Z.02.09";
        public static final String PAYMENT = "Z.02.10";
        public static final String DEPART = "Z.02.15";
        public static final String LINE_PROFIT_DIVIDE = "Z.02.16";
        public static final String ORDER_SALES = "Z.02.19";
        public static final String ORDER_USER_REPORT = "Z.02.20";
        public static final String WARE_HOUSE_STOCK = "Z.02.21";
        public static final String VOYAGE_LOAD = "Z.02.23";
        public static final String VOYAGE_OUT = "Z.02.24";
        public static final String TRANSPORT_ORDER_BILL = "Z.02.25";
        public static final String TRANSPORT_ORDER_DISC = "Z.02.26";
        public static final String SCAN_LOAD_BY_USER = "Z.02.27";
        public static final String SCAN_OUT_BY_USER = "Z.02.28";
        public static final String SALSE_ACCOUNT_PAYABLE = "Z.02.29";
    }

    public class Customer {
        public static final String MANAGE = "Z.04.04";
        public static final String ADD = "Z.04.04.01";
        public static final String UPDATE = "Z.04.04.02";
        public static final String DELETE = "Z.04.04.03";
        public static final String AUDIT = "Z.04.04.04";
    }

    /**
     * The children are Z.01.01.17.xx, under the order codes Z.01.01; the field names mirror those
     * of OrderDeleteStatus, but these are dotted menu codes, not its numeric status values.
     */
    public class OrderDelete {
        public static final String MANAGE = "Z.01.01.17";
        public static final String Apply = "Z.01.01.17.01";
        public static final String Repeal = "Z.01.01.17.02";
        public static final String Audit = "Z.01.01.17.03";
    }

    public class CustomerMoneyPression {
        public static final String MANAGE = "Z.04.03";
        public static final String CONSIGNEE = "Z.04.03.01";
        public static final String SHIPPER = "Z.04.03.02";
        public static final String DELETE = "Z.04.03.03";
        public static final String UPDATE = "Z.04.03.04";
        public static final String AUDIT = "Z.04.03.05";
        public static final String ADD = "Z.04.03.06";
    }

    /**
     * Stock lists the children of the enum's STOCK_SEND (Z.01.07).
     */
    public class Stock {
        public static final String STOCK_BY_ORDER = "Z.01.07.01"; // 发货扫描
        public static final String STOCK_BY_BTN = "Z.01.07.02"; // 批量上传
        public static final String STOCK_UP_PHOTO = "Z.01.07.03"; // 上传照片
        public static final String STOCK_FINISH = "Z.01.07.04"; // 发货完成
    }

    /**
     * Every field except MANAGE repeats the code of an enum constant, e.g. SELECT_LOAD and
     * VOYAGE_LOAD_SELECT_SIGn are both Z.01.02.10; changing one without the other makes the pair
     * diverge.
     */
    public class VoyageLoad {
        public static final String MANAGE = "Z.01.02";
        public static final String SELECT_ALL_LOAD = "Z.01.02.07"; // 全选装车
        public static final String PRINT_VOYAGE_DTL = "Z.01.02.09"; // 航次明细打印
        public static final String SELECT_LOAD = "Z.01.02.10"; // 勾选运单装车
        public static final String PRINT_VOYAGE = "Z.01.02.12"; // 航次签单
        public static final String DELETE_VOYAGE = "Z.01.02.05"; // 删除航次
        public static final String ADD_VOYAGE = "Z.01.02.03"; // 新建航次
    }

    /**
     * Transport sits under Z.01.02.11, a child of the voyage-load code Z.01.02; its LOAD_BY_*
     * fields are fourth-segment siblings of TRANSPORT_LOAD, not its children.
     */
    public class Transport {
        public static final String MANAGE = "Z.01.02.11";
        public static final String UP_CONTRACT = "Z.01.02.11.01"; // 上传签约
        public static final String PRINT_TRANSPORT = "Z.01.02.11.02"; // 运输合同打印
        public static final String CREATE = "Z.01.02.11.03"; // 新建运输合同
        public static final String EDIT = "Z.01.02.11.04"; // 修改运输合同
        public static final String DELETE = "Z.01.02.11.05"; // 删除运输合同
        public static final String TRANSPORT_MANAGE = "Z.01.02.11.06"; // 运输管理
        public static final String TRANSPORT_LOAD = "Z.01.02.11.07"; // 运输装车操作
        public static final String LOAD_BY_ITEM_ORDER = "Z.01.02.11.08"; // 运输装车操作
        public static final String LOAD_BY_INPUT_ORDER_NO = "Z.01.02.11.09"; // 运输装车操作
        public static final String LOAD_BY_SELECT_ALL = "Z.01.02.11.10"; // 运输装车操作,全选
        public static final String LOAD_BY_SELECT_SIGN = "Z.01.02.11.11"; // 运输装车操作,勾选运单
    }


    /**
     * CustomerSign.SIGNATURE extends the enum's Z.01.05 customer-signin codes, and Dispatch
     * extends its Z.01.06 dispatch codes.
     */
    public class CustomerSign {
        public static final String SIGNATURE = "Z.01.05.07"; // 电子签收
    }

    public class Dispatch {
        public static final String SIGNATURE = "Z.01.06.10"; // 电子签收
        public static final String LOAD_WIT_NO_BARCODE="Z.01.06.11"; // 配送装车  更多的大单位
        public static final String NAVIGATION="Z.01.06.12";//配送导航
    }

    /**
     * Truck and Driver share the Z.07 top level, each with MANAGE, ADD, EDIT and DELETE.
     */
    public class Truck {
        public static final String MANAGE = "Z.07.01";
        public static final String ADD = "Z.07.01.01";
        public static final String EDIT = "Z.07.01.02";
        public static final String DELETE = "Z.07.01.03";
    }

    public class Driver {
        public static final String MANAGE = "Z.07.02";
        public static final String ADD = "Z.07.02.01";
        public static final String EDIT = "Z.07.02.02";
        public static final String DELETE = "Z.07.02.03";
    }

    /*
    * 运输费用
    * */
    public class TransportCost {
        /**
         * module is a name string rather than a dotted code, unlike every other field in this
         * file; OrderDeleteStatus has a field with the same name.
         */
        public static final String module = "transportationCost";
        public static final String MANAGE = "Z.01.01.18";
        public static final String ADD = "Z.01.01.18.01";// 新增
        public static final String EDIT = "Z.01.01.18.02"; // 修改
        public static final String DELETE = "Z.01.01.18.03";// 删除
        public static final String AUDIT = "Z.01.01.18.04";// 审核
    }
}
