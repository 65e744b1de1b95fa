/*
 * Pairs a view and a presenter for deleting one order with a reason and uploaded photo ids.
 */
package com.prironor.main.moduleorder.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;

public interface OrderDeleteSingleContract {

	interface View extends IBaseView {
	}

	interface Presenter extends IBasePresenter<View> {
		void deleteOrderWithPhoto(String orderId, String deleteReason, String photoIds);
	}

}
