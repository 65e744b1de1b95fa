/*
 * Holds the string keys that name dictionary types, such as payment channel, package type, charge
 * type and bank name. The class has no behavior, so any lookup done with these keys depends on
 * their exact spelling.
 */
package com.prironor.main.modulebase.entity.dicts;

public class DictionaryTypeCode {
    /**
     * 付款方式
     */
    public static final String PAID_CHANNEL = "PaidChannel";
    /**
     * 打包方式
     */
    public static final String PACKAGE_TYPE = "PackageType";
    /**
     * 计费类型
     */
    public static final String CHARGE_TYPE = "ChargeType";
    /***
     * 理赔类型
     */
    public static final String CLAIM_TYPE = "ClaimType";
    /**
     * 失信类型
     */
    public static final String DUTY_TYPE = "DutyType";
    /**
     * 银行名称
     */
    public static final String BANK_NAME = "BankName";

    /**
     * 照片采集类型
     */
    public static final String DUTY_PIC_TYPE = "DutyPicType";
    /**
     * 复议类型
     */
    public static final String ARBITRATE_TYPE = "ArbitrateType";

    /**
     * 部门方式
     */
    public static final String DEPT_MODE = "DeptMode";
}
