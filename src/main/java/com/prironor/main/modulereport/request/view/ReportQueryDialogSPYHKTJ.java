/*
 * Shows a smaller top-pinned query dialog with one department name field and a payment date range,
 * and builds a SalesAccountPayQueryParam from them. The constructor runs initView, which builds
 * the layout and dialog, defaults both dates to today and then wires the listeners. The caller
 * sets an OnDismissListener and calls show(). The search button closes the dialog and notifies the
 * listener, after which getQueryParam() reads the current field values. The module name is a fixed
 * string, not one looked up from permissions.
 */
package com.prironor.main.modulereport.request.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.prironor.libdialog.BaseDialog;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.modulebase.cache.AccessUtil;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.warpinterface.OnTextWatcher;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.SalesAccountPayQueryParam;
import com.prironor.view.form.utils.DensityUtils;

public class ReportQueryDialogSPYHKTJ implements IQueryDialog {
    private Context mContext;
    private BaseDialog dialog;
    private View queryView;

    private AutoCompleteTextView mDepartDeptNameEt;
    private EditText mDepartDateBgnEt;
    private ImageView mDepartDateBgnSelectIv;
    private EditText mDepartDateEndEt;
    private ImageView mDepartDateEndSelectIv;

    private Button mSearchBtn;

    private OnDismissListener onDismissListener;

    public ReportQueryDialogSPYHKTJ(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Only the layout and dialog creation are guarded; initEvent below runs on every call.
        if (queryView == null) {
            queryView = View.inflate(mContext, R.layout.report_query_dialog_spyhktj, null);
        }
        if (dialog == null) {
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext, 45))
                    .setMargin(0, 60, 0, 60).setGravity(Gravity.TOP)
                    .setFillWidth(true).setContentView(queryView).create();

            mDepartDeptNameEt = queryView.findViewById(R.id.reportDialogSPYHK_departDeptName_et);

            mDepartDateBgnEt = queryView.findViewById(R.id.reportDialogSPYHK_departDateBgn_et);
            mDepartDateBgnSelectIv = queryView.findViewById(R.id.reportDialogSPYHK_departDateBgnSelect_iv);
            mDepartDateEndEt = queryView.findViewById(R.id.reportDialogSPYHK_departDateEnd_et);
            mDepartDateEndSelectIv = queryView.findViewById(R.id.reportDialogSPYHK_departDateEndSelect_iv);

            mSearchBtn = queryView.findViewById(R.id.reportDialogSPYHK_search_btn);

            // Both dates default to today, and TYPE_NULL blocks keyboard input so they change only
            // through the picker icons.
            mDepartDateBgnEt.setText(DateUtil.getCurrentDateStr());
            mDepartDateBgnEt.setInputType(InputType.TYPE_NULL);
            mDepartDateEndEt.setText(DateUtil.getCurrentDateStr());
            mDepartDateEndEt.setInputType(InputType.TYPE_NULL);

        }
        initEvent();
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void initEvent() {
        // Only onTextChanged is overridden here, and it passes the field to
        // AccessUtil.getDeptNameByQry on each change.
        mDepartDeptNameEt.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getDeptNameByQry(mContext, mDepartDeptNameEt);

            }
        });
        mDepartDateBgnSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mDepartDateBgnEt));
        mDepartDateEndSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mDepartDateEndEt));

        mSearchBtn.setOnClickListener(view -> {
            // Repeated fast taps are ignored. Without a listener the tap does nothing, and
            // otherwise the dialog closes before the listener runs.
            if (ViewUtil.isFastClick()) {
                return;
            }
            if (onDismissListener != null) {
                dismiss();
                onDismissListener.dismiss();
            }
        });
    }

    @Override
    public BaseQueryParam getQueryParam() {
        SalesAccountPayQueryParam param = new SalesAccountPayQueryParam();
        DepartmentAccess departmentAccess = new DepartmentAccess(mContext);
        // The name lookup result has getDeptId called on it directly, so queryByDeptName must
        // return an object for whatever text is in the field.
        param.setDeptId(departmentAccess.queryByDeptName(mDepartDeptNameEt.getText().toString()).getDeptId());

        // Both ends are day bounds. If begin and end show the same day D, the range is D
        // 00:00:00:000 through D 23:59:59:999.
        param.setPaidTimeBgn(DateUtil.formatDateUnixFromString(mDepartDateBgnEt.getText().toString() + " 00:00:00:000"));
        param.setPaidTimeEnd(DateUtil.formatDateUnixFromString(mDepartDateEndEt.getText().toString() + " 23:59:59:999"));
        param.setModule("saleUserAccountPayable");

        return param;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void dismiss() {
        // The isShowing check makes a second dismiss a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
