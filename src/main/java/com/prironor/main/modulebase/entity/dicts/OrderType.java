package com.prironor.main.modulebase.entity.dicts;

/**
 * 运单类型。
 * 代码库中没有运单类型的名称与代码，因此任何下拉框文字都返回 ""，即不按运单类型过滤。
 */
public class OrderType {

    public static String getOrderTypeCode(String value) {
        return "";
    }
}
