/*
 * Holds one area as a code and a display name, both Strings that start null; the accessors pass
 * values through unchanged.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 部门区域。
 */
public class DeptAreaBean {

    private String areaCode; //区域编码
    private String areaName; //区域名称

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}
