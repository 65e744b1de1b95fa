package com.prironor.libdialog;

/**
 * 支付框回调
 *
 */

public interface CallbackPay {

    /**
     * 关闭
     */
    void close();

    /**
     * 密码输满6位
     */
    void passwordFull(String password);

    /**
     * 忘记密码
     */
    void forgetPassword();

}
