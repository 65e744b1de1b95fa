package com.prironor.libdialog;

import android.app.Dialog;

/**
 * 消息框回调，带上对话框本身
 *
 */

public interface DialogCallback {

    /**
     * 确定
     */
    void confirmClick(Dialog dialog);

    /**
     * 取消
     */
    void cancelClick(Dialog dialog);

}
