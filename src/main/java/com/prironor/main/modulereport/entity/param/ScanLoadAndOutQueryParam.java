/*
 * Holds the filters for the driver stock check query: the loader code in insUser, and the scan
 * time given either as one scanTime value or as a range from scanTimeBgn to scanTimeEnd. All are
 * Strings on top of BaseQueryParam.
 */
package com.prironor.main.modulereport.entity.param;

/**
 * 司机盘货
 */
public class ScanLoadAndOutQueryParam extends BaseQueryParam {


    /**
     * 装车员code
     */
    private String insUser;

    /**
     * 时间
     */
    private String scanTime;
    /**
     * 时间
     */
    private String scanTimeBgn;
    /**
     * 时间
     */
    private String scanTimeEnd;

    /**
     * scanTime and the range bounds are separate fields, and nothing here makes them exclusive or
     * checks their order.
     */
    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getInsUser() {
        return insUser;
    }

    public void setInsUser(String insUser) {
        this.insUser = insUser;
    }

    public String getScanTimeBgn() {
        return scanTimeBgn;
    }

    public void setScanTimeBgn(String scanTimeBgn) {
        this.scanTimeBgn = scanTimeBgn;
    }

    public String getScanTimeEnd() {
        return scanTimeEnd;
    }

    public void setScanTimeEnd(String scanTimeEnd) {
        this.scanTimeEnd = scanTimeEnd;
    }
}
