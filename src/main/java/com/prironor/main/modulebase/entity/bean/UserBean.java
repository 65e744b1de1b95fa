/*
 * Carries a user or employee record whose getters and setters pass values through unchanged, with
 * no checks. UserAccess.insert reads only getEmpId, getEmpCode and getEmpName and writes them to
 * its three columns, so every other field is lost in that cache. queryEmpNameByQry later returns
 * the names whose code starts with the query or whose name contains it. Every field is a String
 * except savePassword, which starts false.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 登录用户 / 员工信息。字段名即接口 JSON 名称（Gson）。
 */
public class UserBean {

    /**
     * Written as text by UserAccess.insert. No unique constraint or check applies, so inserting
     * the same list twice gives two rows for each employee.
     */
    private String empId; //员工ID
    private String tenantId; //租户ID
    private String companyId; //公司ID
    private String brandId; //品牌ID
    private String lcId; //物流中心ID
    private String deptId; //部门ID
    private String deptNo; //部门编号
    private String deptName; //部门名称
    private String deptTypeCode; //部门类型
    private String parentEmpId; //上级员工ID
    private String parentEmpCode; //上级员工编号
    /**
     * queryEmpNameByQry matches this field by prefix: the query "12" matches the code "1203" but
     * not "0120".
     */
    private String empCode; //员工编号
    /**
     * Matched anywhere in the text: the query "12" matches a name containing "12". A null or empty
     * name is left out of the results even when its code matched.
     */
    private String empName; //员工名称
    private String loginCode; //登录账号/手机号码
    /**
     * Set and returned as given. This class does not read savePassword, so whether the password is
     * kept or cleared is decided by the caller.
     */
    private String loginPassword; //登录密码
    private String empMobile; //员工手机
    private String gender; //性别
    private String address; //地址
    private String idcard; //身份证号
    private String remark; //备注
    private String active; //状态
    private String clientId; //客户ID
    /**
     * username and userId sit beside loginCode and empId with no link between them; nothing here
     * copies one into the other.
     */
    private String username;
    private String userId;
    private String token; //用户TOKEN
    /**
     * A String flag, not a boolean. Checks compare its text, and the default null differs from any
     * value that is actually sent.
     */
    private String isServiceFee; //是否有服务费权限
    private String machineCode; //设备号
    /**
     * A primitive boolean, so it can never be absent: an object built without setting it reads
     * false.
     */
    private boolean savePassword; //是否记住密码

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getLcId() {
        return lcId;
    }

    public void setLcId(String lcId) {
        this.lcId = lcId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptTypeCode() {
        return deptTypeCode;
    }

    public void setDeptTypeCode(String deptTypeCode) {
        this.deptTypeCode = deptTypeCode;
    }

    public String getParentEmpId() {
        return parentEmpId;
    }

    public void setParentEmpId(String parentEmpId) {
        this.parentEmpId = parentEmpId;
    }

    public String getParentEmpCode() {
        return parentEmpCode;
    }

    public void setParentEmpCode(String parentEmpCode) {
        this.parentEmpCode = parentEmpCode;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getEmpMobile() {
        return empMobile;
    }

    public void setEmpMobile(String empMobile) {
        this.empMobile = empMobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsServiceFee() {
        return isServiceFee;
    }

    public void setIsServiceFee(String isServiceFee) {
        this.isServiceFee = isServiceFee;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public boolean isSavePassword() {
        return savePassword;
    }

    public void setSavePassword(boolean savePassword) {
        this.savePassword = savePassword;
    }

}
