/*
 * Loads dictionary entries and department areas from the server and passes them to callbacks
 * supplied by the caller. It also turns area records into dictionary entries. Both fetch methods
 * build a CommonService client on each call and apply the shared scheduler and result
 * transformers. On any error they call back with an empty list, so a callback cannot tell a
 * failure apart from an empty result. The areas that selectAllDeptArea delivers can be passed to
 * getList to get them as DictionaryBean pairs.
 */
package com.prironor.main.modulebase;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.modulebase.api.CommonService;
import com.prironor.main.modulebase.entity.bean.DeptAreaBean;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

public class DictionaryUtil {

    /**
     * 获取字典表内的信息
     *
     * @param typeCode
     * @param getDictionaryData
     */
    public static void getDictionaryData(String typeCode, GetDictionaryData getDictionaryData) {
        // A failed request calls back with an empty list.
        RetrofitUtil.init().create(CommonService.class)
                .selectDictionaryAllByTypeCode(typeCode)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResult())
                .subscribe(getDictionaryData::returnDictionaryData,
                        e -> getDictionaryData.returnDictionaryData(new ArrayList<>()));
    }

    /**
     * Same request pattern as getDictionaryData: a failed request calls back with an empty list.
     */
    public static void selectAllDeptArea(GetData<DeptAreaBean> getData) {
        RetrofitUtil.init().create(CommonService.class)
                .selectAllDeptArea()
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResult())
                .subscribe(getData::returnData, e -> getData.returnData(new ArrayList<>()));
    }



    /**
     * A null input gives a new empty list, never null. Entries keep their input order, and each
     * area's code and name pass through CommonUtil.judgmentTxtValue first, so two areas give two
     * pairs in the same order.
     */
    public static List<DictionaryBean> getList(List<DeptAreaBean> list) {
        List<DictionaryBean> dictionaryList = new ArrayList<>();
        if (list != null){
            for (DeptAreaBean bean :list){
                dictionaryList.add(new DictionaryBean(
                        CommonUtil.judgmentTxtValue(bean.getAreaCode()),
                        CommonUtil.judgmentTxtValue(bean.getAreaName())));
            }
        }
        return dictionaryList;
    }

    /**
     * Receives the server list on success, or an empty list on error.
     */
    public interface GetDictionaryData{
        void returnDictionaryData(List<DictionaryBean> dictionaryList);
    }

    /**
     * Generic form of the callback; selectAllDeptArea uses it with T = DeptAreaBean, despite the
     * parameter name.
     */
    public interface GetData<T>{
        void returnData(List<T> dictionaryList);
    }
}
