/*
 * Receives a download failure as a message text.
 */
package com.prironor.main.core.util.apk;

/**
 * 下载失败回调
 */
public interface Callback {

    void onError(String msg);

}
