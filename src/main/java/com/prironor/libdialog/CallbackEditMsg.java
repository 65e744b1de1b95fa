package com.prironor.libdialog;

/**
 * 回调
 *
 */

public interface CallbackEditMsg {

    /**
     * 确定
     */
    void confirmClick(String msg);

}
