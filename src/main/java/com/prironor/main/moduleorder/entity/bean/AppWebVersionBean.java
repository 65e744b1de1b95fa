/*
 * Wraps the single value field of a system-parameter reply, read only through getParamValue.
 */
package com.prironor.main.moduleorder.entity.bean;

/**
 * 系统参数(systemParam/selectSystemParamByCode)，paramValue为网页开单版本
 */
public class AppWebVersionBean {

    private String paramValue; //参数值

    public String getParamValue() {
        return paramValue;
    }
}
