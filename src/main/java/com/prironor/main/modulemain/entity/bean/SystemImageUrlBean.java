/*
 * Carries one image address from a server reply, read through its getter.
 */
package com.prironor.main.modulemain.entity.bean;

/**
 * 系统图片（相对地址）
 */
public class SystemImageUrlBean {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
