/*
 * Uploads a print record in the background and reports the outcome only to the log.
 */
package com.prironor.main.moduleprint.presenter;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.util.ConvertMapUtils;
import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.moduleprint.PrintService;
import com.prironor.main.moduleprint.entity.param.BatchAddPrintRecordParam;

import io.reactivex.schedulers.Schedulers;

/**
 * 打印记录。在打印线程调用，不涉及界面：上传失败只记日志。
 */
public class PrintTemplatePresenter {

    public void batchAddPrintRecord(BatchAddPrintRecordParam param) {
        try {
            // subscribeOn(Schedulers.io()) moves the request off the calling print thread; success
            // and error are both just logged, and the catch below handles the
            // IllegalAccessException that objectToMap can throw while building the request map.
            RetrofitUtil.init().create(PrintService.class).batchAddPrintRecord(ConvertMapUtils.objectToMap(param))
                    .subscribeOn(Schedulers.io())
                    .compose(RxObservableUtil.handleResponseResult())
                    .subscribe(response -> LogUtils.i("打印记录已上传"), e -> LogUtils.e("打印记录上传失败", e.getMessage()));
        } catch (IllegalAccessException e) {
            LogUtils.e("打印记录上传失败", e.getMessage());
        }
    }
}
