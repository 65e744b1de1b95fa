package com.prironor.main.moduleprint.entity.bean;

/**
 * 运输单标签的打印数据(运输单标签模板尚无打印内容)
 */
public class TransportHdrPrintBean {
}
