/*
 * Delete-request screen. It reads the order number from the "orderNo" extra and asks the presenter
 * for the order, then shows the details and keeps the order id. The user may add at most one
 * image, which is compressed and uploaded before it appears. On submit the presenter pulls the
 * form through getOrderDeleteApplyParam, which joins the uploaded file ids. The order id stays
 * null until showOrderInfo has run.
 */
package com.prironor.main.moduleorder.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.file.FileOpenUtil;
import com.prironor.main.core.util.img.ImgChoice;
import com.prironor.main.modulebase.UploadUtil;
import com.prironor.main.modulebase.transferexception.FullyGridLayoutManager;
import com.prironor.main.modulebase.transferexception.GridImageAdapter;
import com.prironor.main.moduleorder.R;
import com.prironor.main.moduleorder.contract.OrderDeleteApplyContract;
import com.prironor.main.moduleorder.entity.bean.OrderDetailsBean;
import com.prironor.main.moduleorder.entity.param.OrderDeleteApplyParam;
import com.prironor.main.moduleorder.presenter.DeleteOrderApplyPresenter;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 运单删除申请：按 "orderNo" 载入运单信息，填写原因并上传一张图片后提交
 */
public class OrderDeleteApplyActivity extends BaseActivity<DeleteOrderApplyPresenter> implements OrderDeleteApplyContract.View {
    /**
     * Matched in onActivityResult to recognise the image picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 102;
    /**
     * The picker is asked for SELECT_MAX minus the images already shown. For example, 1 - 0 = 1 on
     * the first pick.
     */
    private static final int SELECT_MAX = 1;

    private String mOrderNo;
    private String mOrderId;
    private TextView mOrderInfoTv;
    private EditText mApplyReasonEt;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Paths from the latest pick. They are read again inside the upload callback to extend
     * mFilePaths.
     */
    private List<String> mSelected;
    /**
     * mFilePaths and mUploadedFileId grow together, and only after a successful upload. So a grid
     * click at position i opens mFilePaths[i].
     */
    private final List<String> mFilePaths = new ArrayList<>();
    private final List<String> mUploadedFileId = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new DeleteOrderApplyPresenter(this);
        // Read here because initView shows the number and initEvent sends it.
        mOrderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected int initLayout() {
        return R.layout.order_activity_order_delete_apply;
    }

    @Override
    protected void initView() {
        setToolbarTitle("运单删除申请");
        TextView orderNoTv = findViewById(R.id.order_delete_apply_order_no);
        orderNoTv.setText(mOrderNo);
        mOrderInfoTv = findViewById(R.id.order_delete_apply_info_tv);
        mApplyReasonEt = findViewById(R.id.order_delete_apply_reason_edit);

        RecyclerView photoRv = findViewById(R.id.order_delete_apply_photo_rv);
        photoRv.setLayoutManager(new FullyGridLayoutManager(this, 4, 1, false));
        mGridImageAdapter = new GridImageAdapter(this,
                () -> ImgChoice.choosePic(this, SELECT_MAX - mGridImageAdapter.getSize(), REQUEST_CODE_CHOOSE));
        mGridImageAdapter.setOnItemClickListener((position, v) -> FileOpenUtil.openFile(this, new File(mFilePaths.get(position))));
        mGridImageAdapter.setSelectMax(SELECT_MAX);
        photoRv.setAdapter(mGridImageAdapter);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.order_delete_apply_commit_btn).setOnClickListener(v -> mPresenter.ApplyOrderDeleteApply());
        // The load starts after the views exist, because the result is written into mOrderInfoTv.
        mPresenter.selectOrderHdrByOrderNo(mOrderNo);
    }

    @Override
    public void showOrderInfo(OrderDetailsBean order) {
        // Stored for getOrderDeleteApplyParam. If submit is pressed before this runs, the param
        // carries a null orderId.
        mOrderId = order.getOrderId();
        mOrderInfoTv.setText("发货人：" + order.getShipper() + "  " + order.getShipperMobile()
                + "\n收货人：" + order.getConsignee() + "  " + order.getConsigneeMobile()
                + "\n开单部门：" + order.getBillDeptName() + "\n到达部门：" + order.getDiscDeptName()
                + "\n货物：" + order.getGoodsName() + "  " + order.getItemQty() + "件");
    }

    @Override
    public OrderDeleteApplyParam getOrderDeleteApplyParam() {
        OrderDeleteApplyParam param = new OrderDeleteApplyParam();
        param.setOrderId(mOrderId);
        param.setOrderNo(mOrderNo);
        // Trimmed, so a reason made only of spaces becomes empty.
        param.setApplyReason(mApplyReasonEt.getText().toString().trim());
        param.setApplyImgUrl(CommonUtil.list2String(mUploadedFileId));
        return param;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {
            mSelected = Matisse.obtainPathResult(data);
            // 压缩后上传，上传成功的图片才显示
            compositeDisposable.add(Flowable.just(mSelected)
                    .observeOn(Schedulers.io())
                    .map(list -> Luban.with(this).setTargetDir(FileOpenUtil.getLubanPath()).load(list).get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> Log.e("Luban", throwable.getMessage()))
                    .onErrorResumeNext(Flowable.empty())
                    .subscribe(list -> UploadUtil.postMultiFile(list, result -> {
                        // A null or empty upload result leaves the grid unchanged. On success the
                        // grid shows the originally picked paths, not the compressed files.
                        if (result != null && result.size() > 0) {
                            mUploadedFileId.addAll(result);
                            mFilePaths.addAll(mSelected);
                            // The adapter gets the same list object each time, now holding every
                            // successfully uploaded path.
                            mGridImageAdapter.setList(mFilePaths);
                        }
                    })));
        }
    }
}
