package com.prironor.main.moduleprint.entity.bean;

/**
 * 航次明细的打印数据(明细按 PrintBean.printListMap 打印)
 */
public class VoyageDtlPrintBean {
}
