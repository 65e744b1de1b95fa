/*
 * Describes one point of a driving route by place id and name. TransportRoutePlaceAdapter shows
 * the name and offers deletion only when addRoute is true.
 */
package com.prironor.main.moduletransport.entity.bean;

import java.io.Serializable;

/**
 * 行车路线点。addRoute 为 true 的是用户添加的途径地，随任务单以 transportDtlList 提交。
 */
public class TransportRoute implements Serializable {

    private String routePlaceId;
    private String routePlaceName;
    /**
     * Defaults to false, so a point built without setting it counts as fixed.
     */
    private boolean addRoute;

    public String getRoutePlaceId() {
        return routePlaceId;
    }

    public void setRoutePlaceId(String routePlaceId) {
        this.routePlaceId = routePlaceId;
    }

    public String getRoutePlaceName() {
        return routePlaceName;
    }

    public void setRoutePlaceName(String routePlaceName) {
        this.routePlaceName = routePlaceName;
    }

    public boolean isAddRoute() {
        return addRoute;
    }

    public void setAddRoute(boolean addRoute) {
        this.addRoute = addRoute;
    }
}
