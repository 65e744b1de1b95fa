/*
 * Presenter for the dispatch-plan list screen. It fetches one delivery by its id and passes the
 * result and its total to the view.
 */
package com.prironor.main.moduledispatch.dispatchplan.dispatchordelist;

import android.content.Context;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.moduledispatch.api.DispatchService;
import com.prironor.main.moduledispatch.entity.bean.DispatchConfirmListBean;

//派车计划展示列表
public class DispatchOrderListPresenter extends BasePresenter<DispatchOrderListContract.View> implements DispatchOrderListContract.Presenter {
	DispatchOrderListContract.View mView;
	private Context mContext;
	
	/**
	 * The context is taken from the view itself.
	 */
	public DispatchOrderListPresenter(DispatchOrderListContract.View view) {
		mView = view;
		mContext = mView.getContext();
	}

	@Override
	public void DeliveryHdrByDeliverid(String deliverId) {
		// handleResponseResult is applied before rxHttp. In onNext the rows are one
		// DispatchConfirmListBean, and the response total is passed as totalPage.
		addSubscribe(RetrofitUtil.init().create(DispatchService.class).selectDeliveryHdrByDeliverid(deliverId)
				.compose(RxObservableUtil. <BaseResponse<DispatchConfirmListBean>> handleResponseResult())
				.compose(RxObservableUtil.<BaseResponse<DispatchConfirmListBean>>rxHttp())
				.subscribeWith(new BaseObserver<BaseResponse<DispatchConfirmListBean>>(mView) {
					@Override
					public void onNext(BaseResponse<DispatchConfirmListBean> response) {
						mView.showDispatchConfirmListData(response.getRows(), response.getTotal());
					}
				}));
	}

}
