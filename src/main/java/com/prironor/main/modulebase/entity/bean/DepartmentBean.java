/*
 * Describes one department as a flat record: identity and hierarchy fields, contact and payment
 * accounts, address and coordinates, default transfer and destination departments, and a set of
 * permission flags. Accessors store and return values unchanged with no validation, and no field
 * is computed from another. Every field is a String that starts null, except sameNum, needMidway
 * and closeAmount, which are int and start at 0. Related ids and names are kept side by side as
 * plain copies, so keeping each pair consistent is left to whoever fills the object.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 部门（网点）信息，本地缓存于 TA_DEPARTMENT。字段名即接口 JSON 名称（Gson）。
 * xLong / yLati 的存取方法为 getxLong / setxLong / getyLati / setyLati。
 */
public class DepartmentBean {

    /**
     * parentDeptId, midwayDeptId and destDeptId hold values of this same kind. Nothing here checks
     * that they name an existing department or differ from deptId, so a department can list itself
     * as its own parent.
     */
    private String deptId; //部门ID
    private String tenantId; //租户ID
    private String companyId; //机构ID
    private String brandId; //品牌ID
    private String lcId; //承包ID
    private String deptNo; //部门编号
    private String deptName; //部门名称
    private String printName; //打印名称
    /**
     * A search key kept apart from deptName and not computed from it here, so changing the name
     * leaves this value as it was unless it is set as well.
     */
    private String deptQryChar; //拼音查询字符
    private String deptTypeCode; //部门类型
    private String deptTypeName; //部门类型名称
    /**
     * The parent's id and name are set independently; calling one setter leaves the other
     * unchanged, so after a change they can describe different departments.
     */
    private String parentDeptId; //上级部门ID
    private String parentDeptName; //上级部门名称
    /**
     * Here the name is declared before its id, unlike the other pairs. Declaration order does not
     * affect the accessors, or Gson, which maps fields by name.
     */
    private String discPlaceName; //卸货场地名称
    private String discPlaceId; //卸货场地ID
    /**
     * As a primitive int an absent value reads as 0, so 0 cannot distinguish "none" from "never
     * sent".
     */
    private int sameNum; //同城数目
    /**
     * Account numbers are kept as Strings, so leading zeros survive: "0123" stays four characters,
     * where an int would become 123.
     */
    private String bankName; //银行名称
    private String bankAccount; //银行账号
    private String weixinAccount; //微信账号
    private String alibabaAccount; //支付宝账号
    /**
     * Telephone and mobile numbers are stored as given, with no format or length check.
     */
    private String deptTel; //部门电话
    private String deptMobile; //部门手机号
    private String deptAddr; //部门地址
    private String deptPic; //部门图片
    /**
     * The message number and address are separate from deptMobile and deptAddr; nothing here falls
     * back from one to the other when a value is null.
     */
    private String messageMobile; //短信号码
    private String messageAddr; //短信地址
    /**
     * Each address level is its own field, and deptAddr is not built from them, so the parts and
     * the full address can disagree.
     */
    private String province; //省份
    private String city; //城市
    private String district; //区县
    private String town; //镇
    /**
     * Coordinates are text. Arithmetic needs a parse such as Double.parseDouble, which throws
     * NullPointerException on null and NumberFormatException on non-numeric text.
     */
    private String xLong; //经度
    private String yLati; //纬度
    /**
     * This flag is an int while the permission flags below are Strings, so checks compare a number
     * here but text there. An unset value reads as 0.
     */
    private int needMidway; //是否需要中转
    /**
     * Only whole numbers fit, so a fractional cap cannot be stored. An unset cap reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int closeAmount; //封顶金额
    private String deptStatus; //状态
    /**
     * Each permission is its own String flag with no default. null means it was never set, and
     * callers must handle that apart from any real flag value.
     */
    private String permissionMouth; //月结权限
    private String permissionHd; //回单权限
    private String permissionYj; //异件权限
    private String permissionBill; //开票权限
    private String permissionDisc; //卸货权限
    private String permissionCod; //COD权限
    private String permissionDelivery; //是否派送部门
    /**
     * The default transfer department's id and name are plain copies set separately, like the
     * parent pair above.
     */
    private String midwayDeptId; //默认中转部门ID
    private String midwayDeptName; //默认中转部门名称
    /**
     * Kept as text beside destDeptId and destDeptName; nothing here makes those defaults depend on
     * it.
     */
    private String destInputMode; //到达部门来源
    private String destDeptId; //默认到达部门Id
    private String destDeptName; //默认到达部门名称
    private String permissionDest; //整车权限标识
    private String permissionRyf; //日月结权限标识
    private String deptMode; //网点类型
    private String insUser; //录入人

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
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

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getDeptQryChar() {
        return deptQryChar;
    }

    public void setDeptQryChar(String deptQryChar) {
        this.deptQryChar = deptQryChar;
    }

    public String getDeptTypeCode() {
        return deptTypeCode;
    }

    public void setDeptTypeCode(String deptTypeCode) {
        this.deptTypeCode = deptTypeCode;
    }

    public String getDeptTypeName() {
        return deptTypeName;
    }

    public void setDeptTypeName(String deptTypeName) {
        this.deptTypeName = deptTypeName;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }

    public String getDiscPlaceName() {
        return discPlaceName;
    }

    public void setDiscPlaceName(String discPlaceName) {
        this.discPlaceName = discPlaceName;
    }

    public String getDiscPlaceId() {
        return discPlaceId;
    }

    public void setDiscPlaceId(String discPlaceId) {
        this.discPlaceId = discPlaceId;
    }

    public int getSameNum() {
        return sameNum;
    }

    public void setSameNum(int sameNum) {
        this.sameNum = sameNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getWeixinAccount() {
        return weixinAccount;
    }

    public void setWeixinAccount(String weixinAccount) {
        this.weixinAccount = weixinAccount;
    }

    public String getAlibabaAccount() {
        return alibabaAccount;
    }

    public void setAlibabaAccount(String alibabaAccount) {
        this.alibabaAccount = alibabaAccount;
    }

    public String getDeptTel() {
        return deptTel;
    }

    public void setDeptTel(String deptTel) {
        this.deptTel = deptTel;
    }

    public String getDeptMobile() {
        return deptMobile;
    }

    public void setDeptMobile(String deptMobile) {
        this.deptMobile = deptMobile;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public String getDeptPic() {
        return deptPic;
    }

    public void setDeptPic(String deptPic) {
        this.deptPic = deptPic;
    }

    public String getMessageMobile() {
        return messageMobile;
    }

    public void setMessageMobile(String messageMobile) {
        this.messageMobile = messageMobile;
    }

    public String getMessageAddr() {
        return messageAddr;
    }

    public void setMessageAddr(String messageAddr) {
        this.messageAddr = messageAddr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    /**
     * With a lowercase x after "get", java.beans.Introspector derives the property name xLong,
     * which matches the field. getXLong would give XLong instead, because a name whose first two
     * letters are capitals keeps its case.
     */
    public String getxLong() {
        return xLong;
    }

    public void setxLong(String xLong) {
        this.xLong = xLong;
    }

    /**
     * The same rule gives the property name yLati.
     */
    public String getyLati() {
        return yLati;
    }

    public void setyLati(String yLati) {
        this.yLati = yLati;
    }

    public int getNeedMidway() {
        return needMidway;
    }

    public void setNeedMidway(int needMidway) {
        this.needMidway = needMidway;
    }

    public int getCloseAmount() {
        return closeAmount;
    }

    public void setCloseAmount(int closeAmount) {
        this.closeAmount = closeAmount;
    }

    public String getDeptStatus() {
        return deptStatus;
    }

    public void setDeptStatus(String deptStatus) {
        this.deptStatus = deptStatus;
    }

    public String getPermissionMouth() {
        return permissionMouth;
    }

    public void setPermissionMouth(String permissionMouth) {
        this.permissionMouth = permissionMouth;
    }

    public String getPermissionHd() {
        return permissionHd;
    }

    public void setPermissionHd(String permissionHd) {
        this.permissionHd = permissionHd;
    }

    public String getPermissionYj() {
        return permissionYj;
    }

    public void setPermissionYj(String permissionYj) {
        this.permissionYj = permissionYj;
    }

    public String getPermissionBill() {
        return permissionBill;
    }

    public void setPermissionBill(String permissionBill) {
        this.permissionBill = permissionBill;
    }

    public String getPermissionDisc() {
        return permissionDisc;
    }

    public void setPermissionDisc(String permissionDisc) {
        this.permissionDisc = permissionDisc;
    }

    public String getPermissionCod() {
        return permissionCod;
    }

    public void setPermissionCod(String permissionCod) {
        this.permissionCod = permissionCod;
    }

    public String getPermissionDelivery() {
        return permissionDelivery;
    }

    public void setPermissionDelivery(String permissionDelivery) {
        this.permissionDelivery = permissionDelivery;
    }

    public String getMidwayDeptId() {
        return midwayDeptId;
    }

    public void setMidwayDeptId(String midwayDeptId) {
        this.midwayDeptId = midwayDeptId;
    }

    public String getMidwayDeptName() {
        return midwayDeptName;
    }

    public void setMidwayDeptName(String midwayDeptName) {
        this.midwayDeptName = midwayDeptName;
    }

    public String getDestInputMode() {
        return destInputMode;
    }

    public void setDestInputMode(String destInputMode) {
        this.destInputMode = destInputMode;
    }

    public String getDestDeptId() {
        return destDeptId;
    }

    public void setDestDeptId(String destDeptId) {
        this.destDeptId = destDeptId;
    }

    public String getDestDeptName() {
        return destDeptName;
    }

    public void setDestDeptName(String destDeptName) {
        this.destDeptName = destDeptName;
    }

    public String getPermissionDest() {
        return permissionDest;
    }

    public void setPermissionDest(String permissionDest) {
        this.permissionDest = permissionDest;
    }

    public String getPermissionRyf() {
        return permissionRyf;
    }

    public void setPermissionRyf(String permissionRyf) {
        this.permissionRyf = permissionRyf;
    }

    public String getDeptMode() {
        return deptMode;
    }

    public void setDeptMode(String deptMode) {
        this.deptMode = deptMode;
    }

    public String getInsUser() {
        return insUser;
    }

    public void setInsUser(String insUser) {
        this.insUser = insUser;
    }

}
