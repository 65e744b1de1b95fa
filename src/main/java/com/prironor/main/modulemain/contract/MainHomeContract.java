/*
 * MVP contract for the home screen, which shows the menu entries the user is allowed to see and
 * the banner image urls.
 */
package com.prironor.main.modulemain.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.modulebase.entity.bean.HomeMenuPerissionBean;

import java.util.List;

public interface MainHomeContract {

    interface View extends IBaseView {
        /**
         * Receives the menu entries the presenter loaded.
         */
        void showMenuList(List<HomeMenuPerissionBean> list);

        /**
         * Receives plain url strings, not the image beans.
         */
        void showSystemImageUrl(List<String> urlList);
    }

    interface Presenter extends IBasePresenter<View> {
        void getMenuListData();

        void selectSystemImageUrl();
    }
}
