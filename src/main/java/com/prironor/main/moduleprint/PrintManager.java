/*
 * Entry point for printing orders. It fetches each order's print data, builds one print setting
 * per order from a shared template, and hands the list to a print engine. The engine starts only
 * once every order's data has arrived. The MOBILE_PRINT_TEMPLATE_VERSION system parameter chooses
 * the engine.
 */
package com.prironor.main.moduleprint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.cache.ConfigSystemAccess;
import com.prironor.main.modulebase.entity.dicts.ParamCode;
import com.prironor.main.moduleprint.entity.bean.OrderPrintBean;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduleprint.printpooler.core.BluePrint;
import com.prironor.main.moduleprint.printpooler.core.SuperBluePrint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 打印入口：按运单ID取打印数据，填入打印参数后交给打印引擎。
 * 立即返回，取数在io线程，打印在打印线程。
 */
public class PrintManager {

    /**
     * Used both to copy print settings and to turn order data into a field map.
     */
    private final Gson mGson = new Gson();

    /**
     * 打印一张运单
     */
    public void print(PrintBean printBean) {
        print(printBean, Collections.singletonList(printBean.getOrderId()));
    }

    /**
     * 打印多张运单，orderId 为逗号分隔的运单ID，每张运单按同样的打印参数打印
     */
    public void printOrders(PrintBean printBean) {
        // With orderId "12, 34" the split gives "12" and " 34", and the trim in print turns these
        // into 12 and 34.
        print(printBean, Arrays.asList(printBean.getOrderId().split(",")));
    }

    private void print(PrintBean printBean, List<String> orderIds) {
        PrintService printService = RetrofitUtil.init().create(PrintService.class);
        // concatMap keeps the orders in the given order. toList waits for all of them, so an error
        // from any request ends the chain in onError and none of the batch is printed.
        Observable.fromIterable(orderIds)
                .concatMap(orderId -> printService.selectOrderPrintByOrderId(orderId.trim())
                        .compose(RxObservableUtil.handleResponseResult()))
                .map(response -> obtPrintBean(printBean, response.getRows()))
                .toList().toObservable()
                .compose(RxObservableUtil.rxSchedulerHelper())
                .subscribe(new BaseObserver<List<PrintBean>>(null) {
                    @Override
                    public void onNext(List<PrintBean> list) {
                        // 1 老版本模板，其余按新版本
                        if (new ConfigSystemAccess(X.app()).queryParamValue(ParamCode.MOBILE_PRINT_TEMPLATE_VERSION) == 1) {
                            new BluePrint(list).startPrint();
                        } else {
                            new SuperBluePrint(list).startPrint();
                        }
                    }
                });
    }

    /**
     * 一张运单的打印参数：复制打印标志，填入运单数据及按字段名取值的 printMap
     */
    private PrintBean obtPrintBean(PrintBean printBean, OrderPrintBean orderPrintBean) {
        // A JSON round trip gives each order its own copy, so the per-order values set below never
        // touch the caller's object.
        PrintBean bean = mGson.fromJson(mGson.toJson(printBean), PrintBean.class);
        bean.setOrderId(orderPrintBean.getOrderId());
        bean.setOrderNo(orderPrintBean.getOrderNo());
        bean.setOrderPrintBean(orderPrintBean);
        // Field names become map keys. Gson reads numbers such as itemQty 3 as the string "3" and
        // leaves out null fields by default.
        Map<String, String> printMap = mGson.fromJson(mGson.toJson(orderPrintBean), new TypeToken<Map<String, String>>() {
        }.getType());
        bean.setPrintMap(printMap);
        // 预提货联与提货联为同一模板
        if (bean.isPrintPreDelivery()) {
            bean.setPrintDelivery(true);
        }
        return bean;
    }
}
