/*
 * Lets the user delete one order by giving a reason and attaching one photo. initPresenter reads
 * the order id and number from Intent extras, so it must run before initView for the number to
 * appear. Picked images are compressed with Luban off the main thread and uploaded through
 * UploadUtil, and the returned file ids are collected. The commit button requires at least one id
 * and a non-blank reason, then sends the ids joined by CommonUtil.list2String to the presenter.
 * Local file paths are kept alongside so the grid can show and open them.
 */
package com.prironor.main.moduleorder.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.file.FileOpenUtil;
import com.prironor.main.core.util.img.ImgChoice;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.UploadUtil;
import com.prironor.main.modulebase.transferexception.FullyGridLayoutManager;
import com.prironor.main.modulebase.transferexception.GridImageAdapter;
import com.prironor.main.moduleorder.R;
import com.prironor.main.moduleorder.contract.OrderDeleteSingleContract;
import com.prironor.main.moduleorder.presenter.OrderDeleteSinglePresenter;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class OrderDeleteSingleActivity extends BaseActivity<OrderDeleteSinglePresenter> implements OrderDeleteSingleContract.View {
	private String mOrderNo;
	private String mOrderId;
	private Button mCommitBtn;
	private EditText mDeleteReasonEt;

	/**
	 * Links the picker started in onAddPicClick to the matching branch in onActivityResult.
	 */
	private int REQUEST_CODE_CHOOSE = 101;
	/**
	 * With a maximum of one, onAddPicClick asks for 1 minus the current grid size: 1 when the grid
	 * is empty, 0 once a photo is shown.
	 */
	private int SELECT_MAX = 1;
	List<String> mSelected;
	GridImageAdapter mGridImageAdapter;
	private List<String> mFilePaths = new ArrayList<>();
	private List<String> mUploadedFileId = new ArrayList<>();

	@Override
	protected void initPresenter() {
		mPresenter = new OrderDeleteSinglePresenter(this);
		Intent intent = getIntent();
		mOrderId = intent.getStringExtra("orderId");
		mOrderNo = intent.getStringExtra("orderNo");
	}

	@Override
	protected int initLayout() {
		return R.layout.order_activity_order_delete_single;
	}

	@Override
	protected void initView() {
		setToolbarTitle("运单删除");

		TextView mOrderNoTv = findViewById(R.id.order_delete_single_order_no);
		mOrderNoTv.setText(mOrderNo);

		mDeleteReasonEt = findViewById(R.id.order_delete_single_reason_edit);
		mCommitBtn = findViewById(R.id.order_delete_single_commit_btn);

		RecyclerView photoRv = findViewById(R.id.order_delete_single_photo_rv);
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
		photoRv.setLayoutManager(manager);
		mGridImageAdapter = new GridImageAdapter(OrderDeleteSingleActivity.this, this::onAddPicClick);
		// The position indexes mFilePaths, the same list handed to the adapter through setList, so
		// a tapped cell opens its own local file.
		mGridImageAdapter.setOnItemClickListener((position, v) -> {
			if (mFilePaths.size() > 0) {
				String fileName = mFilePaths.get(position);
				File file = new File(fileName);
				FileOpenUtil.openFile(this, file);
			}
		});
		mGridImageAdapter.setSelectMax(SELECT_MAX);
		photoRv.setAdapter(mGridImageAdapter);

	}


	private void onAddPicClick() {
		ImgChoice.choosePic(OrderDeleteSingleActivity.this, SELECT_MAX - mGridImageAdapter.getSize(), REQUEST_CODE_CHOOSE);
	}

	@Override
	protected void initEvent() {
		mCommitBtn.setOnClickListener(v -> {
			// The photo check runs before the reason check, so when neither is supplied only the
			// photo prompt appears.
			if (mUploadedFileId == null || mUploadedFileId.size() == 0) {
				ToastUtil.showToast("请上传图片！");
				return;
			}
			// The reason is trimmed, so text made only of spaces counts as empty and is rejected.
			String deleteReason = mDeleteReasonEt.getText().toString().trim();
			if (TextUtils.isEmpty(deleteReason)) {
				ToastUtil.showToast("请输入删除原因！");
				return;
			}

			mPresenter.deleteOrderWithPhoto(mOrderId, deleteReason, CommonUtil.list2String(mUploadedFileId));
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*图片选择结果回调*/
		if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {

			mSelected = Matisse.obtainPathResult(data);

			// Compression runs on the io scheduler, and results return on the main thread because
			// the callback updates the adapter. A compression error is logged and replaced by an
			// empty Flowable, so nothing is uploaded and the grid stays as it was.
			Flowable.just(mSelected)
					.observeOn(Schedulers.io())
					.map(list -> Luban.with(OrderDeleteSingleActivity.this)
							.setTargetDir(FileOpenUtil.getLubanPath())
							.load(list)
							.get())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnError(throwable -> {
						Log.e("Luban", throwable.getMessage());
					})
					.onErrorResumeNext(Flowable.empty())
					.subscribe(list -> {
						UploadUtil.postMultiFile(list, result -> {
							//上传成功，保存文件id。
							if (result != null && result.size() > 0) {
								// Ids are appended only when the upload returns a non-empty list.
								// These ids are what the commit button checks and sends.
								mUploadedFileId.addAll(result);
							}
							// 添加图片
							mFilePaths.addAll(mSelected);
							// 通知图片列表更新
							mGridImageAdapter.setList(mFilePaths);
						});
					});
		}
	}


}
