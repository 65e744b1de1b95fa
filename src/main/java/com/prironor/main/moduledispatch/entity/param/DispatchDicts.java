/*
 * Holds the string values a dispatch status can take, grouped in a nested class and read as
 * DispatchStatus.SUCCESS and the like.
 */
package com.prironor.main.moduledispatch.entity.param;

public class DispatchDicts {
    /**
     * 派送状态
     */
    public static class DispatchStatus {
        public static final String NORMAL = "normal";      //默认
        public static final String SUCCESS = "success";    //成功
        public static final String FAIL = "fail";          //失败
    }
}
