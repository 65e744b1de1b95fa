/*
 * Shows this department's pending transport tasks in a pull-to-refresh list. The user can open a
 * task for loading, create a task, delete one, or scan a label to load it directly. initPresenter
 * builds the ScanManager and the scan-finished receiver together and hands both to
 * TransportListPresenter; the receiver reads the result from that same ScanManager and passes it
 * back to the presenter. onResume starts scanning and reloads the list, and onPause ends scanning.
 * The presenter reads paging from getQueryParam and reports back through setTransportList,
 * endRefreshing and the two sound callbacks.
 */
package com.prironor.main.moduletransport.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.libdialog.CallbackMsg;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.media.Sound;
import com.prironor.main.core.util.media.VibratorUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.adapter.TransportListAdapter;
import com.prironor.main.moduletransport.contract.TransportListContract;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.param.TransportListQueryParam;
import com.prironor.main.moduletransport.presenter.TransportListPresenter;

import java.util.List;

/**
 * 发车出库：本部门待发车的任务单。点行进入装车，可新建任务、删除车次，扫描标签直接装车。
 */
@Route(path = ArouterUtil.TRANSPORT_LOAD_LIST)
public class TransportListActivity extends BaseActivity<TransportListPresenter>
        implements TransportListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ScanManager mScanManager;
    private BGARefreshLayout mRefreshLayout;
    private TransportListAdapter mAdapter;

    /**
     * Runs on each scan-finished broadcast. It reads the result from mScanManager, so it depends
     * on that field having been set in initPresenter.
     */
    BroadcastReceiver mScanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.loadOrderToTransport(mScanManager.getScanResult());
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.transport_activity_transport_list;
    }

    @Override
    protected void initPresenter() {
        // The ScanManager is created before the presenter so that the presenter and the receiver
        // above share the same instance.
        mScanManager = new ScanManager();
        mPresenter = new TransportListPresenter(this, mScanManager, mScanFinishReceiver);
    }

    @Override
    protected void initView() {
        setToolbarTitle("发车出库");
        // The "新增" option text is only set when the user holds the create permission. The click
        // listener in initEvent is still attached either way.
        if (new PermissionAccess(this).hasPermissionByCode(MenuPressionStatus.Transport.CREATE)) {
            setToolbarOptionTv("新增");
        }
        RecyclerView recyclerView = findViewById(R.id.base_include_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerDecoration(this, 2, R.color.base_divider_color_gray));
        mAdapter = new TransportListAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout = findViewById(R.id.base_include_refreshLayout);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));
    }

    @Override
    protected void initEvent() {
        mToolbarOptionTv.setOnClickListener(v -> {
            // Opens the create screen with the create-permission code as a boolean extra set to
            // true.
            Intent intent = new Intent(this, TransportCreateActivity.class);
            intent.putExtra(MenuPressionStatus.Transport.CREATE, true);
            startActivity(intent);
        });
        mAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
            Intent intent = new Intent(this, TransportLoadingActivity.class);
            Bundle bundle = new Bundle();
            // The tapped row's TransportHdr is passed as a Serializable, keyed by its class name.
            bundle.putSerializable(TransportHdr.class.getName(), mAdapter.getItem(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((parent, childView, position) -> {
            // Only the delete button reacts here, and ViewUtil.isFastClick drops repeated taps
            // before a dialog opens.
            if (childView.getId() != R.id.transport_item_list_delete_btn || ViewUtil.isFastClick()) {
                return;
            }
            // The id is captured before the dialog opens, so confirming deletes the row that was
            // tapped even if the adapter data is replaced while the dialog is showing.
            String transportId = mAdapter.getItem(position).getTransportId();
            DialogUtil.createMessageDialog(this, "确认删除该车次？", "确认", "取消", new CallbackMsg() {
                @Override
                public void confirmClick() {
                    // Both buttons dismiss the dialog; only confirm asks the presenter to delete.
                    DialogUtil.dismissDialog();
                    mPresenter.deleteTransportByTransportId(transportId);
                }

                @Override
                public void cancelClick() {
                    DialogUtil.dismissDialog();
                }
            });
        });
    }

    /**
     * 首次进入及从装车、新建返回时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is started here each time the screen resumes; onPause is the matching call that
        // ends it.
        mPresenter.startScan();
        mPresenter.getTransportList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.endScan();
    }

    @Override
    public TransportListQueryParam getQueryParam() {
        // Every request asks for page 1 with 100 rows. Load-more is disabled below, so no later
        // page is ever requested.
        TransportListQueryParam param = new TransportListQueryParam();
        param.setPageNum(1);
        param.setPageSize(100);
        return param;
    }

    @Override
    public void setTransportList(List<TransportHdr> rows, int total) {
        // total is not used. The rows replace the adapter data and the refresh indicator is
        // stopped.
        mAdapter.setData(rows);
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void endRefreshing() {
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void playSuccess() {
        new Sound(this).playSoundSuccess();
    }

    @Override
    public void playErrorSound(String errorType) {
        // 与装车界面相同：重复装车只响提示音，到达地不符振动 3 秒，其余振动 1 秒
        int soundType = 0;
        // A null or unknown error type falls through to the 1000 ms branch. Only "error_dept"
        // switches the error sound to type 2; every other case keeps type 0.
        if ("error_dept".equals(errorType)) {
            soundType = 2;
            VibratorUtil.Vibrate(this, 3000);
        } else if (!"is_loaded".equals(errorType)) {
            VibratorUtil.Vibrate(this, 1000);
        }
        new Sound(this).playSoundError(soundType);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.getTransportList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so load-more
        // never starts.
        return false;
    }
}
