package com.prironor.libdialog;

/**
 * 消息框回调
 *
 */

public interface CallbackMsg {

    /**
     * 确定
     */
    void confirmClick();

    /**
     * 取消
     */
    void cancelClick();

}
