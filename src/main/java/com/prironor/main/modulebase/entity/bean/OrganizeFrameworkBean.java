/*
 * Describes one node of an organization tree: the node's own id and name, its parent's id and
 * name, and level data, all as Strings with pass-through accessors. The tree exists only where one
 * node's parentOrganizeId equals another node's organizeId. This class holds no list of children
 * and does no lookup, so building or walking the tree is left to the caller, and a node whose
 * parentOrganizeId points at itself, or at a missing node, is not detected here.
 */
package com.prironor.main.modulebase.entity.bean;

/**
 * 组织机构节点，本地缓存于 BA_ORGANIZE；parentOrganizeId 指向上级节点。
 */
public class OrganizeFrameworkBean {

    private String tenantId;
    private String companyId;
    private String parentOrganizeId; //上级组织机构ID
    /**
     * The parent's name is a copy kept beside its id. Renaming the parent node does not change it
     * here, so the two can drift apart until both are set again.
     */
    private String parentOrganizeName; //上级组织机构名称
    private String organizeRefId; //关联ID
    private String organizeId; //组织机构ID
    private String organizeName; //组织机构名称
    /**
     * The type code and its display text are stored separately, and one setter changes one without
     * touching the other.
     */
    private String organizeType; //组织机构类型
    private String organizeTypeValue; //组织机构类型名称
    private String levelCode; //层级编码
    private String levelName; //层级名称
    /**
     * A String, so comparing levels as text puts "10" before "2". Parse to an int before ordering
     * or doing arithmetic.
     */
    private String levelNumber; //层级
    private String active; //是否启用
    /**
     * The time is free text with no format enforced, so comparing two times as strings is correct
     * only if every value uses the same fixed-width format.
     */
    private String insTime; //录入时间
    private String insUser; //录入人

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

    public String getParentOrganizeId() {
        return parentOrganizeId;
    }

    public void setParentOrganizeId(String parentOrganizeId) {
        this.parentOrganizeId = parentOrganizeId;
    }

    public String getParentOrganizeName() {
        return parentOrganizeName;
    }

    public void setParentOrganizeName(String parentOrganizeName) {
        this.parentOrganizeName = parentOrganizeName;
    }

    public String getOrganizeRefId() {
        return organizeRefId;
    }

    public void setOrganizeRefId(String organizeRefId) {
        this.organizeRefId = organizeRefId;
    }

    public String getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(String organizeId) {
        this.organizeId = organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getOrganizeType() {
        return organizeType;
    }

    public void setOrganizeType(String organizeType) {
        this.organizeType = organizeType;
    }

    public String getOrganizeTypeValue() {
        return organizeTypeValue;
    }

    public void setOrganizeTypeValue(String organizeTypeValue) {
        this.organizeTypeValue = organizeTypeValue;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(String levelNumber) {
        this.levelNumber = levelNumber;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getInsTime() {
        return insTime;
    }

    public void setInsTime(String insTime) {
        this.insTime = insTime;
    }

    public String getInsUser() {
        return insUser;
    }

    public void setInsUser(String insUser) {
        this.insUser = insUser;
    }

}
