/*
 * Holds one static lookup whose result never depends on its argument, so callers always get an
 * empty freight-payment filter code.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 运费付款方式。
 * 任何下拉框文字都返回 ""，即不按付款方式过滤。
 */
public class AmountFreightType {

    public static String getAmountFreightTypeCode(String value) {
        return "";
    }
}
