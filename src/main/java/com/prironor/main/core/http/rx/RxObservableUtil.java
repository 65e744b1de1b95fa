package com.prironor.main.core.http.rx;

import com.prironor.main.core.http.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxObservableUtil {

    private static final int CODE_SUCCESS = 200;

    /**
     * 请求在io线程，结果在主线程
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A response whose code is not 200 becomes onError, with the server's msg as the message.
     */
    public static <T extends BaseResponse<?>> ObservableTransformer<T, T> handleResponseResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getCode() == CODE_SUCCESS) {
                return Observable.just(response);
            }
            return Observable.error(new Exception(response.getMsg()));
        });
    }

    /**
     * Emits the rows of a successful response (nothing when rows is null); a failed one becomes
     * onError with the server's msg.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getCode() != CODE_SUCCESS) {
                return Observable.error(new Exception(response.getMsg()));
            }
            if (response.getRows() == null) {
                return Observable.empty();
            }
            return Observable.just(response.getRows());
        });
    }

    /**
     * rxSchedulerHelper and handleResponseResult together.
     */
    public static <T extends BaseResponse<?>> ObservableTransformer<T, T> rxHttp() {
        return upstream -> upstream.compose(RxObservableUtil.<T>rxSchedulerHelper())
                .compose(RxObservableUtil.<T>handleResponseResult());
    }

}
