/*
 * MVP contract for login. The presenter reads the typed credentials from the view through
 * getUserInput, and after a successful login it asks the view to refresh its cached data.
 */
package com.prironor.main.modulemain.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulebase.entity.bean.UserBean;

public interface LoginContract {

    interface View extends IBaseView {
        /**
         * 界面输入的账号、密码、是否记住密码及机器码
         */
        UserBean getUserInput();

        /**
         * 登录成功后同步本地缓存
         */
        void updateConfigData();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Reads getUserInput and calls updateConfigData after a successful login.
         */
        void tmsLogin();
    }
}
