package com.prironor.main.modulebase.entity.dicts;

/**
 * 运费付款方式。
 * 代码库中没有付款方式的名称与代码，因此任何下拉框文字都返回 ""，即不按付款方式过滤。
 */
public class AmountFreightType {

    public static String getAmountFreightTypeCode(String value) {
        return "";
    }
}
