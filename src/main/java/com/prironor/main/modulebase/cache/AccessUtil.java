/*
 * Static helpers that bind local lookup tables to Android input widgets and turn displayed names
 * back into stored ids and codes. The autocomplete helpers read the text already typed, query the
 * matching access class for candidate names and attach those names as the widget's adapter. The
 * spinner helpers fill a NiceSpinner with dictionary names headed by a placeholder entry. The
 * reverse lookups map a chosen name to a department id, driver id or dictionary code, and most of
 * them return an empty string when the input or the row is missing. Each call builds its own
 * access helper, so calls share nothing beyond the on-device database.
 */
package com.prironor.main.modulebase.cache;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.prironor.main.core.adapter.FilterAdapter;
import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.entity.bean.DepartmentBean;
import com.prironor.main.modulebase.entity.bean.DictionaryBean;
import com.prironor.main.modulebase.entity.bean.DriverBean;

import java.util.List;

import org.angmarch.views.NiceSpinner;

public class AccessUtil {
    /**
     * 获取查询的部门名称
     *
     * @param context            上下文
     * @param mTagetDeptNameText 部门名称
     */
    public static void getDeptNameByQry(Context context, AutoCompleteTextView mTagetDeptNameText) {
        // The trimmed text is the query key; an empty or blank field returns before any database
        // work, so the widget keeps whatever adapter it already had.
        String deptNameQry = mTagetDeptNameText.getText().toString().trim();
        if (TextUtils.isEmpty(deptNameQry)) {
            return;
        }
        List<String> accessList = new DepartmentAccess(context).queryDeptNameByQry(deptNameQry);
        // The adapter is replaced only when at least one name matched; a null or empty result
        // leaves the previous suggestions attached. Threshold 1 lets the dropdown open after a
        // single typed character.
        if (accessList != null && accessList.size() > 0) {
            FilterAdapter devCodeAccessAdapter = new FilterAdapter(context, android.R.layout.simple_list_item_1, accessList);
            mTagetDeptNameText.setAdapter(devCodeAccessAdapter);
            mTagetDeptNameText.setThreshold(1);
        }

    }

    /**
     * 获取车牌号
     *
     * @param context     上下文
     * @param mTruckCodeQry 查询车牌号
     */
    public static void getTruckCodeByQry(Context context, AutoCompleteTextView mTruckCodeQry) {
        String truckCodeQry = mTruckCodeQry.getText().toString().trim();
        if (TextUtils.isEmpty(truckCodeQry)) {
            return;
        }
        // The lookup helper is built from X.app(), so the passed context only feeds the adapter
        // here; the row layout is simple_dropdown_item_1line, not the simple_list_item_1 used for
        // departments.
        List<String> accessList = new TruckAccess(X.app()).queryTruckCodeList(truckCodeQry);
        if (accessList != null && accessList.size() > 0) {
            FilterAdapter devCodeAccessAdapter = new FilterAdapter(context, android.R.layout.simple_dropdown_item_1line, accessList);
            mTruckCodeQry.setAdapter(devCodeAccessAdapter);
            mTruckCodeQry.setThreshold(1);
        }

    }

    /**
     * 获取司机姓名
     *
     * @param context    上下文
     * @param driverName 司机名称
     */
    public static void getDriverNameByQry(Context context, AutoCompleteTextView driverName) {
        String driverNameQry = driverName.getText().toString().trim();
        if (TextUtils.isEmpty(driverNameQry)) {
            return;
        }
        // Same flow as the truck lookup: skip on blank text, and swap the adapter only when names
        // came back.
        List<String> accessList = new DriverAccess(X.app()).queryDriverName(driverNameQry);
        if (accessList != null && accessList.size() > 0) {
            FilterAdapter devCodeAccessAdapter = new FilterAdapter(context, android.R.layout.simple_dropdown_item_1line, accessList);
            driverName.setAdapter(devCodeAccessAdapter);
            driverName.setThreshold(1);
        }
    }

    public static void selectUserByQry(Context context,AutoCompleteTextView account){
        String accountQry = account.getText().toString().trim();
        if (TextUtils.isEmpty(accountQry)){
            return;
        }
        // The result is a raw List shown through a plain ArrayAdapter instead of FilterAdapter, so
        // each row displays its item's toString.
        List accessList = new UserAccess(X.app()).queryEmpNameByQry(accountQry);
        if (accessList != null && accessList.size() > 0) {
            ArrayAdapter devCodeAccessAdapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, accessList);
            account.setAdapter(devCodeAccessAdapter);
            account.setThreshold(1);
        }
    }

    public static String getDeptIdByDeptName(Context context, String deptName) {
        if (TextUtils.isEmpty(deptName)) {
            return "";
        }
        // The name is passed exactly as given; the id falls back to an empty string when the row's
        // id is null or empty.
        DepartmentBean department = new DepartmentAccess(context).queryByDeptName(deptName);
        return !TextUtils.isEmpty(department.getDeptId()) ? department.getDeptId() : "";
    }

    public static void selectDictionaryNameByTypeCode(Context context, String typeCode, NiceSpinner niceSpinner) {
        List<String> dictionaryName = new DictionaryAccess(context).queryDictionaryName(typeCode);
        if (dictionaryName != null && dictionaryName.size() > 0) {
            // The placeholder goes in at index 0, shifting every real name down by one, and the
            // code lookups below treat this same string as no selection. When the type has no rows
            // nothing is attached, so the spinner keeps its old data.
            dictionaryName.add(0,"请选择");
            niceSpinner.attachDataSource(dictionaryName);
        }
    }

    //查询全部的选项
    public static void selectDictionaryNameByTypeCodeQuery(Context context, String typeCode, NiceSpinner niceSpinner) {
        List<String> dictionaryName = new DictionaryAccess(context).queryDictionaryName(typeCode);
        if (dictionaryName != null && dictionaryName.size() > 0) {
            // Same as the method above, but the leading entry is the 全部 marker, which the code
            // lookups also map to an empty string.
            dictionaryName.add(0,"全部");
            niceSpinner.attachDataSource(dictionaryName);
        }
    }

    /**
     * Argument order is name then type code, the reverse of the two-string overload below; a
     * missing table or row gives an empty string.
     */
    public static String getDictionaryCodeByName(Context context, String dictionaryName, String typeCode) {
        DictionaryBean dictionary = new DictionaryAccess(context).queryByName(dictionaryName, typeCode);
        String dictionaryCode = "";
        if (dictionary != null) {
            dictionaryCode = dictionary.getDictionaryCode();
        }
        return dictionaryCode;
    }

    public static String getDictionaryNameByCode(Context context, String dictionaryCode) {
        if (dictionaryCode == null) {
            return "";
        }
        // A null code returns early above; an unknown code and a row with a null name both give an
        // empty string.
        DictionaryBean dictionary =  new DictionaryAccess(context).queryByDictionaryCode(dictionaryCode);
        return dictionary != null && dictionary.getDictionaryName() != null ? dictionary.getDictionaryName() : "";
    }

    public static String getDeptIdByName(AutoCompleteTextView textView) {
        // Unlike the autocomplete helpers this text is not trimmed, so surrounding spaces become
        // part of the lookup name.
        String deptName = textView.getText().toString();
        if (TextUtils.isEmpty(deptName)) {
            return "";
        }
        DepartmentBean department = new DepartmentAccess(X.app()).queryByDeptName(deptName);
        return !TextUtils.isEmpty(department.getDeptId()) ? department.getDeptId() : "";
    }

    public static String getDictionaryCodeByName(String typeCode, String dictionaryName) {
        // Blank input and either placeholder string mean nothing was chosen and give an empty
        // string; past this check the result is null when the table or the type and name pair is
        // missing, because queryDictionaryCodeByName returns null then.
        if (TextUtils.isEmpty(typeCode) || TextUtils.isEmpty(dictionaryName)||"全部".equals(dictionaryName)||"请选择".equals(dictionaryName)) {
            return "";
        }
        return new DictionaryAccess(X.app()).queryDictionaryCodeByName(typeCode, dictionaryName);
    }

    public static String getDictionaryCodeByName(String typeCode, NiceSpinner spinner) {
        String dictionaryName = "";
        try {
            // Any failure while reading the selection, such as there being no selected item, is
            // caught and treated as no choice.
            dictionaryName =  spinner.getSelectedItem().toString();
        }catch (Exception e){
            return "";
        }
        if (TextUtils.isEmpty(typeCode) || TextUtils.isEmpty(dictionaryName)||"全部".equals(dictionaryName)||"请选择".equals(dictionaryName)) {
            return "";
        }
        return new DictionaryAccess(X.app()).queryDictionaryCodeByName(typeCode, dictionaryName);
    }

    public static String getDriverIdByDriverName(String driverName) {
        if (TextUtils.isEmpty(driverName)) {
            return "";
        }
        DriverBean driver = new DriverAccess(X.app()).getDriverByName(driverName);
        return !TextUtils.isEmpty(driver.getDriverId()) ? driver.getDriverId() : "";
    }

    /**
     * Finds the position of a name among the TruckType dictionary rows in query order. Example:
     * rows A, B, C and the name B give 1. A null name, a missing table, no rows or no match all
     * give 0, the same as a match on the first row.
     */
    public static int getTruckTypeCodeIndexByName(String truckTypeCode) {
        int index = 0;
        if (truckTypeCode != null) {
            List<DictionaryBean> dictionary = new DictionaryAccess(X.app()).query("TruckType");
            if (dictionary != null) {
                for (int i = 0; i < dictionary.size(); i++) {
                    if (dictionary.get(i).getDictionaryName().equals(truckTypeCode)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    //获取组织架构
    public static void getOrganizeFrameworkByQry(Context context, AutoCompleteTextView targetNameText) {
        String deptNameQry = targetNameText.getText().toString().trim();
        if (TextUtils.isEmpty(deptNameQry)) {
            return;
        }
        List<String> accessList = new OrganizeFrameworkAccess(context).queryOrganizeFrameworkNameByName(deptNameQry);
        if (accessList != null && accessList.size() > 0) {
            FilterAdapter devCodeAccessAdapter = new FilterAdapter(context, android.R.layout.simple_list_item_1, accessList);
            targetNameText.setAdapter(devCodeAccessAdapter);
            targetNameText.setThreshold(1);
        }

    }


}
