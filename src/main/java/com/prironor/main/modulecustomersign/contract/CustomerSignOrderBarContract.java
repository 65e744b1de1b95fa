/*
 * Splits batch sign-in between a view that supplies one AddSignOrderParam per waybill and a
 * presenter that submits them all at once, with a flag for printing afterwards.
 */
package com.prironor.main.modulecustomersign.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulecustomersign.entity.param.AddSignOrderParam;

import java.util.List;

/**
 * 签收确认
 */
public interface CustomerSignOrderBarContract {
    /**
     * The view owns the per-waybill params; signGroup itself takes only the print flag.
     */
    interface View extends IBaseView {
        /**
         * 获取签收参数（每个运单一条）
         */
        List<AddSignOrderParam> getListSignOrderParams();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 批量签收
         * @param isPrint 签收后是否打印
         */
        void signGroup(boolean isPrint);
    }
}
