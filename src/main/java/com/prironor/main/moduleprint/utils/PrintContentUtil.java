/*
 * Text helpers for printing: fixed-width line wrapping for template text, and reflective lookup of
 * an OrderPrintBean field as a string.
 */
package com.prironor.main.moduleprint.utils;

import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PrintContentUtil {

    /**
     * 按每行字数把文本分成多行；每行字数为0时整段一行。例如每行3字："广州市天河区" -> "广州市"、"天河区"
     */
    public static List<String> formatTextList(String text, ExtentConfigJson extentConfigJson) {
        String value = CommonUtil.judgmentTxtValue(text);
        int length = extentConfigJson.getTextLength();
        List<String> lines = new ArrayList<>();
        if (length <= 0) {
            lines.add(value);
            return lines;
        }
        // Steps by length and the last line takes the rest: 7 characters at 3 per line give 3, 3
        // and 1; an empty value gives no lines.
        for (int i = 0; i < value.length(); i += length) {
            lines.add(value.substring(i, Math.min(value.length(), i + length)));
        }
        return lines;
    }

    /**
     * 运单打印数据中该字段的值，字段不存在或为空时返回""
     */
    public static String getValueByFieldName(String fieldName, OrderPrintBean orderPrintBean) {
        try {
            // Only fields declared on OrderPrintBean itself are found; a missing field or a null
            // bean ends in the catch and yields "".
            Field field = OrderPrintBean.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(orderPrintBean);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
