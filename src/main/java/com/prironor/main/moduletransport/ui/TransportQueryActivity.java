/*
 * Lists transport tasks loaded at the user's department, optionally filtered by task number, with
 * per-row edit, print and contract-upload actions. getTransportList builds its query from the
 * cached department id and mTransportNo. It runs on resume, on pull-to-refresh and after the
 * filter dialog. Printing fetches the task's waybill lines and sends the ids of lines with a
 * loaded quantity to PrintManager. Uploading a contract spans two steps that share
 * mContractTransportId: the row button records the task id and opens the image picker, and
 * onActivityResult uploads the chosen file and attaches the returned id to that task.
 */
package com.prironor.main.moduletransport.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.img.ImgChoice;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.view.MyDividerDecoration;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.UploadUtil;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.moduleprint.PrintManager;
import com.prironor.main.moduleprint.entity.bean.PrintBean;
import com.prironor.main.moduletransport.R;
import com.prironor.main.moduletransport.adapter.TransportQueryListAdapter;
import com.prironor.main.moduletransport.api.TransportService;
import com.prironor.main.moduletransport.entity.bean.TransportHdr;
import com.prironor.main.moduletransport.entity.bean.TransportLoadingItem;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发车任务：本部门的任务单，可按任务单号筛选；行内修改、打印已配载运单、上传运输合同照片。
 */
@Route(path = ArouterUtil.TRANSPORT_QUERY)
public class TransportQueryActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Links the picker launched by the contract button to the branch that handles its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CONTRACT = 100;

    private TransportService mService;
    private BGARefreshLayout mRefreshLayout;
    private TransportQueryListAdapter mAdapter;
    /**
     * Starts empty, so the first load sends an empty transportNo. The filter dialog overwrites it,
     * and the value persists across later refreshes.
     */
    private String mTransportNo = "";
    /** 正在上传合同的任务单 */
    private String mContractTransportId;

    @Override
    protected int initLayout() {
        return R.layout.transport_activity_transport_query;
    }

    @Override
    protected void initPresenter() {
        mService = RetrofitUtil.init().create(TransportService.class);
    }

    @Override
    protected void initView() {
        setToolbarTitle("发车任务");
        // The option text opens the task-number filter dialog wired up in initEvent.
        setToolbarOptionTv("筛选");
        RecyclerView recyclerView = findViewById(R.id.base_include_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerDecoration(this, 2, R.color.base_divider_color_gray));
        mAdapter = new TransportQueryListAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout = findViewById(R.id.base_include_refreshLayout);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));
    }

    @Override
    protected void initEvent() {
        mToolbarOptionTv.setOnClickListener(v -> DialogUtil.showFilterDialog(this, "任务单号",
                "请输入任务单号", "查询", filterStr -> {
                    // The trimmed input replaces the filter. An empty entry clears it, and the
                    // next query then sends an empty task number.
                    mTransportNo = filterStr.trim();
                    getTransportList();
                }));
        mAdapter.setOnItemChildClickListener((parent, childView, position) -> {
            // One fast-click guard covers all three row buttons.
            if (ViewUtil.isFastClick()) {
                return;
            }
            TransportHdr transportHdr = mAdapter.getItem(position);
            int viewId = childView.getId();
            if (viewId == R.id.transport_item_query_transport_edit_btn) {
                Intent intent = new Intent(this, TransportCreateActivity.class);
                // Only the task id string is passed, keyed by TransportHdr's class name.
                intent.putExtra(TransportHdr.class.getName(), transportHdr.getTransportId());
                startActivity(intent);
            } else if (viewId == R.id.transport_item_query_transport_print_btn) {
                printLoadedOrders(transportHdr);
            } else if (viewId == R.id.transport_item_query_transport_up_contract_btn) {
                // Must be stored before the picker opens. The result arrives later in
                // onActivityResult, and this field is its only link back to the tapped row.
                mContractTransportId = transportHdr.getTransportId();
                ImgChoice.choosePic(this, 1, REQUEST_CODE_CONTRACT);
            }
        });
    }

    /**
     * 首次进入及从修改返回时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTransportList();
    }

    private void getTransportList() {
        Map<String, String> map = new HashMap<>();
        // The department id is read from the cached user on every call, while mTransportNo may be
        // empty.
        map.put("loadPlaceId", SharedPreferencesUser.getInstance().getUser(X.app()).getDeptId());
        map.put("transportNo", mTransportNo);
        // Always page 1 with 100 rows. Load-more is disabled, so no later page is requested.
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        compositeDisposable.add(mService.getTransportList(map)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<TransportHdr>>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<TransportHdr>> response) {
                        mAdapter.setData(response.getRows());
                        // The refresh indicator is stopped on success and also in onError, so a
                        // failed request does not leave the spinner running.
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.endRefreshing();
                    }
                }));
    }

    /**
     * 打印任务单已配载运单的配载托运联
     */
    private void printLoadedOrders(TransportHdr transportHdr) {
        Map<String, String> map = new HashMap<>();
        map.put("transportId", transportHdr.getTransportId());
        map.put("transportNo", transportHdr.getTransportNo());
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        compositeDisposable.add(mService.getTransportOrderForLoad(map)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<TransportLoadingItem>>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<TransportLoadingItem>> response) {
                        // Collects the distinct order ids of lines whose selected quantity is
                        // above zero, so a waybill spread over several lines is listed once. For
                        // example, lines (A,2), (A,1), (B,0), (C,3) give [A, C].
                        List<String> orderIds = new ArrayList<>();
                        for (TransportLoadingItem item : response.getRows()) {
                            if (item.getSelectQty() > 0 && !orderIds.contains(item.getOrderId())) {
                                orderIds.add(item.getOrderId());
                            }
                        }
                        // When no line has a positive quantity, nothing is printed and a toast
                        // explains why.
                        if (orderIds.isEmpty()) {
                            ToastUtil.showToast("该任务未配载运单");
                            return;
                        }
                        PrintBean printBean = new PrintBean();
                        // The ids are joined with commas, e.g. "A,C", into one print request with
                        // the delivery flag set.
                        printBean.setOrderId(TextUtils.join(",", orderIds));
                        printBean.setPrintDelivery(true);
                        new PrintManager().printOrders(printBean);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and a null result Intent.
        if (requestCode != REQUEST_CODE_CONTRACT || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : Matisse.obtainPathResult(data)) {
            files.add(new File(path));
        }
        // The callback receives a list of uploaded ids. An empty list is treated as a failure and
        // no contract call is made.
        UploadUtil.postMultiFile(files, ids -> {
            if (ids.isEmpty()) {
                ToastUtil.showToast("上传失败");
                return;
            }
            // Only the first returned id is attached, to the task recorded when the upload button
            // was pressed.
            compositeDisposable.add(mService.upTransportContract(mContractTransportId, ids.get(0))
                    .compose(RxObservableUtil.rxSchedulerHelper())
                    .compose(RxObservableUtil.handleResponseResult())
                    .subscribeWith(new BaseObserver<BaseResponse<Object>>(this) {
                        @Override
                        public void onNext(BaseResponse<Object> response) {
                            ToastUtil.showToast("上传成功");
                        }
                    }));
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getTransportList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
