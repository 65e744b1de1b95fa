/*
 * Pairs one menu heading with its list of child entries. MainMenuActivity looks up a clicked entry
 * by group position, then by child position in this list.
 */
package com.prironor.main.modulemain.entity.bean;

import java.util.List;

/**
 * 首页一级菜单（分组）
 */
public class HomeMenuBean {

    private String menuTitle;
    private List<HomeMenuChildBean> menuChildBeanList;

    public HomeMenuBean(String menuTitle, List<HomeMenuChildBean> menuChildBeanList) {
        this.menuTitle = menuTitle;
        this.menuChildBeanList = menuChildBeanList;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public List<HomeMenuChildBean> getMenuChildBeanList() {
        return menuChildBeanList;
    }

    /**
     * Replaces the list reference, so a caller still holding the old list keeps seeing the old
     * entries.
     */
    public void setMenuChildBeanList(List<HomeMenuChildBean> menuChildBeanList) {
        this.menuChildBeanList = menuChildBeanList;
    }
}
