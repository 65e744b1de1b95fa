/*
 * Pairs a permission code with a module name, both Strings that start null. The accessors pass
 * values through unchanged, and nothing links the two fields.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 当前用户的菜单权限，本地缓存于 TA_PERMISSION。name 为模块名称，查询时作为 module 参数上送。
 */
public class HomeMenuPerissionBean {

    private String permissionCode; //权限代码
    private String name; //模块名称

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
