/*
 * Builds a top-anchored, full-width query dialog and turns its inputs into a
 * CustSigninSumReportQueryParam. The constructor inflates the layout, builds the BaseDialog, binds
 * the widgets, defaults both ship dates, then asks for the department area dictionary to fill the
 * two area spinners and attaches the listeners. Callers open it with show() and register a
 * listener with setOnDismissListener. The search button closes the dialog and notifies that
 * listener. getQueryParam reads whatever the widgets hold at the moment it is called, so the
 * widgets themselves carry all query state between calls.
 */
package com.prironor.main.modulereport.request.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.prironor.libdialog.BaseDialog;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.GsonUtil;
import com.prironor.main.core.util.ViewUtil;
import com.prironor.main.modulebase.DictionaryUtil;
import com.prironor.main.modulebase.cache.AccessUtil;
import com.prironor.main.modulebase.cache.DepartmentAccess;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.dicts.DeptType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.OrderType;
import com.prironor.main.modulebase.view.dictionarySpinner.DictionarySelectSpinner;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.CustSigninSumReportQueryParam;
import com.prironor.view.form.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class ReportQueryDialogTHTJ implements IQueryDialog {

    private View queryView;
    private BaseDialog dialog;

    private EditText mShpDateBgnEt;
    private ImageView mShpDateBgnSelectIv;
    private EditText mShpDateEndEt;
    private ImageView mShpDateEndSelectIv;
    private AutoCompleteTextView mDiscDeptNameEt;
    private NiceSpinner mDiscDeptTypeSpn;
    private AutoCompleteTextView mOrderSalesEt;
    private NiceSpinner mOrderTypeSpn;
    private Button mSearchBtn;
    private AutoCompleteTextView mBillDeptNameEt;
    private NiceSpinner mBillDeptTypeSpn;
    private DictionarySelectSpinner mBillAreaDsp;
    private DictionarySelectSpinner mDiscAreaDsp;

    /**
     * Stays null until setOnDismissListener is called, and while it is null the search button
     * neither closes the dialog nor reports anything.
     */
    private OnDismissListener onDismissListener;
    /**
     * Both area lists are replaced whole by the area dictionary callback in initView, and until
     * that callback runs they are empty and the spinners have been given no data.
     */
    private List<DictionaryBean> mBillAreaList = new ArrayList<>();
    private List<DictionaryBean> mDiscAreaList = new ArrayList<>();

    private Context mContext;

    public ReportQueryDialogTHTJ(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {

        if (queryView == null) {
            queryView = View.inflate(mContext, R.layout.report_query_dialog_thtj, null);
        }

        if (dialog == null) {
            // Built once per instance; setWy receives 45 dp converted to pixels for this device,
            // while the margin values are passed through unconverted.
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext, 45))
                    .setMargin(0, 60, 0, 60)
                    .setGravity(Gravity.TOP)
                    .setFillWidth(true)
                    .setContentView(queryView)
                    .create();

            mBillDeptNameEt = queryView.findViewById(R.id.reportDialogTHTJ_billDeptName_et);
            mBillDeptTypeSpn = queryView.findViewById(R.id.reportDialogTHTJ_billDeptType_spn);
            mDiscDeptNameEt = queryView.findViewById(R.id.reportDialogTHTJ_discDeptName_et);
            mDiscDeptTypeSpn = queryView.findViewById(R.id.reportDialogTHTJ_discDeptType_spn);
            mOrderTypeSpn = queryView.findViewById(R.id.reportDialogTHTJ_orderType_spn);
            mShpDateBgnEt = queryView.findViewById(R.id.reportDialogTHTJ_shpDateBgn_et);
            mShpDateBgnSelectIv = queryView.findViewById(R.id.reportDialogTHTJ_shpDateBgnSelect_iv);
            mShpDateEndEt = queryView.findViewById(R.id.reportDialogTHTJ_shpDateEnd_et);
            mShpDateEndSelectIv = queryView.findViewById(R.id.reportDialogTHTJ_shpDateEndSelect_iv);
            mOrderSalesEt = queryView.findViewById(R.id.reportDialogTHTJ_orderSales_et);
            mSearchBtn = queryView.findViewById(R.id.reportDialogTHTJ_search_btn);
            mBillAreaDsp = queryView.findViewById(R.id.reportDialogTHTJ_billArea_dsp);
            mDiscAreaDsp = queryView.findViewById(R.id.reportDialogTHTJ_discArea_dsp);

            // Both ship dates default to the current date string, so an untouched dialog covers a
            // single day; TYPE_NULL keeps the soft keyboard off these fields, leaving the picker
            // icons as the way to change them.
            mShpDateBgnEt.setText(DateUtil.getCurrentDateStr());
            mShpDateBgnEt.setInputType(EditorInfo.TYPE_NULL);
            mShpDateEndEt.setText(DateUtil.getCurrentDateStr());
            mShpDateEndEt.setInputType(EditorInfo.TYPE_NULL);
        }

        // Fills both area spinners only when the dictionary result callback fires, and neither
        // spinner holds data before then.
        DictionaryUtil.selectAllDeptArea(result -> {
            List<DictionaryBean> resultList = DictionaryUtil.getList(result);
            // Each spinner's list comes from its own serialize-and-parse pass over the same
            // result, rather than both spinners being handed resultList itself.
            mBillAreaList = GsonUtil.parseArray(GsonUtil.GsonString(resultList), new TypeToken<List<DictionaryBean>>() {
            });
            mDiscAreaList = GsonUtil.parseArray(GsonUtil.GsonString(resultList), new TypeToken<List<DictionaryBean>>() {
            });

            mBillAreaDsp.setData(mBillAreaList);
            mDiscAreaDsp.setData(mDiscAreaList);

        });

        // Listeners are attached only after the widgets are bound above, because calling initEvent
        // earlier would dereference null view fields.
        initEvent();
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void initEvent() {

        //托运部
        mBillDeptNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change to the text, including programmatic setText, and hands
                // AccessUtil the field itself rather than the changed characters.
                AccessUtil.getDeptNameByQry(mContext, mBillDeptNameEt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //提货部
        mDiscDeptNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same per-change lookup as the bill department field, aimed at the discharge
                // department field.
                AccessUtil.getDeptNameByQry(mContext, mDiscDeptNameEt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each date icon opens the shared date picker on its own field, and this is the only edit
        // path because the fields reject typed input.
        mShpDateBgnSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mShpDateBgnEt));

        mShpDateEndSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mShpDateEndEt));

        mOrderSalesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the sales field to AccessUtil's user lookup on every text change.
                AccessUtil.selectUserByQry(mContext, mOrderSalesEt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchBtn.setOnClickListener(view -> {

            // Taps that ViewUtil.isFastClick reports as too quick are dropped before anything else
            // happens.
            if (ViewUtil.isFastClick()) {
                return;
            }

            // The dialog closes before the listener runs. The widgets stay bound afterwards, so
            // getQueryParam can still read their values once the dialog is hidden.
            if (onDismissListener != null) {
                dismiss();
                onDismissListener.dismiss();
            }

        });

    }

    @Override
    public BaseQueryParam getQueryParam() {
        // Reads every widget at call time, so the result reflects the latest edits whether or not
        // the dialog is still showing.
        CustSigninSumReportQueryParam param = new CustSigninSumReportQueryParam();
        DepartmentAccess departmentAccess = new DepartmentAccess(mContext);
        // A department name is resolved by passing the field's exact text to
        // DepartmentAccess.queryByDeptName and storing the ID of the record it returns.
        param.setBillDeptId(departmentAccess.queryByDeptName(mBillDeptNameEt.getText().toString()).getDeptId());
        // String.valueOf turns the selected item into text, or into the string "null" when the
        // item is null, and DeptType then maps that text to a type code.
        param.setBillDeptType(DeptType.getDeptTypeCode(String.valueOf(mBillDeptTypeSpn.getSelectedItem())));
        param.setDiscDeptId(departmentAccess.queryByDeptName(mDiscDeptNameEt.getText().toString()).getDeptId());
        param.setDiscDeptType(DeptType.getDeptTypeCode(String.valueOf(mDiscDeptTypeSpn.getSelectedItem())));
        param.setOrderType(OrderType.getOrderTypeCode(String.valueOf(mOrderTypeSpn.getSelectedItem())));
        // Each date is widened to a whole-day bound before Unix conversion: a start field holding
        // D becomes "D 00:00:00:000" and an end field holding D becomes "D 23:59:59:999", so a
        // same-day range spans the full day.
        param.setShpTimeBen(DateUtil.formatDateUnixFromString(mShpDateBgnEt.getText().toString() + " " + "00:00:00:000"));
        param.setShpTimeEnd(DateUtil.formatDateUnixFromString(mShpDateEndEt.getText().toString() + " " + "23:59:59:999"));
        // The sales field text is sent unchanged as the sign user, with no lookup turning it into
        // an ID.
        param.setSignUser(mOrderSalesEt.getText().toString());
        // The area filters are the dictionary codes currently selected in each area spinner.
        param.setBillDeptAreaCodeList(mBillAreaDsp.getSelectDictionaryCode());
        param.setDiscDeptAreaCodeList(mDiscAreaDsp.getSelectDictionaryCode());

        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        // The module name comes from the permission registered under the fixed CUST_SIGNIN_SUM
        // code for this dialog.
        param.setModule(permissionAccess.getPermissionByCode(MenuPressionStatus.Report.CUST_SIGNIN_SUM).getName());
        return param;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Dismisses only a dialog that is showing, so calling this while it is hidden does nothing.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
