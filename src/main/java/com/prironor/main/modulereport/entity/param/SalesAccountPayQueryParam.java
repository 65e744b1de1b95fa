/*
 * Adds department, collector and a payment time range to the base report fields for the collector
 * payment report. Every value is a plain string, so the caller must format the dates.
 */
package com.prironor.main.modulereport.entity.param;

/**
 * 收派员回款查询入参
 */
public class SalesAccountPayQueryParam extends BaseQueryParam {
    /** 部门ID */
    private String deptId;
    /** 收派员 */
    private String userName;
    /** 回款时间-开始 */
    private String paidTimeBgn;
    /** 回款时间-结束 */
    private String paidTimeEnd;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Begin and end are separate fields, and nothing here compares them.
     */
    public String getPaidTimeBgn() {
        return paidTimeBgn;
    }

    public void setPaidTimeBgn(String paidTimeBgn) {
        this.paidTimeBgn = paidTimeBgn;
    }

    public String getPaidTimeEnd() {
        return paidTimeEnd;
    }

    public void setPaidTimeEnd(String paidTimeEnd) {
        this.paidTimeEnd = paidTimeEnd;
    }
}
