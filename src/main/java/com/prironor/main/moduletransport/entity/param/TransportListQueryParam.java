/*
 * Setter-only holder for the pending departures query: load place, voyage status, module and
 * paging. Having no getters, it gives up its values only through field access such as JSON
 * serialization.
 */
package com.prironor.main.moduletransport.entity.param;

/**
 * 查询待发车任务单的参数，字段名即接口参数名。
 */
public class TransportListQueryParam {

    private String loadPlaceId;
    private String voyageStatus;
    private String module;
    /**
     * pageNum and pageSize are 0 until set.
     */
    private int pageNum;
    private int pageSize;

    public void setLoadPlaceId(String loadPlaceId) {
        this.loadPlaceId = loadPlaceId;
    }

    public void setVoyageStatus(String voyageStatus) {
        this.voyageStatus = voyageStatus;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
