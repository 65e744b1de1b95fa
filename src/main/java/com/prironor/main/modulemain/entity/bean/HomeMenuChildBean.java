/*
 * One home menu entry. The title and icon are for display. The code and path are used on click by
 * MainMenuActivity: path is the ARouter route and code travels as the "code" extra.
 */
package com.prironor.main.modulemain.entity.bean;

/**
 * 首页二级菜单（功能入口）
 */
public class HomeMenuChildBean {

    private String title;
    private int icon;
    /**
     * 权限编码
     */
    private String code;
    /**
     * 路由地址
     */
    private String path;

    public HomeMenuChildBean(String title, int icon, String code, String path) {
        this.title = title;
        this.icon = icon;
        this.code = code;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }
}
