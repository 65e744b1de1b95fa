/*
 * Shows a full-width, top-anchored query form inside a BaseDialog and turns what the user entered
 * into a DiscItemSumReportQueryParam. The constructor inflates the layout, builds the dialog,
 * looks up every widget, sets defaults, fills the mode spinners, requests the department-area list
 * and wires the listeners, so the form is complete before show is called. Pressing search hides
 * the dialog and then notifies the registered OnDismissListener. The widgets stay referenced by
 * fields, so getQueryParam can still read their current values after the dialog has closed.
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
import com.prironor.main.modulebase.entity.dicts.DeptType;
import com.prironor.main.modulebase.entity.dicts.MenuPressionStatus;
import com.prironor.main.modulebase.entity.dicts.OrderType;
import com.prironor.main.modulebase.view.autoTreeSpinner.AutoTreeSpinner;
import com.prironor.main.modulebase.view.dictionarySpinner.DictionarySelectSpinner;
import com.prironor.main.modulereport.R;
import com.prironor.main.modulereport.entity.param.BaseQueryParam;
import com.prironor.main.modulereport.entity.param.DiscItemSumReportQueryParam;
import com.prironor.view.form.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 到货统计查询对话框
 */
public class ReportQueryDialogDHTJ implements IQueryDialog {
    /**
     * Used for inflation, for the dialog builder, for dictionary and department lookups and for
     * the date pickers.
     */
    private Context mContext;

    private BaseDialog dialog;
    private View queryView;
    /**
     * The search button is the only caller. While this is null a search click does nothing at all,
     * and the dialog is not hidden either.
     */
    private OnDismissListener onDismissListener;

    private Button mSearchBtn;

    /**
     * Both lists are replaced when the area callback fires. The initial empty lists are never
     * passed to the spinners.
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
    /**
     * The arrival-time fields get no default text, unlike the order-date fields, which start at
     * today's date.
     */
    private EditText marriveTimeBgnEt;
    private ImageView marriveTimeBgnSelectIv;
    private EditText marriveTimeEndEt;
    private ImageView marriveTimeEndSelectIv;
    private NiceSpinner mBillDeptModeSpn;
    private NiceSpinner mDiscDeptModeSpn;
    /**
     * These tree spinners supply the single codes billAreaCode and discAreaCode. The
     * DictionarySelectSpinner fields below supply the separate area code lists.
     */
    private AutoTreeSpinner mBIllDeptAreaAutoSp;
    private AutoTreeSpinner mDiscDeptAreaAutoSp;
    private DictionarySelectSpinner mBillAreaDsp;
    private DictionarySelectSpinner mDiscAreaDsp;

    /**
     * The whole dialog is built at construction, so the Context must be able to inflate views and
     * host a dialog.
     */
    public ReportQueryDialogDHTJ(Context context){
        mContext = context;
        initView();
    }

    private void initView() {
        // initView is called only from the constructor, so both null checks pass and the widget
        // lookups run every time. The lookups depend on queryView having been inflated just
        // before.
        if(queryView == null){
            queryView = View.inflate(mContext, R.layout.report_query_dialog_dhtj,null);
        }
        if (dialog == null){
            // 45 dp is converted to pixels for the current screen density before it is handed to
            // the builder.
            dialog = new BaseDialog.Builder(mContext)
                    .setWy(DensityUtils.dp2px(mContext,45))
                    .setMargin(0,60,0,60)
                    .setGravity(Gravity.TOP)
                    .setFillWidth(true)
                    .setContentView(queryView)
                    .create();
            mBillDeptNameEt = queryView.findViewById(R.id.reportDialogDHTJ_billDeptName_et);
            mBillDeptTypeSpn = queryView.findViewById(R.id.reportDialogDHTJ_billDeptType_spn);
            mDiscDeptNameEt = queryView.findViewById(R.id.reportDialogDHTJ_discDeptName_et);
            mDiscDeptTypeSpn = queryView.findViewById(R.id.reportDialogDHTJ_discDeptType_spn);
            mBIllDeptAreaAutoSp = queryView.findViewById(R.id.reportDialogDHTJ_billDeptArea_auto_sp);
            mDiscDeptAreaAutoSp = queryView.findViewById(R.id.reportDialogDHTJ_discDeptArea_auto_sp);
            mOrderTypeSpn = queryView.findViewById(R.id.reportDialogDHTJ_orderType_spn);
            mBillDeptModeSpn = queryView.findViewById(R.id.reportDialogDHTJ_billDeptMode_spn);
            mDiscDeptModeSpn = queryView.findViewById(R.id.reportDialogDHTJ_discDeptMode_spn);
            mOrderDateBgnEt = queryView.findViewById(R.id.reportDialogDHTJ_orderDateBgn_et);
            mOrderDateBgnSelectIv = queryView.findViewById(R.id.reportDialogDHTJ_orderDateBgnSelect_iv);
            mOrderDateEndEt = queryView.findViewById(R.id.reportDialogDHTJ_orderDateEnd_et);
            mOrderDateEndSelectIv = queryView.findViewById(R.id.reportDialogDHTJ_orderDateEndSelect_iv);
            marriveTimeBgnEt = queryView.findViewById(R.id.reportDialogDHTJ_arriveTimeBgn_et);
            marriveTimeBgnSelectIv = queryView.findViewById(R.id.reportDialogDHTJ_arriveTimeBgnSelect_iv);
            marriveTimeEndEt = queryView.findViewById(R.id.reportDialogDHTJ_arriveTimeEnd_et);
            marriveTimeEndSelectIv = queryView.findViewById(R.id.reportDialogDHTJ_arriveTimeEndSelect_iv);

            mSearchBtn = queryView.findViewById(R.id.reportDialogDHTJ_search_btn);
            mBillAreaDsp = queryView.findViewById(R.id.reportDialogDHTJ_billArea_dsp);
            mDiscAreaDsp = queryView.findViewById(R.id.reportDialogDHTJ_discArea_dsp);

            // Both order dates default to today, so an untouched form covers a single day.
            // TYPE_NULL keeps the soft keyboard from editing these fields, which leaves the
            // calendar icons as the user's way to change them.
            mOrderDateBgnEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateBgnEt.setInputType(InputType.TYPE_NULL);
            mOrderDateEndEt.setText(DateUtil.getCurrentDateStr());
            mOrderDateEndEt.setInputType(InputType.TYPE_NULL);
            marriveTimeBgnEt.setInputType(InputType.TYPE_NULL);
            marriveTimeEndEt.setInputType(InputType.TYPE_NULL);

            // 部门模式
            AccessUtil.selectDictionaryNameByTypeCodeQuery(mContext,"DeptMode",mBillDeptModeSpn);
            // Both mode spinners are filled from the "DeptMode" dictionary type. getQueryParam
            // maps the chosen name back to a code with the same type string, so the two places
            // must keep it identical.
            AccessUtil.selectDictionaryNameByTypeCodeQuery(mContext,"DeptMode",mDiscDeptModeSpn);
        }

        // This runs outside the creation guard and delivers its result through a callback. Until
        // that callback runs, the area selectors have no data set by this class. The result is
        // serialized with Gson and parsed back once for each field, so the bill spinner and the
        // disc spinner receive two distinct list objects instead of one shared list.
        DictionaryUtil.selectAllDeptArea(result -> {
            List<DictionaryBean> beans = DictionaryUtil.getList(result);
            mBillAreaList = GsonUtil.parseArray(GsonUtil.GsonString(beans), new TypeToken<List<DictionaryBean>>() {});
            mDiscAreaList = GsonUtil.parseArray(GsonUtil.GsonString(beans), new TypeToken<List<DictionaryBean>>() {});
            mBillAreaDsp.setData(mBillAreaList);
            mDiscAreaDsp.setData(mDiscAreaList);
        });
        // Listeners are attached only after every widget field has been assigned, because
        // initEvent dereferences them.
        initEvent();
    }

    @Override
    public void show() {
        // The check only matters if no dialog exists. The constructor always builds one.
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
                // This fires on every text change, including changes made by code. The field
                // itself is passed so that AccessUtil works with its current contents.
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

        // Each icon opens DialogUtil's date dialog bound to its matching text field. Because of
        // TYPE_NULL, this is how the user sets these dates.
        mOrderDateBgnSelectIv.setOnClickListener(v -> DialogUtil.showDateDialog(mContext, mOrderDateBgnEt));
        mOrderDateEndSelectIv.setOnClickListener(v -> DialogUtil.showDateDialog(mContext, mOrderDateEndEt));
        marriveTimeBgnSelectIv.setOnClickListener(v -> DialogUtil.showDateDialog(mContext, marriveTimeBgnEt));
        marriveTimeEndSelectIv.setOnClickListener(v -> DialogUtil.showDateDialog(mContext, marriveTimeEndEt));

        mSearchBtn.setOnClickListener(v -> {
            // When ViewUtil.isFastClick returns true, the click is dropped before the dialog or
            // the listener is touched.
            if (ViewUtil.isFastClick()){
                return;
            }
            if (onDismissListener!=null){
                // The dialog is hidden first, so the listener always runs with the form already
                // closed.
                dismiss();
                onDismissListener.dismiss();
            }
        });

    }

    @Override
    public BaseQueryParam getQueryParam() {
        // A new param is built on each call from the widgets' current state. Each department id is
        // whatever DepartmentAccess.queryByDeptName returns for the exact text in the field.
        // Spinner selections go through String.valueOf, so a null selection reaches the DeptType
        // or OrderType lookup as the string "null".
        DiscItemSumReportQueryParam param = new DiscItemSumReportQueryParam();
        DepartmentAccess departmentAccess = new DepartmentAccess(mContext);
        param.setBillDeptId(departmentAccess.queryByDeptName(mBillDeptNameEt.getText().toString()).getDeptId());
        param.setBillDeptType(DeptType.getDeptTypeCode(String.valueOf(mBillDeptTypeSpn.getSelectedItem())));
        param.setDiscDeptId(departmentAccess.queryByDeptName(mDiscDeptNameEt.getText().toString()).getDeptId());
        param.setDiscDeptType(DeptType.getDeptTypeCode(String.valueOf(mDiscDeptTypeSpn.getSelectedItem())));
        param.setBillAreaCode(mBIllDeptAreaAutoSp.getSelectId());
        param.setDiscAreaCode(mDiscDeptAreaAutoSp.getSelectId());
        // Begin dates get " 00:00:00:000" appended and end dates " 23:59:59:999", which makes both
        // ends inclusive. With begin and end both set to today, the window runs from the first to
        // the last millisecond of today. The arrival-time lines below add the same suffixes, even
        // while those fields are still empty.
        param.setOrderDateBgn(DateUtil.formatDateUnixFromString(mOrderDateBgnEt.getText().toString()+" 00:00:00:000"));
        param.setOrderDateEnd(DateUtil.formatDateUnixFromString(mOrderDateEndEt.getText().toString()+" 23:59:59:999"));
        param.setOrderType(OrderType.getOrderTypeCode(String.valueOf(mOrderTypeSpn.getSelectedItem())));
        param.setStartArriveTime(DateUtil.formatDateUnixFromString(marriveTimeBgnEt.getText().toString()+ " 00:00:00:000"));
        param.setEndArriveTime(DateUtil.formatDateUnixFromString(marriveTimeEndEt.getText().toString()+ " 23:59:59:999"));
        // The displayed mode name is turned back into its code under the same "DeptMode" type that
        // filled the spinner.
        param.setBillDeptMode(AccessUtil.getDictionaryCodeByName("DeptMode",mBillDeptModeSpn));
        param.setDiscDeptMode(AccessUtil.getDictionaryCodeByName("DeptMode",mDiscDeptModeSpn));
        param.setBillDeptAreaCodeList(mBillAreaDsp.getSelectDictionaryCode());
        param.setDiscDeptAreaCodeList(mDiscAreaDsp.getSelectDictionaryCode());
        // The module name comes from the permission entry for
        // MenuPressionStatus.Report.DISC_ITEM_SUM.
        param.setModule(new PermissionAccess(mContext).getPermissionByCode(MenuPressionStatus.Report.DISC_ITEM_SUM).getName());
        return param;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Only one listener is held, and a later call replaces the earlier one.
        this.onDismissListener = listener;
    }

    private void dismiss(){
        // The isShowing check makes a call on an already hidden dialog a no-op.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
