/*
 * MVP contract for version checking and the syncs run after login. The view only receives the
 * newest version, which may be null. The presenter's methods refresh the print template paper,
 * system config, departments, drivers, trucks, dictionary, users and organization book.
 */
package com.prironor.main.modulemain.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulemain.entity.bean.CheckUpdateBean;

/**
 * 版本更新及登录后的基础数据同步
 */
public interface UpdateContract {

    interface View extends IBaseView {
        /**
         * @param checkUpdateBean 最新版本，查询失败或无版本时为null
         */
        void showUpDateDialog(CheckUpdateBean checkUpdateBean);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Its answer goes to showUpDateDialog, null included.
         */
        void checkUpDateVersion();

        void selectPrintTemplateConfigSystem();

        void updateConfigSystem();

        /**
         * The flag is passed through to the implementation; this contract does not say what it
         * changes.
         */
        void updateDepartment(boolean update);

        void updateDriver(boolean update);

        void updateTruck(boolean update);

        void updateDictionary();

        void updateUser();

        void updateOrganizeFrameworkBook();
    }
}
