/*
 * Collects the string keys of configurable parameters as constants. Each value is a lookup key and
 * not a setting itself; where a comment is present, it gives the values the parameter takes and
 * their meaning. The class has no behavior.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 描述：参数代码
 */

public class ParamCode {
    /**
     * 标签打印,输入标签打印张数上限
     */
    public static final String LABEL_PRINT_MAX = "labelPrintedNumber";
    /**
     * 运单款式
     */
    public final static String TEMPLATE_PAPER = "TemplatePaper";

    /**
     * 列表界面是否可以手动添加运单
     * 0 false，不可加，这种情况下，新建运单按钮隐藏
     * 1 true，可加 （默认）。
     */
    public final static String ADD_MANULLY = "addManully";

    /**
     * 打印界面是否可以拆分运单的参数信息
     * 0 false 不可拆，这种情况下，拆分按钮隐藏
     * 1 true 可拆 （默认）
     */
    public final static String SPLITE_ORDER = "splitOrder";

    /**
     * 收件操作是否需要二次确认 ({1:"是",0:"否"})
     */
    public final static String MANUAL_CONFIRMATION = "manualConfirmation";

    /**
     * 打印模板版本选择 手机版本专用参数
     * 1:老版本，
     * 2：新版本。
     */
    public final static String MOBILE_PRINT_TEMPLATE_VERSION = "mobilePrintTemplateVersion";

    /**
     * 填写报价金额之后，需要二次确认的次数 none或者为空，就不需要二次确认，其余值需要二次确认。
     */
    public final static String MANUAL_CONFIRMATION_QTY = "manualConfirmationQty";
    /**
     * The four keys below carry no note on their values, and their strings differ from the
     * constant names, e.g. ORDER_LENGTH is the key orderNoLengthByMobile.
     */
    public final static String ORDER_INPUT_PRINT_DEFAULT = "orderInputPrintDefault";
    public final static String ORDER_LENGTH = "orderNoLengthByMobile";
    public static final String SCAN_TYPE="scanType";
    public static final String PRINT_DELIVERY_STU_DEPT_IDS="printDeliveryStuDeptIds";
   //装车创建更多单位的时候是否需要验证司机存不存在
    public static final String MOBILE_CREATE_VOYAGE_BY_SYSTEM_DRIVER="mobileCreateVoyageBySystemDriver";
}
