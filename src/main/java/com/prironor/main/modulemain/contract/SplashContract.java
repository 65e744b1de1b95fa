/*
 * MVP contract for the splash screen.
 */
package com.prironor.main.modulemain.contract;

import com.prironor.main.core.ui.IBaseView;

public interface SplashContract {

    interface View extends IBaseView {
    }

    /**
     * This Presenter does not extend IBasePresenter, unlike the other contracts, so it has no
     * typed view link.
     */
    interface Presenter {
        void checkNetworkType();
    }
}
