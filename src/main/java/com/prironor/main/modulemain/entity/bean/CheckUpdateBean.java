/*
 * Holds the newest version record that UpdatePresenter.checkUpDateVersion hands to the view's
 * update dialog. Fields have no setters and are filled when the reply is parsed.
 */
package com.prironor.main.modulemain.entity.bean;

/**
 * 最新版本信息
 */
public class CheckUpdateBean {

    private String versionCode;
    /**
     * "1" 强制更新，"0" 可选更新
     */
    private String updateMust;
    /**
     * 安装包地址，可含 {IP} 占位
     */
    private String apkUrl;
    private String remark;

    public String getVersionCode() {
        return versionCode;
    }

    public String getUpdateMust() {
        return updateMust;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getRemark() {
        return remark;
    }
}
