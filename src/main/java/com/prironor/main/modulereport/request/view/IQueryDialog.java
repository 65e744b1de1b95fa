/*
 * Lets the report screen show a condition dialog, read back the query it built, and react when the
 * dialog closes.
 */
package com.prironor.main.modulereport.request.view;

import com.prironor.main.modulereport.entity.param.BaseQueryParam;

/**
 * 报表查询条件弹窗
 */
public interface IQueryDialog {

    void show();

    BaseQueryParam getQueryParam();

    void setOnDismissListener(OnDismissListener listener);

    /**
     * 点查询、弹窗关闭后调用
     */
    interface OnDismissListener {
        void dismiss();
    }
}
