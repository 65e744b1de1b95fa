/*
 * Lists pre-orders in the TO_ACCEPT status, 100 at a time, and sends the ticked rows to the
 * presenter for conversion into orders. The presenter takes its query from
 * getQueryUnconfirmPreOrderParam, which stamps status, page and size onto the object set through
 * setQueryPreOrderParam, and returns rows through showUnconfirmPreOrderList. mPageNum, mTotal and
 * mTotalLocal decide whether a page replaces or extends the list, and whether load-more fetches
 * again. After every fetch or tick, setResult rewrites the footer with the row count, the selected
 * count and the sum of the selected amounts.
 */
package com.prironor.main.modulepreorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.prironor.main.core.ui.BaseFragment;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.modulebase.entity.dicts.PreOrderStatus;
import com.prironor.main.modulepreorder.R;
import com.prironor.main.modulepreorder.adapter.PreOrderUnconfirmAdapter;
import com.prironor.main.modulepreorder.contract.PreOrderUnconfirmContract;
import com.prironor.main.modulepreorder.entity.QueryPreOrderParam;
import com.prironor.main.modulepreorder.entity.bean.PreOrderBean;
import com.prironor.main.modulepreorder.presenter.PreOrderUnconfirmPresenter;

import java.util.ArrayList;
import java.util.List;

public class PreOrderUnconfirmFragment extends BaseFragment<PreOrderUnconfirmPresenter>
        implements PreOrderUnconfirmContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private CheckBox mSelectAllCbx;
    private TextView mPreOrderCountTv;
    private TextView mTotalAmountXfTv;
    private TextView mSelectCountTv;
    private Button mConfirmBtn;

    private PreOrderUnconfirmAdapter mAdapter;
    /**
     * mPageNum is the page the next fetch asks for, mTotal is the server's last nonzero total, and
     * mTotalLocal is the number of rows received since page 1.
     */
    private int mPageNum = 1;
    private int mTotal = 0;
    private int mTotalLocal = 0;
    private QueryPreOrderParam mQueryPreOrderParam;

    /**
     * getInstance keeps returning this fragment until onDestroy clears it; the next call then
     * builds a new one with no query parameter set.
     */
    private static PreOrderUnconfirmFragment mInstance;

    public static PreOrderUnconfirmFragment getInstance() {
        if (mInstance == null) {
            synchronized (PreOrderUnconfirmFragment.class) {
                if (mInstance == null)
                    mInstance = new PreOrderUnconfirmFragment();
            }
        }
        return mInstance;
    }


    /**
     * Must be called before the first fetch, because getQueryUnconfirmPreOrderParam writes into
     * this object without a null check.
     */
    public void setQueryPreOrderParam(QueryPreOrderParam param) {
        mQueryPreOrderParam = param;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preorder_fragment_preorder_unconfirm, container, false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PreOrderUnconfirmPresenter(this);
    }

    @Override
    protected boolean initView(View view) {
        mRefreshLayout = view.findViewById(R.id.preOrderUnconfirm_refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.preOrderUnconfirm_recyclerView);
        mSelectAllCbx = view.findViewById(R.id.preOrderUnconfirm_selectAll_cbx);
        mPreOrderCountTv = view.findViewById(R.id.preOrderUnconfirm_preOrderCount_tv);
        mTotalAmountXfTv = view.findViewById(R.id.preOrderUnconfirm_totalAmountXf_tv);
        mSelectCountTv = view.findViewById(R.id.preOrderUnconfirm_selectCount_tv);
        mConfirmBtn = view.findViewById(R.id.preOrderUnconfirm_confirm_btn);

        recyclerView.addItemDecoration(new MyDividerDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.color.base_divider_color_gray));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载中....");
        mAdapter = new PreOrderUnconfirmAdapter(recyclerView, true);
        recyclerView.setAdapter(mAdapter);

        return true;
    }

    @Override
    protected void initEventAndData() {
        // 全选
        mSelectAllCbx.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    // Every row is set and redrawn one at a time, and the footer is worked out
                    // once afterwards.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getItem(i).setSelect(isChecked);
                        mAdapter.notifyItemChanged(i);
                    }
                    setResult(mAdapter.getData().size(), getSelectPreOrderList());
                }
        );
        // 确认转单
        mConfirmBtn.setOnClickListener(
                view -> {
                    if (ViewUtil.isFastClick()) return;
                    // Conversion runs only when at least one row is ticked; getSelectPreOrderList
                    // is also part of the view contract.
                    if (getSelectPreOrderList().size() > 0) {
                        mPresenter.preOrderTransformOrder();
                    } else {
                        ToastUtil.showToast("请至少选择一条");
                    }
                }
        );

        mAdapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    if (view.getId() == R.id.item_preOrder_unconfirm_update_btn) {
                        if (ViewUtil.isFastClick()) return;
                        Intent editIntent = new Intent(getActivity(), PreOrderEditWebViewActivity.class);
                        editIntent.putExtra(PreOrderBean.class.getName(), mAdapter.getData().get(position).getPreOrderId());
                        startActivity(editIntent);
                    }
                }
        );

        mAdapter.setOnItemChildCheckedChangeListener(
                (adapter, buttonView, position, isChecked) -> {
                    // Only the row's own checkbox changes the selection; other checkable children
                    // are ignored.
                    if (buttonView.getId() == R.id.item_preOrder_unconfirm_select_cbx) {
                        mAdapter.getItem(position).setSelect(isChecked);
                        setResult(mAdapter.getData().size(), getSelectPreOrderList());
                    }
                }
        );
    }

    @Override
    protected void loadFragment() {
        mPresenter.getUnconfirmPreOrderList();
    }

    @Override
    public QueryPreOrderParam getQueryUnconfirmPreOrderParam() {
        // The same object is changed and returned on each call, so it carries whatever page number
        // is current when the presenter asks.
        mQueryPreOrderParam.setPreOrderStatus(PreOrderStatus.TO_ACCEPT.toString());
        mQueryPreOrderParam.setPageNum(mPageNum);
        mQueryPreOrderParam.setPageSize(100);
        return mQueryPreOrderParam;
    }

    @Override
    public void showUnconfirmPreOrderList(List<PreOrderBean> list, int total) {
        // A zero total leaves both counters alone. Example: total 250 with pages of 100 gives
        // mTotalLocal 100, then 200, then 250, and the next load-more sees 250 < 250 fail and
        // shows the toast.
        if (total != 0) {
            mTotal = total;
            // page 1 (a refresh, or the reload after 确认转单) starts the count again
            mTotalLocal = mPageNum == 1 ? list.size() : mTotalLocal + list.size();
        }
        // Page 1 replaces the rows and later pages append; each branch ends only its own
        // animation.
        if (mPageNum == 1) {
            mAdapter.setData(list);
            mRefreshLayout.endRefreshing();
        } else {
            mAdapter.addMoreData(list);
            mRefreshLayout.endLoadingMore();
        }
        // The footer counts every row listed so far, as the select-all path does.
        setResult(mAdapter.getData().size(), getSelectPreOrderList());
    }

    /**
     * Amounts are summed as doubles and printed with String.valueOf, so ticking 12.5 and 7.5 shows
     * "20.0". An empty selection shows "0.0" and "0".
     */
    private void setResult(int preOrderCount, List<PreOrderBean> selectList) {
        double amount = 0;
        for (int i = 0; i < selectList.size(); i++) {
            amount += selectList.get(i).getTotalAmountXf();
        }

        mPreOrderCountTv.setText(String.valueOf(preOrderCount));
        mTotalAmountXfTv.setText(String.valueOf(amount));
        mSelectCountTv.setText(String.valueOf(selectList.size()));
    }

    @Override
    public List<PreOrderBean> getSelectPreOrderList() {
        // Rebuilt from the adapter's rows on every call, in list order, so it always matches the
        // current ticks.
        List<PreOrderBean> list = new ArrayList<>();
        for (PreOrderBean bean : mAdapter.getData()) {
            if (bean.isSelect())
                list.add(bean);
        }
        return list;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting both counters before the fetch makes showUnconfirmPreOrderList treat the
        // answer as page 1 and replace the list.
        mTotalLocal = 0;
        mPageNum = 1;
        mPresenter.getUnconfirmPreOrderList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the next page only while fewer rows have been received than the server total.
        // true keeps the layout loading, so scrolling on asks for nothing more until the page or
        // its failure ends it.
        if (mTotalLocal < mTotal) {
            // The page moves forward before the fetch because getQueryUnconfirmPreOrderParam reads
            // mPageNum then. Until a nonzero total arrives, mTotal is 0, so load-more only shows
            // the toast.
            mPageNum++;
            mPresenter.getUnconfirmPreOrderList();
            return true;
        } else {
            ToastUtil.showToast("没有更多了");
        }
        return false;
    }

    @Override
    public void endRefreshing() {
        // Both animations are ended, whichever one is running.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void refreshUnconfirmPreOrderList() {
        // Goes through the pull-to-refresh handler so the paging counters are reset too.
        onBGARefreshLayoutBeginRefreshing(mRefreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static lets getInstance build a new fragment next time instead of returning
        // this destroyed one.
        if (mInstance != null) {
            mInstance = null;
        }

        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter = null;
        }
    }
}
