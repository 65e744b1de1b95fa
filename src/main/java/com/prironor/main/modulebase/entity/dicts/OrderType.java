/*
 * Holds one static lookup that ignores its argument and always returns "", so no waybill-type
 * filter is ever applied.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 运单类型。
 * 任何下拉框文字都返回 ""，即不按运单类型过滤。
 */
public class OrderType {

    public static String getOrderTypeCode(String value) {
        return "";
    }
}
