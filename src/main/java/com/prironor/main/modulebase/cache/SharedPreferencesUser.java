/*
 * Persists the signed-in user's account fields in a private SharedPreferences file named after
 * UserBean's class name, and rebuilds a UserBean from it. saveUser writes every field, and getUser
 * returns null until a login code is stored. clearPassword blanks only the password, while
 * clearUser removes every key. Each method takes a Context and addresses the same file, and
 * instances hold only constant key names, so one from getInstance and one from the public
 * constructor read and write the same values.
 */
package com.prironor.main.modulebase.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prironor.main.modulebase.entity.bean.UserBean;

/**
 * 用户账号信息参数保存
 */
public class SharedPreferencesUser {

    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * threads that both passed the first check from creating two instances.
     */
    private static SharedPreferencesUser mInstance;

    public SharedPreferencesUser() {

    }

    public static SharedPreferencesUser getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesUser.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesUser();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keys inside the preference file. saveUser and getUser must use the same key for a field, or
     * a saved value reads back as the bean's default.
     */
    private final String TENANT_ID = "tenantId";
    private final String COMPANY_ID = "companyId";
    private final String BRAND_ID = "brandId";
    private final String LC_ID = "lcId";
    private final String DEPT_ID = "deptId";
    private final String DEPT_NO = "deptNo";
    private final String DEPT_NAME = "deptName";
    private final String DEPT_TYPE_CODE = "deptTypeCode";
    private final String PARENT_EMP_ID = "parentEmpId";
    private final String PARENT_EMP_CODE = "parentEmpCode";
    private final String EMP_CODE = "empCode";
    private final String EMP_NAME = "empName";
    private final String LOGIN_CODE = "loginCode";
    private final String LOGIN_PASSWORD = "loginPassword";
    private final String EMP_MOBILE = "empMobile";
    private final String GENDER = "gender";
    private final String ADDRESS = "address";
    private final String ID_CARD = "idcard";
    private final String REMARK = "remark";
    private final String ACTIVE = "active";
    private final String CLIENT_ID = "clientId";
    private final String USER_NAME = "username";
    private final String USER_ID = "userId";
    private final String IS_SAVE_PASSWORD = "isSavePassword";
    private final String TOKEN = "token";
    private static final String EMP_ID = "empId";
    private final String IS_SERVICE_FEE = "isServiceFee";

    /**
     * 保存用户数据
     *
     * @param ctx     Context
     * @param newUser UserBean
     */
    public void saveUser(Context ctx, UserBean newUser) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later getUser in the same process sees the new values even before the file is written.
        SharedPreferences preferences = ctx.getSharedPreferences(UserBean.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(EMP_ID, newUser.getEmpId());//员工ID
        editor.putString(TENANT_ID, newUser.getTenantId());//租户ID
        editor.putString(COMPANY_ID, newUser.getCompanyId());//公司ID
        editor.putString(BRAND_ID, newUser.getBrandId());//品牌ID
        editor.putString(LC_ID, newUser.getLcId());//物流中心ID
        editor.putString(DEPT_ID, newUser.getDeptId());//部门ID
        editor.putString(DEPT_NO, newUser.getDeptNo());//部门编号
        editor.putString(DEPT_NAME, newUser.getDeptName());//部门名称
        editor.putString(DEPT_TYPE_CODE, newUser.getDeptTypeCode());//部门类型
        editor.putString(PARENT_EMP_ID, newUser.getParentEmpId());//上级员工ID
        editor.putString(PARENT_EMP_CODE, newUser.getParentEmpCode());//上级员工编号
        editor.putString(EMP_CODE, newUser.getEmpCode());//员工编号
        editor.putString(EMP_NAME, newUser.getEmpName());//员工名称
        editor.putString(LOGIN_CODE, newUser.getLoginCode());//登录账号/手机号码
        // When the password is not being kept, an empty string is stored rather than removing the
        // key, so getUser returns an empty password, not null.
        editor.putString(LOGIN_PASSWORD, newUser.isSavePassword() ? newUser.getLoginPassword() : "");//登录密码（仅记住密码时保存）
        editor.putString(EMP_MOBILE, newUser.getEmpMobile());//员工手机
        editor.putString(GENDER, newUser.getGender());//性别
        editor.putString(ADDRESS, newUser.getAddress());//地址
        editor.putString(ID_CARD, newUser.getIdcard());//身份证号
        editor.putString(REMARK, newUser.getRemark());//备注
        editor.putString(ACTIVE, newUser.getActive());//状态
        editor.putString(CLIENT_ID, newUser.getClientId());//客户ID
        editor.putString(USER_NAME, newUser.getUsername());
        editor.putString(USER_ID, newUser.getUserId());
        editor.putBoolean(IS_SAVE_PASSWORD, newUser.isSavePassword());
        editor.putString(TOKEN, newUser.getToken());//用户TOKEN
        editor.putString(IS_SERVICE_FEE, newUser.getIsServiceFee());//是否有服务费权限
        editor.apply();
    }

    /**
     * 获取用户数据
     *
     * @param ctx Context
     * @return UserBean
     */
    public UserBean getUser(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(UserBean.class.getName(), Context.MODE_PRIVATE);
        if (preferences == null) {
            return null;
        }
        // A null loginCode signals that no user is stored. The key is absent before any save and
        // after clearUser, and also after saving a user whose login code is null, since putString
        // with null removes the key.
        String loginCode = preferences.getString(LOGIN_CODE, null);
        if (loginCode == null) {
            return null;
        }
        UserBean bean = new UserBean();
        // Each getter on the fresh bean supplies the fallback for a missing key, so fields never
        // saved read back as UserBean's own defaults.
        bean.setEmpId(preferences.getString(EMP_ID, bean.getEmpId()));//员工ID
        bean.setTenantId(preferences.getString(TENANT_ID, bean.getTenantId()));//租户ID
        bean.setCompanyId(preferences.getString(COMPANY_ID, bean.getCompanyId()));//公司ID
        bean.setBrandId(preferences.getString(BRAND_ID, bean.getBrandId()));//品牌ID
        bean.setLcId(preferences.getString(LC_ID, bean.getLcId()));//物流中心ID
        bean.setDeptId(preferences.getString(DEPT_ID, bean.getDeptId()));//部门ID
        bean.setDeptNo(preferences.getString(DEPT_NO, bean.getDeptNo()));//部门编号
        bean.setDeptName(preferences.getString(DEPT_NAME, bean.getDeptName()));//部门名称
        bean.setDeptTypeCode(preferences.getString(DEPT_TYPE_CODE, bean.getDeptTypeCode()));//部门类型
        bean.setParentEmpId(preferences.getString(PARENT_EMP_ID, bean.getParentEmpId()));//上级员工ID
        bean.setParentEmpCode(preferences.getString(PARENT_EMP_CODE, bean.getParentEmpCode()));//上级员工编号
        bean.setEmpCode(preferences.getString(EMP_CODE, bean.getEmpCode()));//员工编号
        bean.setEmpName(preferences.getString(EMP_NAME, bean.getEmpName()));//员工名称
        bean.setLoginCode(preferences.getString(LOGIN_CODE, bean.getLoginCode()));//登录账号/手机号码
        bean.setLoginPassword(preferences.getString(LOGIN_PASSWORD, bean.getLoginPassword()));//登录密码
        bean.setEmpMobile(preferences.getString(EMP_MOBILE, bean.getEmpMobile()));//员工手机
        bean.setGender(preferences.getString(GENDER, bean.getGender()));//性别
        bean.setAddress(preferences.getString(ADDRESS, bean.getAddress()));//地址
        bean.setIdcard(preferences.getString(ID_CARD, bean.getIdcard()));//身份证号
        bean.setRemark(preferences.getString(REMARK, bean.getRemark()));//备注
        bean.setActive(preferences.getString(ACTIVE, bean.getActive()));//状态
        bean.setClientId(preferences.getString(CLIENT_ID, bean.getClientId()));//客户ID
        bean.setUsername(preferences.getString(USER_NAME, bean.getUsername()));
        bean.setUserId(preferences.getString(USER_ID, bean.getUserId()));
        // This key holds a boolean, so it must be read with getBoolean; reading it with getString
        // would throw ClassCastException.
        bean.setSavePassword(preferences.getBoolean(IS_SAVE_PASSWORD, bean.isSavePassword()));
        bean.setToken(preferences.getString(TOKEN, bean.getToken()));//用户TOKEN
        bean.setIsServiceFee(preferences.getString(IS_SERVICE_FEE, bean.getIsServiceFee()));//是否有服务费权限
        return bean;
    }

    /**
     * 清空密码
     *
     * @param ctx Context
     */
    public void clearPassword(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(UserBean.class.getName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Writes an empty string and leaves loginCode and isSavePassword untouched, so getUser
        // still returns the user, with an empty password.
        editor.putString(LOGIN_PASSWORD, "");
        editor.apply();
    }



    /**
     * 清空数据
     *
     * @param ctx Context
     */
    public void clearUser(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(UserBean.class.getName(),
                Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // clear removes every key in this file, including loginCode, so getUser returns null
        // afterwards.
        editor.clear();
        editor.apply();
    }

}
