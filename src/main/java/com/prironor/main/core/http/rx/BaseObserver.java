package com.prironor.main.core.http.rx;

import android.text.TextUtils;

import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.core.util.log.ToastUtil;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Subclasses implement onNext. An error closes the progress dialog and toasts the server's message,
 * or a network message when the request itself failed (no connection, timeout, HTTP error status).
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    /**
     * Private, so that mView inside an anonymous subclass still means the presenter's own view.
     */
    private final IBaseView mBaseView;

    public BaseObserver(IBaseView view) {
        mBaseView = view;
    }

    @Override
    public void onError(Throwable e) {
        onError(e, isNetWorkError(e));
    }

    /**
     * The toast text follows the error's own type, so a caller passing true for a server error
     * still shows the server's message.
     */
    public void onError(Throwable e, boolean isNetWorkError) {
        DialogUtil.dismissDialog();
        if (isNetWorkError(e)) {
            ToastUtil.showToast("网络连接失败，请检查网络");
        } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtil.showToast(e.getMessage());
        } else {
            ToastUtil.showToast("请求失败");
        }
    }

    @Override
    public void onComplete() {
    }

    private static boolean isNetWorkError(Throwable e) {
        return e instanceof IOException || e instanceof HttpException;
    }

}
