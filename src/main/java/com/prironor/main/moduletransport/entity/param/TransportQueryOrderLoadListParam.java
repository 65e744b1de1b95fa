/*
 * Query for the orders waiting to be loaded on a transport. Only transportId can be read back; the
 * number and paging values are just set and sent.
 */
package com.prironor.main.moduletransport.entity.param;

/**
 * 查询任务单待配载运单的参数，字段名即接口参数名。
 */
public class TransportQueryOrderLoadListParam {

    private String transportId;
    private String transportNo;
    /**
     * The paging ints are 0 until set.
     */
    private int pageNum;
    private int pageSize;

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public void setTransportNo(String transportNo) {
        this.transportNo = transportNo;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
