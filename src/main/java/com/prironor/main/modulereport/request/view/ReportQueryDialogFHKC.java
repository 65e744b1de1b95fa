/*
 * Shows a full-width, top-anchored query form inside a BaseDialog and turns the user's entries
 * into a BillStockReportQueryParam. The constructor inflates the layout, builds the dialog, looks
 * up the widgets, defaults both order dates to today, requests the department-area list and wires
 * the listeners. The search button hides the dialog and then calls the registered
 * OnDismissListener. getQueryParam reads the widgets afresh on every call, so it reflects the form
 * as it was left.
 */
package com.prironor.main.modulereport.request.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import com.prironor.main.modulebase.entity.dicts.AmountFreightType;
import com.prironor.main.modulebase.entity.dicts.DeptType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.OrderType;
import com.prironor.main.modulebase.view.dictionarySpinner.DictionarySelectSpinner;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.BillStockReportQueryParam;
import com.prironor.view.form.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * show, setOnDismissListener and getQueryParam are the IQueryDialog methods. Everything else is
 * private setup and teardown.
 */
public class ReportQueryDialogFHKC implements IQueryDialog {
    private Context mContext;

    private BaseDialog dialog;
    private View queryView;
    /**
     * This is set through setOnDismissListener. While it is null, pressing search neither hides
     * the dialog nor notifies anyone.
     */
    private OnDismissListener onDismissListener;

    private Button mSearchBtn;

    /**
     * Both lists are swapped for freshly parsed lists when the area callback runs. The empty
     * initial lists are never shown.
     */
    private List<DictionaryBean> mBillAreaList = new ArrayList<>();
    private List<DictionaryBean> mDiscAreaList = new ArrayList<>();

    private AutoCompleteTextView mBillDeptNameEt;
    private AutoCompleteTextView mDiscDeptNameEt;
    private NiceSpinner mBillDeptTypeSpn;
    private NiceSpinner mDiscDeptTypeSpn;
    private EditText mOrderDateBgnEt;
    private EditText mOrderDateEndEt;
    private ImageView mOrderDateBgnSelectIv;
    private ImageView mOrderDateEndSelectIv;
    private NiceSpinner mOrderTypeSpn;
    private NiceSpinner mAmountFreightPtSpn;
    /**
     * Its text goes into the param unchanged, so an empty field sends an empty string.
     */
    private EditText mContractNoEt;
    private DictionarySelectSpinner mBillAreaDsp;
    private DictionarySelectSpinner mDiscAreaDsp;

    /**
     * Everything is built here, so the dialog is ready to show as soon as the constructor returns.
     */
    public ReportQueryDialogFHKC(Context context){
        mContext = context;
        initView();
    }

    private void initView() {
        // This is reached only from the constructor, so both views are always created and the
        // lookups inside the dialog branch always run.
        if(queryView == null){
            queryView = View.inflate(mContext, R.layout.report_query_dialog_fhkc,null);
        }
        if (dialog == null){
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext,45))
                    .setMargin(0,60,0,60)
                    .setGravity(Gravity.TOP)
                    .setFillWidth(true)
                    .setContentView(queryView)
                    .create();
            mBillDeptNameEt = queryView.findViewById(R.id.reportDialogFHKC_billDeptName_et);
            mBillDeptTypeSpn = queryView.findViewById(R.id.reportDialogFHKC_billDeptType_spn);
            mDiscDeptNameEt = queryView.findViewById(R.id.reportDialogFHKC_discDeptName_et);
            mDiscDeptTypeSpn = queryView.findViewById(R.id.reportDialogFHKC_discDeptType_spn);
            mContractNoEt = queryView.findViewById(R.id.reportDialogFHKC_contractNo_et);
            mAmountFreightPtSpn = queryView.findViewById(R.id.reportDialogFHKC_amountFreightPt_spn);
            mOrderTypeSpn = queryView.findViewById(R.id.reportDialogFHKC_orderType_spn);
            mOrderDateBgnEt = queryView.findViewById(R.id.reportDialogFHKC_orderDateBgn_et);
            mOrderDateBgnSelectIv = queryView.findViewById(R.id.reportDialogFHKC_orderDateBgnSelect_iv);
            mOrderDateEndEt = queryView.findViewById(R.id.reportDialogFHKC_orderDateEnd_et);
            mOrderDateEndSelectIv = queryView.findViewById(R.id.reportDialogFHKC_orderDateEndSelect_iv);

            mSearchBtn = queryView.findViewById(R.id.reportDialogFHKC_search_btn);
            mBillAreaDsp = queryView.findViewById(R.id.reportDialogFHKC_billArea_dsp);
            mDiscAreaDsp = queryView.findViewById(R.id.reportDialogFHKC_discArea_dsp);

            // Order dates start at today and TYPE_NULL blocks keyboard editing of them. The
            // contract number field keeps its normal input type.
            mOrderDateBgnEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateBgnEt.setInputType(InputType.TYPE_NULL);
            mOrderDateEndEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateEndEt.setInputType(InputType.TYPE_NULL);

        }
        // The result arrives through a callback outside the creation guard. One Gson serialization
        // feeds two separate parses, so each area spinner owns its own list object.
        DictionaryUtil.selectAllDeptArea(result -> {
            List<DictionaryBean> beans = DictionaryUtil.getList(result);
            mBillAreaList = GsonUtil.parseArray(GsonUtil.GsonString(beans), new TypeToken<List<DictionaryBean>>() {});
            mDiscAreaList = GsonUtil.parseArray(GsonUtil.GsonString(beans), new TypeToken<List<DictionaryBean>>() {});
            mBillAreaDsp.setData(mBillAreaList);
            mDiscAreaDsp.setData(mDiscAreaList);
        });
        // This must follow the lookups above, because every listener it attaches dereferences a
        // widget field.
        initEvent();
    }

    @Override
    public void show() {
        if (dialog!=null) {
            dialog.show();
        }
    }

    private void initEvent() {
        mBillDeptNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, whether from typing or from code, hands the field to
                // AccessUtil.getDeptNameByQry.
                AccessUtil.getDeptNameByQry(mContext, mBillDeptNameEt);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mDiscDeptNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AccessUtil.getDeptNameByQry(mContext, mDiscDeptNameEt);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The calendar icons are the user's input path for the two order dates, because those
        // fields ignore the keyboard.
        mOrderDateBgnSelectIv.setOnClickListener(v -> DialogUtil.showDateDialog(mContext, mOrderDateBgnEt));
        mOrderDateEndSelectIv.setOnClickListener(v -> DialogUtil.showDateDialog(mContext, mOrderDateEndEt));

        mSearchBtn.setOnClickListener(v -> {
            // A click that ViewUtil.isFastClick flags is ignored entirely.
            if (ViewUtil.isFastClick()){
                return;
            }
            if (onDismissListener!=null){
                // Hiding the dialog comes before the callback, so the listener runs with the form
                // closed.
                dismiss();
                onDismissListener.dismiss();
            }
        });

    }

    @Override
    public BaseQueryParam getQueryParam() {
        // Department ids are resolved by exact name through DepartmentAccess.queryByDeptName.
        // Spinner items pass through String.valueOf, so an unselected spinner is looked up as
        // "null".
        BillStockReportQueryParam param = new BillStockReportQueryParam();
        DepartmentAccess departmentAccess = new DepartmentAccess(mContext);
        param.setBillDeptId(departmentAccess.queryByDeptName(mBillDeptNameEt.getText().toString()).getDeptId());
        param.setBillDeptType(DeptType.getDeptTypeCode(String.valueOf(mBillDeptTypeSpn.getSelectedItem())));
        param.setDiscDeptId(departmentAccess.queryByDeptName(mDiscDeptNameEt.getText().toString()).getDeptId());
        param.setDiscDeptType(DeptType.getDeptTypeCode(String.valueOf(mDiscDeptTypeSpn.getSelectedItem())));
        // Appending " 00:00:00:000" to the start date and " 23:59:59:999" to the end date makes
        // the range cover whole days. A start and end of today therefore span the full day, down
        // to its last millisecond.
        param.setStartOrderDate(DateUtil.formatDateUnixFromString(mOrderDateBgnEt.getText().toString()+" 00:00:00:000"));
        param.setEndOrderDate(DateUtil.formatDateUnixFromString(mOrderDateEndEt.getText().toString()+" 23:59:59:999"));
        param.setContractNo(mContractNoEt.getText().toString());
        // The displayed amount-freight text is mapped back to its code by AmountFreightType.
        param.setAmountFreightPt(AmountFreightType.getAmountFreightTypeCode(String.valueOf(mAmountFreightPtSpn.getSelectedItem())));
        param.setOrderType(OrderType.getOrderTypeCode(String.valueOf(mOrderTypeSpn.getSelectedItem())));
        param.setBillDeptAreaCodeList(mBillAreaDsp.getSelectDictionaryCode());
        param.setDiscDeptAreaCodeList(mDiscAreaDsp.getSelectDictionaryCode());
        // The module name is read from the permission entry for
        // MenuPressionStatus.Report.BILL_STOCK.
        param.setModule(new PermissionAccess(mContext).getPermissionByCode(MenuPressionStatus.Report.BILL_STOCK).getName());
        return param;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    private void dismiss(){
        // Dismissal is skipped when the dialog is already hidden.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
