/*
 * Serves the order search screen without network calls. Department suggestions are read from the
 * local department cache on the calling thread. Search hands the view's conditions to a new
 * OrderListActivity.
 */
package com.prironor.main.moduleorder.presenter;

import android.content.Intent;

import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.moduleorder.contract.OrderQueryContract;
import com.prironor.main.moduleorder.entity.param.OrderListParam;
import com.prironor.main.moduleorder.ui.OrderListActivity;

/**
 * 运单查询：部门名称联想取自本地部门缓存，查询条件交给运单列表
 */
public class OrderQueryPresenter extends BasePresenter<OrderQueryContract.View> implements OrderQueryContract.Presenter {
    private OrderQueryContract.View mView;

    public OrderQueryPresenter(OrderQueryContract.View view) {
        this.mView = view;
    }

    /**
     * 根据输入的部门名称、编号或简拼查询本地部门
     */
    @Override
    public void getDeptNameByQry(String deptName) {
        // A new DepartmentAccess is opened on every call with the single-argument constructor. The
        // matches are pushed straight back to the view.
        mView.setViewBillDeptName(new DepartmentAccess(mView.getContext()).queryDeptNameByQry(deptName));
    }

    /**
     * 打开运单列表，按查询条件查询
     */
    @Override
    public void checkOrderListParam() {
        OrderListParam param = mView.getOrderListParam();
        Intent intent = new Intent(mView.getContext(), OrderListActivity.class);
        // The extra key is the class's full name, so the list page must read it with the same key.
        intent.putExtra(OrderListParam.class.getName(), param);
        mView.getContext().startActivity(intent);
    }
}
