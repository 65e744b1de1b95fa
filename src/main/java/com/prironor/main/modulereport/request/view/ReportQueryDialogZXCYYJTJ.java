/*
 * Builds a top-anchored, full-width query dialog that filters scan records by operator, scan time
 * type and a date-time window, and turns its inputs into a ScanLoadAndOutQueryParam. The code
 * passed to the constructor picks one of two label sets and names the permission whose name
 * becomes the query's module. Construction inflates and binds the views, sets the default start
 * and end values, and attaches the picker and search listeners. The search button closes the
 * dialog and notifies the listener set through setOnDismissListener, after which getQueryParam
 * reads the current field values.
 */
package com.prironor.main.modulereport.request.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prironor.libdialog.BaseDialog;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.ScanLoadAndOutQueryParam;
import com.prironor.view.form.utils.DensityUtils;

import org.angmarch.views.NiceSpinner;

public class ReportQueryDialogZXCYYJTJ implements IQueryDialog{

    private View queryView;
    private BaseDialog dialog;

    private EditText mScanDateBgnEt;
    private ImageView mScanDateBgnSelectIv;
    private EditText mScanTimeBgnEt;
    private ImageView mScanTimeBgnSelectIv;
    private EditText mScanDateEndEt;
    private ImageView mScanDateEndSelectIv;
    private EditText mScanTimeEndEt;
    private  ImageView mScanTimeEndSelectIv;
    private TextView mScanDateTv;
    private TextView mScanUsetTv;
    private NiceSpinner mScanTimeTypeSp;
    private EditText mScanUserEt;
    private Button mSearchBtn;

    private OnDismissListener onDismissListener;

    /**
     * Compared with SCAN_LOAD_BY_USER to choose the labels and passed to PermissionAccess to get
     * the module; it must be non-null because equals is called on it.
     */
    private String mCode;
    private Context mContext;

    public ReportQueryDialogZXCYYJTJ(Context context, String code) {
        this.mCode = code;
        this.mContext = context;
        initView();
    }

    private void initView() {

        if (queryView == null) {
            queryView = View.inflate(mContext, R.layout.report_query_dialog_zxcywtj, null);
        }

        if (dialog == null) {
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext, 45))
                    .setMargin(0, 60, 0, 60)
                    .setGravity(Gravity.TOP)
                    .setFillWidth(true)
                    .setContentView(queryView)
                    .create();

            mScanUsetTv = queryView.findViewById(R.id.reportDialogZXYWTJ_orderSales_tv);
            mScanUserEt = queryView.findViewById(R.id.reportDialogZXYWTJ_orderSales_et);
            mScanTimeTypeSp = queryView.findViewById(R.id.reportDialogZXYWTJ_scan_time_type_spn);
            mScanDateTv = queryView.findViewById(R.id.reportDialogZXYWTJ_orderDate_tv);
            mScanDateBgnEt = queryView.findViewById(R.id.reportDialogZXYWTJ_orderDateBgn_et);
            mScanTimeBgnEt = queryView.findViewById(R.id.reportDialogZXCYWTJ_orderTimeBgn_et);
            mScanDateBgnSelectIv = queryView.findViewById(R.id.reportDialogZXYWTJ_orderDateBgnSelect_iv);
            mScanTimeBgnSelectIv = queryView.findViewById(R.id.reportDialogZXCYWTJ_orderTimeBgnSelect_iv);
            mScanDateEndEt = queryView.findViewById(R.id.reportDialogZXCYWTJ_orderDateEnd_et);
            mScanDateEndSelectIv = queryView.findViewById(R.id.reportDialogZXCYWTJ_orderDateEndSelect_iv);
            mScanTimeEndEt = queryView.findViewById(R.id.reportDialogZXCYWTJ_orderTimeEnd_et);
            mScanTimeEndSelectIv = queryView.findViewById(R.id.reportDialogZXCYWTJ_orderTimeEndSelect_iv);
            mSearchBtn = queryView.findViewById(R.id.reportDialogZXCYWTJ_search_btn);


            // The default window runs from 00:00 on the date that
            // DateUtil.getCurrentDateBeforeStr(1) returns to 23:59 on the current date, and
            // TYPE_NULL leaves all four fields editable only through their pickers.
            mScanDateBgnEt.setText(DateUtil.getCurrentDateBeforeStr(1));
            mScanDateBgnEt.setInputType(EditorInfo.TYPE_NULL);
            mScanTimeBgnEt.setText("00:00");
            mScanTimeBgnEt.setInputType(EditorInfo.TYPE_NULL);
            mScanDateEndEt.setText(DateUtil.getCurrentDateStr());
            mScanDateEndEt.setInputType(EditorInfo.TYPE_NULL);
            mScanTimeEndEt.setText("23:59");
            mScanTimeEndEt.setInputType(EditorInfo.TYPE_NULL);
            // SCAN_LOAD_BY_USER selects the loading labels (loader, loading time), and any other
            // code gets the unloading labels.
            mScanUsetTv.setText(mCode.equals(MenuPressionStatus.Report.SCAN_LOAD_BY_USER) ? "装车员" : "卸车员");
            mScanDateTv.setText(mCode.equals(MenuPressionStatus.Report.SCAN_LOAD_BY_USER) ? "装车时间" : "卸车时间");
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

        mScanDateBgnSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mScanDateBgnEt));

        mScanDateEndSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mScanDateEndEt));

        // Date and time are picked in separate fields and are combined only in getQueryParam.
        mScanTimeBgnSelectIv.setOnClickListener(view -> DialogUtil.showTimeDialog(mContext, mScanTimeBgnEt));

        mScanTimeEndSelectIv.setOnClickListener(view -> DialogUtil.showTimeDialog(mContext, mScanTimeEndEt));

        mSearchBtn.setOnClickListener(view -> {

            // Taps that ViewUtil.isFastClick reports as too quick are ignored.
            if (ViewUtil.isFastClick()) {
                return;
            }

            // Closes the dialog and then notifies only when a listener is set; otherwise the
            // button does nothing past the fast-click check.
            if (onDismissListener != null) {
                dismiss();
                onDismissListener.dismiss();
            }

        });

    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public BaseQueryParam getQueryParam() {
        ScanLoadAndOutQueryParam param = new ScanLoadAndOutQueryParam();
        // The operator filter is the typed text as is.
        param.setInsUser(mScanUserEt.getText().toString());
        String type = "";
        // Maps the spinner position to a scan time type: 0 gives an empty string, 1 gives "4", 2
        // gives "10", and any other index keeps the empty default set above.
        switch (mScanTimeTypeSp.getSelectedIndex()) {
            case 0:
                type="";
                break;
            case 1:
                type="4";
                break;
            case 2:
                type="10";
                break;
        }
        param.setScanTime(type);
        // Joins each date and time into the same pattern as whole-day bounds: a start time "08:30"
        // becomes "<date> 08:30:00:000" and an end time "17:45" becomes "<date> 17:45:59:999", so
        // the end minute is included in full.
        param.setScanTimeBgn(DateUtil.formatDateUnixFromString(mScanDateBgnEt.getText().toString() + " " + mScanTimeBgnEt.getText().toString()+":00:000"));
        param.setScanTimeEnd(DateUtil.formatDateUnixFromString(mScanDateEndEt.getText().toString() + " " + mScanTimeEndEt.getText().toString()+":59:999"));

        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        // The module name comes from whatever permission mCode names, so the class serves any code
        // passed in, while the labels above split only on SCAN_LOAD_BY_USER.
        param.setModule(permissionAccess.getPermissionByCode(mCode).getName());
        return param;
    }
}
