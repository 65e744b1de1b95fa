/*
 * Builds a query dialog pinned to the top of the screen and turns its filter fields into an
 * OrderRcvSumReportQueryParam. The constructor calls initView, which inflates the layout, builds
 * the dialog, looks up the widgets and fills defaults and the mode spinners. It then requests the
 * department areas through a callback that fills the two area DictionarySelectSpinners, and
 * finally wires the listeners. The caller registers an OnDismissListener and calls show(); the
 * search button closes the dialog and notifies that listener, which can then call getQueryParam()
 * to read the widgets as they stand.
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
import com.prironor.main.modulebase.view.autoTreeSpinner.AutoTreeSpinner;
import com.prironor.main.modulebase.view.dictionarySpinner.DictionarySelectSpinner;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.OrderRcvSumReportQueryParam;
import com.prironor.view.form.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class ReportQueryDialogSHTJ implements IQueryDialog {
    private Context mContext;
    private BaseDialog dialog;
    private View queryView;

    private AutoCompleteTextView mBillDeptNameEt;
    private NiceSpinner mBillDeptTypeSpn;
    private AutoTreeSpinner mBIllDeptAreaAutoSp;
    private AutoCompleteTextView mDiscDeptNameEt;
    private NiceSpinner mDiscDeptTypeSpn;
    private AutoTreeSpinner mDiscDeptAreaAutoSp;

    private NiceSpinner mBillDeptModeSpn;
    private NiceSpinner mDiscDeptModeSpn;
    private EditText mContractNoEt;
    private NiceSpinner mAmountFreightPtSpn;
    private NiceSpinner mOrderTypeSpn;

    private EditText mOrderDateBgnEt;
    private ImageView mOrderDateBgnSelectIv;
    private EditText mOrderDateEndEt;
    private ImageView mOrderDateEndSelectIv;

    private EditText mShpDateBgnEt;
    private ImageView mShpDateBgnSelectIv;
    private EditText mShpDateEndEt;
    private ImageView mShpDateEndSelectIv;

    private Button mSearchBtn;

    private DictionarySelectSpinner mBillAreaDsp;
    private DictionarySelectSpinner mDiscAreaDsp;

    private OnDismissListener onDismissListener;

    /**
     * Both lists start empty and are replaced, not appended to, when the area callback runs.
     */
    private List<DictionaryBean> mBillAreaList = new ArrayList<>();
    private List<DictionaryBean> mDiscAreaList = new ArrayList<>();

    public ReportQueryDialogSHTJ(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // The null checks stop the layout and dialog from being built twice, but the area request
        // and initEvent below sit outside them and run on every call to initView.
        if (queryView == null) {
            queryView = View.inflate(mContext, R.layout.report_query_dialog_shtj, null);
        }
        if (dialog == null) {
            // The dialog fills the screen width and is anchored to the top, with 60 top and bottom
            // margin, and setWy receives 45 dp converted to pixels.
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext, 45))
                    .setMargin(0, 60, 0, 60).setGravity(Gravity.TOP)
                    .setFillWidth(true).setContentView(queryView).create();

            // findViewById returns null when an ID is missing from report_query_dialog_shtj, and
            // initEvent would then fail on the first listener it attaches.
            mBillDeptNameEt = queryView.findViewById(R.id.reportDialogSHTJ_billDeptName_et);
            mBillDeptTypeSpn = queryView.findViewById(R.id.reportDialogSHTJ_billDeptType_spn);
            mBIllDeptAreaAutoSp = queryView.findViewById(R.id.reportDialogSHTJ_billDeptArea_auto_sp);

            mDiscDeptNameEt = queryView.findViewById(R.id.reportDialogSHTJ_discDeptName_et);
            mDiscDeptTypeSpn = queryView.findViewById(R.id.reportDialogSHTJ_discDeptType_spn);
            mDiscDeptAreaAutoSp = queryView.findViewById(R.id.reportDialogSHTJ_discDeptArea_auto_sp);

            mBillDeptModeSpn = queryView.findViewById(R.id.reportDialogSHTJ_billDeptMode_spn);

            mDiscDeptModeSpn = queryView.findViewById(R.id.reportDialogSHTJ_discDeptMode_spn);

            mContractNoEt = queryView.findViewById(R.id.reportDialogSHTJ_contractNo_et);
            mAmountFreightPtSpn = queryView.findViewById(R.id.reportDialogSHTJ_amountFreightPt_spn);
            mOrderTypeSpn = queryView.findViewById(R.id.reportDialogSHTJ_orderType_spn);

            mOrderDateBgnEt = queryView.findViewById(R.id.reportDialogSHTJ_orderDateBgn_et);
            mOrderDateBgnSelectIv = queryView.findViewById(R.id.reportDialogSHTJ_orderDateBgnSelect_iv);
            mOrderDateEndEt = queryView.findViewById(R.id.reportDialogSHTJ_orderDateEnd_et);
            mOrderDateEndSelectIv = queryView.findViewById(R.id.reportDialogSHTJ_orderDateEndSelect_iv);

            mShpDateBgnEt = queryView.findViewById(R.id.reportDialogSHTJ_shpDateBgn_et);
            mShpDateBgnSelectIv = queryView.findViewById(R.id.reportDialogSHTJ_shpDateBgnSelect_iv);
            mShpDateEndEt = queryView.findViewById(R.id.reportDialogSHTJ_shpDateEnd_et);
            mShpDateEndSelectIv = queryView.findViewById(R.id.reportDialogSHTJ_shpDateEndSelect_iv);

            mSearchBtn = queryView.findViewById(R.id.reportDialogSHTJ_search_btn);

            mBillAreaDsp = queryView.findViewById(R.id.reportDialogSHTJ_billArea_dsp);
            mDiscAreaDsp = queryView.findViewById(R.id.reportDialogSHTJ_discArea_dsp);

            // Order dates default to today. TYPE_NULL keeps the soft keyboard away, so these dates
            // change only through the picker icons. The shipping date fields get no default text
            // here.
            mOrderDateBgnEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateBgnEt.setInputType(InputType.TYPE_NULL);
            mOrderDateEndEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateEndEt.setInputType(InputType.TYPE_NULL);

            // Both mode spinners load the "DeptMode" dictionary, and getQueryParam maps the chosen
            // name back to a code with the same type code.
            AccessUtil.selectDictionaryNameByTypeCodeQuery(mContext, "DeptMode", mBillDeptModeSpn);
            AccessUtil.selectDictionaryNameByTypeCodeQuery(mContext, "DeptMode", mDiscDeptModeSpn);

        }

        DictionaryUtil.selectAllDeptArea(list -> {
            List<DictionaryBean> areaList = DictionaryUtil.getList(list);
            // Serializing the list to JSON and parsing it twice gives each area spinner its own
            // copy of the beans, so the two spinners share no objects.
            mBillAreaList = GsonUtil.parseArray(GsonUtil.GsonString(areaList), new TypeToken<List<DictionaryBean>>() {
            });
            mDiscAreaList = GsonUtil.parseArray(GsonUtil.GsonString(areaList), new TypeToken<List<DictionaryBean>>() {
            });
            mBillAreaDsp.setData(mBillAreaList);
            mDiscAreaDsp.setData(mDiscAreaList);
        });

        // Listeners can only be attached after the lookups above have filled the widget fields.
        initEvent();
    }

    @Override
    public void show() {
        if (dialog != null) {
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
                // Every keystroke passes the field itself to AccessUtil.getDeptNameByQry.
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
        // Each icon opens a date dialog bound to the matching text field. This is the only way to
        // change the order dates, whose input type is TYPE_NULL.
        mOrderDateBgnSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mOrderDateBgnEt));
        mOrderDateEndSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mOrderDateEndEt));
        mShpDateBgnSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mShpDateBgnEt));
        mShpDateEndSelectIv.setOnClickListener(view -> DialogUtil.showDateDialog(mContext, mShpDateEndEt));

        mSearchBtn.setOnClickListener(view -> {
            // isFastClick drops rapid repeat taps. If no listener is set, a tap does nothing and
            // the dialog stays open. The dialog is closed first and the listener is called after;
            // the widgets keep their values, so the listener can still read them.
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
        // The widgets are read afresh on every call, so the result reflects the form at the moment
        // of the call, not at search time.
        OrderRcvSumReportQueryParam param = new OrderRcvSumReportQueryParam();
        DepartmentAccess departmentAccess = new DepartmentAccess(mContext);
        // The typed department name is turned into an id by a name lookup, and getDeptId is called
        // on the result with no check, so the lookup must return an object even for empty text.
        param.setBillDeptId(departmentAccess.queryByDeptName(mBillDeptNameEt.getText().toString()).getDeptId());
        // String.valueOf turns a missing selection into the text "null" before the code lookup.
        param.setBillDeptType(DeptType.getDeptTypeCode(String.valueOf(mBillDeptTypeSpn.getSelectedItem())));
        param.setBillAreaCode(mBIllDeptAreaAutoSp.getSelectId());

        param.setDiscDeptId(departmentAccess.queryByDeptName(mDiscDeptNameEt.getText().toString()).getDeptId());
        param.setDiscDeptType(DeptType.getDeptTypeCode(String.valueOf(mDiscDeptTypeSpn.getSelectedItem())));
        param.setDiscAreaCode(mDiscDeptAreaAutoSp.getSelectId());

        // The begin date gets the first millisecond of its day and the end date the last. If both
        // fields show the same day D, the range runs from D 00:00:00:000 to D 23:59:59:999, one
        // whole day inclusive.
        param.setStartOrderDate(DateUtil.formatDateUnixFromString(mOrderDateBgnEt.getText().toString() + " 00:00:00:000"));
        param.setEndOrderDate(DateUtil.formatDateUnixFromString(mOrderDateEndEt.getText().toString() + " 23:59:59:999"));
        param.setShpTimeBen(DateUtil.formatDateUnixFromString(mShpDateBgnEt.getText().toString() + " 00:00:00:000"));
        param.setShpTimeEnd(DateUtil.formatDateUnixFromString(mShpDateEndEt.getText().toString() + " 23:59:59:999"));
        param.setContractNo(mContractNoEt.getText().toString());
        param.setAmountFreightPt(AmountFreightType.getAmountFreightTypeCode(String.valueOf(mAmountFreightPtSpn.getSelectedItem())));
        param.setOrderType(OrderType.getOrderTypeCode(String.valueOf(mOrderTypeSpn.getSelectedItem())));
        // The codes are resolved through the same "DeptMode" dictionary used to fill these
        // spinners.
        param.setBillDeptMode(AccessUtil.getDictionaryCodeByName("DeptMode", mBillDeptModeSpn));
        param.setDiscDeptMode(AccessUtil.getDictionaryCodeByName("DeptMode", mDiscDeptModeSpn));

        // Multi-select area codes come from the spinners filled by the area callback and are empty
        // until that callback has run.
        param.setBillDeptAreaCodeList(mBillAreaDsp.getSelectDictionaryCode());
        param.setDiscDeptAreaCodeList(mDiscAreaDsp.getSelectDictionaryCode());

        PermissionAccess permissionAccess = new PermissionAccess(mContext);
        // The module name comes from the permission entry for ORDER_REV_SUM, and getName is called
        // without a null check.
        param.setModule(permissionAccess.getPermissionByCode(MenuPressionStatus.Report.ORDER_REV_SUM).getName());

        return param;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void dismiss() {
        // Calling dismiss only when the dialog is showing makes a repeated search tap harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
