/*
 * Enum whose constants carry the department-type code returned by toString, plus a static lookup
 * that turns spinner text into one of those codes or "".
 */
package com.prironor.main.modulebase.entity.dicts;

import android.text.TextUtils;

/**
 * 部门类型。toString() 返回部门类型代码，与 UserBean.getDeptTypeCode() 比较。
 * 类型代码即常量名，服务端使用相同的值。
 */
public enum DeptType {

    FLC("FLC"),
    FGS("FGS");

    private String deptType;

    DeptType(String deptType) {
        this.deptType = deptType;
    }

    @Override
    public String toString() {
        return deptType;
    }

    /**
     * 下拉框所选文字转换为部门类型代码。只认得上面的类型；"全部"、空选择（"null"）及其他文字
     * 都返回 ""，即不按部门类型过滤。
     */
    public static String getDeptTypeCode(String value) {
        // Null and empty text return "" before the loop, so the lookup never compares against
        // null.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        for (DeptType type : values()) {
            // Accepts either the constant name or its stored code; the two are equal for each
            // constant here, so "FGS" returns "FGS" while "全部" matches nothing and falls through
            // to "".
            if (type.name().equals(value) || type.deptType.equals(value)) {
                return type.deptType;
            }
        }
        return "";
    }
}
